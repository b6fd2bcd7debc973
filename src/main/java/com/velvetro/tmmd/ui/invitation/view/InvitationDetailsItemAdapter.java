/*
 * Shows a list of user avatars taken from an invitation's detail data, each cropped to a circle by
 * Glide. When a listener is set before binding, tapping a row reports that row's user id.
 * updateData swaps the list reference and redraws, and a null list shows no rows.
 */
package com.velvetro.tmmd.ui.invitation.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.homePage.model.InvitationDetailsInfo;

import java.util.List;

public class InvitationDetailsItemAdapter extends RecyclerView.Adapter<InvitationDetailsItemAdapter.MyViewHolder>{
    private Context context;

    /**
     * Held by reference; the caller's list is not copied.
     */
    private List<InvitationDetailsInfo.DataBean.LoveListBean> list;
    private LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * The inflater is created once from the given context and reused for every row.
     */
    public InvitationDetailsItemAdapter(Context context, List<InvitationDetailsInfo.DataBean.LoveListBean> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    public void updateData(List<InvitationDetailsInfo.DataBean.LoveListBean> list) {
        this.list =  list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_my_invitation, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A listener set after a row is bound takes effect only when that row is bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the holder's current position but reads the user id using the
                    // position captured at bind time.
                    onItemClickListener.onItemClick(holder.getPosition(), holder.itemView,list.get(position).getUserId());
                }
            });
        }
        // CircleCrop makes Glide render each avatar as a circle.
        Glide.with(context).load(list.get(position).getHeadImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.img_item_my_invitation_head);
    }


    @Override
    public int getItemCount() {
        // Returns 0 when the list is null.
        if(list==null){
            return 0;
        }
        return list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_item_my_invitation_head;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_item_my_invitation_head = (ImageView)itemView.findViewById(R.id.img_item_my_invitation_head);
        }
    }
    public interface OnItemClickListener {
        /**
         * The third argument carries the tapped row's user id.
         */
        void onItemClick(int position, View view, int usreid);
    }

}
