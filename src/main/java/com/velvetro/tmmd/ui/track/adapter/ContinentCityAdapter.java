/*
 * Shows one row per area with its title and a nested three-column grid of that area's cities,
 * forwarding a tapped city's name to the BackListener given at construction.
 */
package com.velvetro.tmmd.ui.track.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.rush.model.LyCityInfo;

import java.util.List;

public class ContinentCityAdapter extends BaseQuickAdapter<LyCityInfo.DataBeanX, BaseViewHolder> {
    BackListener listener;

    public ContinentCityAdapter(List<LyCityInfo.DataBeanX> data, BackListener listener) {
        super(R.layout.item_continent_city, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, LyCityInfo.DataBeanX item) {
        helper.setText(R.id.title, item.getArea());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // A fresh inner adapter is built on every bind, so a recycled row never keeps another
        // area's cities.
        CityAndTravelAdapter cityAndTravelAdapter = new CityAndTravelAdapter(item.getData());
        recyclerView.setAdapter(cityAndTravelAdapter);
        // The position indexes the same item.getData() list the inner adapter was built from; the
        // listener must be non-null by the time a city is tapped.
        cityAndTravelAdapter.setOnItemClickListener((adapter1, view, position) -> listener.back(item.getData().get(position).getName()));
    }

    public interface BackListener {
        void back(String name);
    }

}
