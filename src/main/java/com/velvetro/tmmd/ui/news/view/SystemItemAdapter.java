/*
 * Shows message entries in a RecyclerView, with each row holding a fixed logo, the entry's content
 * and its creation time. addtData appends a batch into the list the adapter holds, while
 * updateData swaps in a different list reference; both then refresh every row.
 */
package com.velvetro.tmmd.ui.news.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.news.model.SystemItemInfo;

import java.util.List;

public class SystemItemAdapter extends RecyclerView.Adapter<SystemItemAdapter.MyViewHolder> {
    private Context context;
    private List<SystemItemInfo.DataBeanX.DataBean> list;
    private LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The list is kept by reference, so appends made by addtData also appear in the caller's list
     * until updateData replaces it.
     */
    public SystemItemAdapter(Context context, List<SystemItemInfo.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    public void addtData(List<SystemItemInfo.DataBeanX.DataBean> newsOutline){
        // A null batch is ignored and leaves the rows as they are.
        if (newsOutline != null) {
            list.addAll(newsOutline);
            notifyDataSetChanged();
        }
    }

    public void updateData(List<SystemItemInfo.DataBeanX.DataBean> newsOutline){
        // The new list replaces the old one rather than being copied, so later addtData calls
        // append into this new object. A null list shows zero rows through getItemCount.
        list = newsOutline;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_system_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // The head image is always the same default logo and is not taken from the entry.
        holder.img_item_system_head.setImageResource(R.mipmap.icon_xiaoxi_logo_default);
        holder.img_item_system_content.setText(list.get(position).getContent());
        holder.img_item_system_time.setText(list.get(position).getCreateTime());

    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        } else return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_item_system_head;
        private TextView img_item_system_content;
        private TextView img_item_system_time;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img_item_system_head = itemView.findViewById(R.id.img_item_system_head);
            img_item_system_content = itemView.findViewById(R.id.img_item_system_content);
            img_item_system_time = itemView.findViewById(R.id.img_item_system_time);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position, View view, int id);
    }
}
