/*
 * Binds each city entry to a row of the item_continent_and_trave_city layout, showing only the
 * entry's name in the content text view; the whole list is handed over at construction.
 */
package com.velvetro.tmmd.ui.track.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.rush.model.LyCityInfo;

import java.util.List;

public class CityAndTravelAdapter extends BaseQuickAdapter<LyCityInfo.DataBeanX.DataBean, BaseViewHolder> {

    public CityAndTravelAdapter(List<LyCityInfo.DataBeanX.DataBean> data) {
        super(R.layout.item_continent_and_trave_city, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LyCityInfo.DataBeanX.DataBean item) {
        helper.setText(R.id.content, item.getName());
    }
}
