/*
 * Shows a user's album photos in a RecyclerView, with one item_editing_persinal_album cell per
 * UserAlbumBean. A cell whose file URL is empty shows a default placeholder instead of loading.
 * updateData replaces the whole list and redraws it. A registered OnItemClickListener receives the
 * tapped cell's current adapter position and its view.
 */
package com.velvetro.tmmd.ui.mycenter.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.mycenter.model.MeModel;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;

import java.util.List;

public class EditingPersinalAlbumAdapter extends RecyclerView.Adapter<EditingPersinalAlbumAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener;
    /**
     * updateData replaces this list as a whole; a null list gives zero items.
     */
    private List<MeModel.DataBean.UserAlbumBean> list;

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * onBindViewHolder attaches a click handler only while this is non-null, so cells bound before
     * it is set get no handler until they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public EditingPersinalAlbumAdapter(Context context, List<MeModel.DataBean.UserAlbumBean> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The reference is stored without a copy, and notifyDataSetChanged rebinds every visible cell.
     */
    public void updateData(List<MeModel.DataBean.UserAlbumBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.item_editing_persinal_album, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder when the click happens, not from the
                    // bind-time position argument, so it stays current after items shift.
                    onItemClickListener.onItemClick(holder.getPosition(), holder.itemView);
                }
            });
        }

        // TextUtils.isEmpty treats null and "" the same, so either one shows the placeholder.
        // Setting the image in both branches also overwrites whatever a recycled cell showed
        // before.
        if (TextUtils.isEmpty(list.get(position).getFileUrl())) {
            holder.img_item_editing_persinal_album_photo.setImageResource(R.mipmap.button_write_kuang_default);
        } else {
            Glide.with(context).
                    load(list.get(position).getFileUrl()).into(holder.img_item_editing_persinal_album_photo);
        }
    }

    @Override
    public int getItemCount() {
        // A null list, for example after updateData(null), shows nothing instead of failing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private CustomRoundAngleImageView img_item_editing_persinal_album_photo;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_item_editing_persinal_album_photo = itemView.findViewById(R.id.img_item_editing_persinal_album_photo);
        }
    }
}
