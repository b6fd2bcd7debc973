/*
 * Shows album entries as rounded images in a RecyclerView, loading one picture per row with Glide.
 * Whatever the snapchat and isSnap values of an entry, a video shows its imgUrl and any other file
 * shows its fileUrl. Row clicks go to a single OnItemClickListener with the holder's current
 * position. updateData swaps in a new list reference and redraws every row.
 */
package com.velvetro.tmmd.ui.homePage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.homePage.model.UserDataExhibitionInfo;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;

import java.util.List;

/**
 * 用户我的里面展品相册适配器
 */
public class UserDataAlbumAdapter extends RecyclerView.Adapter<UserDataAlbumAdapter.MyViewHolder> {

    private Context context;
    private List<UserDataExhibitionInfo.DataBean.UserAlbumsBean> list;
    private LayoutInflater mInflater;

    private OnItemClickListener onItemClickListener;

    /**
     * RecyclerView中item的点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the caller's list by reference; a null list shows no rows.
     */
    public UserDataAlbumAdapter(Context context, List<UserDataExhibitionInfo.DataBean.UserAlbumsBean> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 接口回调
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * Replaces the reference rather than the contents, so the old list is no longer read after
     * this call.
     */
    public void updateData(List<UserDataExhibitionInfo.DataBean.UserAlbumsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 每个控件的实例化
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private CustomRoundAngleImageView img_item_editing_persinal_album_photo;

        /**
         * Looks up the image view once per holder; the id is expected in
         * item_editing_persinal_album.
         */
        public MyViewHolder(View view) {
            super(view);
            img_item_editing_persinal_album_photo = (CustomRoundAngleImageView) view.findViewById(R.id.img_item_editing_persinal_album_photo);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent for layout params but leaves attaching to RecyclerView.
        return new MyViewHolder(mInflater.inflate(R.layout.item_editing_persinal_album, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Rows bound before a listener is set get no click handler until they are bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position when the click happens, not when the row was bound, so it
                    // still matches after rows shift.
                    onItemClickListener.onItemClick(holder.getPosition(), holder.itemView);
                }
            });
        }
        /**阅后即焚*/
        if (list.get(position).getSnapchat() == 2) {
            // The literal is the receiver of equals, so a null file type loads fileUrl.
            if ("video".equals(list.get(position).getFileType())) {
                Glide.with(context)
                        .load(list.get(position).getImgUrl())
                        .into(holder.img_item_editing_persinal_album_photo);
            } else {
                Glide.with(context)
                        .load(list.get(position).getFileUrl())
                        .into(holder.img_item_editing_persinal_album_photo);
            }
        } else {
            if (list.get(position).getIsSnap() == 1) {
                if ("video".equals(list.get(position).getFileType())) {
                    Glide.with(context)
                            .load(list.get(position).getImgUrl())
                            .into(holder.img_item_editing_persinal_album_photo);
                } else {
                    Glide.with(context)
                            .load(list.get(position).getFileUrl())
                            .into(holder.img_item_editing_persinal_album_photo);
                }
            } else {
                if ("video".equals(list.get(position).getFileType())) {
                    Glide.with(context)
                            .load(list.get(position).getImgUrl())
                            .into(holder.img_item_editing_persinal_album_photo);
                } else {
                    Glide.with(context)
                            .load(list.get(position).getFileUrl())
                            .into(holder.img_item_editing_persinal_album_photo);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

}
