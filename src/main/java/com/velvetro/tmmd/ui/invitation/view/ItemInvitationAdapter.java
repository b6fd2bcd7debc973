/*
 * Shows a list of image URLs, one per RecyclerView row, loading each into a rounded image view
 * with Glide and reporting row taps to an optional listener. The string array passed to the
 * constructor is both the data source and the item count. The holder caches the image view, so
 * binding only sets the click handler and starts the image load.
 */
package com.velvetro.tmmd.ui.invitation.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;

public class ItemInvitationAdapter extends RecyclerView.Adapter<ItemInvitationAdapter.MyViewHolder> {

    private Context context;
    private String[] list;
    private LayoutInflater mInflater;

    /**
     * Read at bind time, so it must be set before rows bind for those rows to get a click handler.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ItemInvitationAdapter(Context context, String[] list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(
                R.layout.item_invitation_rv, parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // With no listener the item view gets no click handler at all.
        if (onItemClickListener != null) { //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position,holder.itemView);
                }
            });
        }

        // Glide shows the placeholder while the URL loads and the error drawable if the load
        // fails, for example on a null or broken URL entry.
        RequestOptions requestOptions = new RequestOptions().error(R.mipmap.tupianxiaoshi)
                .placeholder(R.drawable.yaoyuexiangqingzhanweitu);
        Glide.with(context).load(list[position]).apply(requestOptions).into(holder.item_invitation_tupian);
    }

    @Override
    public int getItemCount() {
        return list.length;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        private CustomRoundAngleImageView item_invitation_tupian;//图片展示


        public MyViewHolder(View itemView) {
            super(itemView);

            item_invitation_tupian = itemView.findViewById(R.id.item_invitation_tupian);



        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
