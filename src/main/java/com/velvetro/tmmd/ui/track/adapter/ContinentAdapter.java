/*
 * Renders continent entries as selectable rows, styling each row from the entity's own choose
 * flag. The adapter never changes that flag, so whoever handles taps must set it on the entities
 * and refresh the list for the highlight to move.
 */
package com.velvetro.tmmd.ui.track.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.track.model.ContinentEntity;

import java.util.List;

public class ContinentAdapter extends BaseQuickAdapter<ContinentEntity, BaseViewHolder> {

    public ContinentAdapter(List<ContinentEntity> data) {
        super(R.layout.item_continent, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContinentEntity item) {
        helper.setText(R.id.content, item.getName());
        // A selected row gets a white cell, a main-colour indicator line and dark text; otherwise
        // the line takes the same grey as the cell, so it disappears.
        if (item.isChoose()) {
            helper.setBackgroundColor(R.id.content, ContextCompat.getColor(mContext, R.color.color_ffffff))
                    .setBackgroundColor(R.id.line, ContextCompat.getColor(mContext, R.color.color_main))
                    .setTextColor(R.id.content, ContextCompat.getColor(mContext, R.color.color_333333));
        } else {
            helper.setBackgroundColor(R.id.content, ContextCompat.getColor(mContext, R.color.color_efefef))
                    .setBackgroundColor(R.id.line, ContextCompat.getColor(mContext, R.color.color_efefef))
                    .setTextColor(R.id.content, ContextCompat.getColor(mContext, R.color.color_8d8d8d));
        }
    }
}
