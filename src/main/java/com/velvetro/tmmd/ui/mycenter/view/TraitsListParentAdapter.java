/*
 * Shows trait groups, each with a title and a nested three-column grid of TraitsListChildAdapter
 * tiles. When checking is enabled, tapping a tile flips its checked flag in this adapter's data
 * and records its group position; getCheckedSize and getCheckedIds then read those flags back
 * across all groups. Tile taps and detail-icon taps both go to the single CallBack, if one is set.
 */
package com.velvetro.tmmd.ui.mycenter.view;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.mycenter.model.TraitsListItemBean;

import java.util.List;

public class TraitsListParentAdapter extends BaseQuickAdapter<TraitsListItemBean.DataBean, BaseViewHolder> {

    /**
     * Fixed at construction; when false, tile taps only reach the callback and nothing is toggled.
     */
    boolean isEnableChecked;
    CallBack callBack;

    public TraitsListParentAdapter(List<TraitsListItemBean.DataBean> data, boolean isEnableChecked) {
        super(R.layout.item_traits_parent, data);
        this.isEnableChecked = isEnableChecked;
    }

    @Override
    protected void convert(BaseViewHolder helper, TraitsListItemBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getQualityClass());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A fresh child adapter and layout manager are built on every bind, so the grid reflects
        // the group's current list.
        TraitsListChildAdapter childAdapter = new TraitsListChildAdapter(item.getList());
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(childAdapter);
        childAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isEnableChecked) {
                    TraitsListItemBean.DataBean.ListBean bean = childAdapter.getData().get(position);
                    // The flag is written through getData() at the holder's adapter position, and
                    // the group index is stored on the tile so callers can tell which group it
                    // came from.
                    getData().get(helper.getAdapterPosition()).getList().get(position).setChecked(!bean.isChecked());
                    getData().get(helper.getAdapterPosition()).getList().get(position).setParentPosition(helper.getAdapterPosition());
                    childAdapter.notifyItemChanged(position);
                }
                // The callback receives the child adapter and the tile's position inside its
                // group, not the group position.
                if (callBack != null)
                    callBack.onItemChildClick(adapter, view, position);

            }
        });
        childAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (callBack != null)
                    callBack.onItemChildClick(adapter, view, position);
            }
        });

    }

    public int getCheckedSize() {
        int a = 0;
        for (int i = 0; i < getData().size(); i++) {
            for (int i1 = 0; i1 < getData().get(i).getList().size(); i1++) {
                if (getData().get(i).getList().get(i1).isChecked()) {
                    a++;
                }
            }

        }
        return a;
    }

    /**
     * Collects checked ids across all groups, comma-separated. Returns an empty string if nothing
     * is checked.
     */
    public String getCheckedIds() {
        // Example: groups with checked ids 4 and then 9 give "4,9"; the separator is added only
        // once the string is non-empty.
        String str = "";
        for (int i = 0; i < getData().size(); i++) {
            List<TraitsListItemBean.DataBean.ListBean> list = getData().get(i).getList();
            for (int i1 = 0; i1 < list.size(); i1++) {
                if (list.get(i1).isChecked()) {
                    str += (str.isEmpty() ? "" : ",") + list.get(i1).getId();
                }
            }

        }
        return str;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
