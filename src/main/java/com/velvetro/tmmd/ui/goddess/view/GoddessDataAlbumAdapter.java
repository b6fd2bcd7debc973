/*
 * Shows album photos and videos in a RecyclerView, with a display mode fixed at construction by
 * type. In mode 2 each item is loaded through Glide either unchanged (snapchat 2) or blurred with
 * a placeholder picked by isSnap, and the badge image follows that same pick. In any other mode
 * every item loads getFileUrl unblurred and the badge shows only for snapchat 1. Items whose
 * fileType is "video" show the extra video icon in both modes, and taps go to an optional
 * OnItemClickListener.
 */
package com.velvetro.tmmd.ui.goddess.view;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.goddess.model.GoddessDataInfo;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class GoddessDataAlbumAdapter extends RecyclerView.Adapter<GoddessDataAlbumAdapter.MyViewHolder> {
    private Context context;
    private List<GoddessDataInfo.DataBean.UserAlbumsBean> list;
    private LayoutInflater mInflater;
    int type;   //为 2 时非阅后即焚的图片模糊显示

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public GoddessDataAlbumAdapter(Context context, List<GoddessDataInfo.DataBean.UserAlbumsBean> datas, int types) {
        this.context = context;
        this.list = datas;
        // type has no setter, so the mode chosen here holds for the adapter's whole life.
        this.type = types;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in the caller's list by reference and redraws all items; null yields zero items.
     */
    public void updateData(List<GoddessDataInfo.DataBean.UserAlbumsBean> datas) {
        this.list = datas;
        notifyDataSetChanged();
    }

    @Override
    public GoddessDataAlbumAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.item_editing_persinal_album, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final GoddessDataAlbumAdapter.MyViewHolder holder, final int position) {
        // The click handler is attached only if a listener is already set at bind time, so setting
        // one later affects only items bound afterwards.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getPosition is read at tap time, so the index reported follows the holder's
                    // current place rather than the captured bind-time position.
                    onItemClickListener.onItemClick(holder.getPosition(), holder.itemView);
                }
            });
        }
        // Reset first because holders are recycled; the branches below only ever turn the icon on,
        // for videos.
        holder.img_is_shiping_tupian.setVisibility(View.GONE);
        if (type == 2) {
            // options and options2 differ only in placeholder; each blurs with radius 25 at
            // sampling 2 and then applies FitCenter, in that order.
            RequestOptions options = new RequestOptions();
            List<Transformation<Bitmap>> transformations = new ArrayList<>();
            transformations.add(new BlurTransformation(25, 2));
            transformations.add(new FitCenter());
            MultiTransformation multi = new MultiTransformation<>(transformations);
            options.placeholder(R.mipmap.icon_fenhui_me).transform(multi);
            RequestOptions options2 = new RequestOptions();
            List<Transformation<Bitmap>> transformations2 = new ArrayList<>();
            transformations2.add(new BlurTransformation(25, 2));
            transformations2.add(new FitCenter());
            MultiTransformation multi2 = new MultiTransformation<>(transformations2);
            options2.placeholder(R.mipmap.icon_fenhui_c).transform(multi2);
            // Snapchat 2 loads without blur or placeholder and hides the authentication badge.
            if (list.get(position).getSnapchat() == 2) {
                holder.img_item_editing_persinal_album_authentication.setVisibility(View.GONE);
                // Here and in both blurred branches, videos load getImgUrl while other files load
                // getFileUrl.
                if ("video".equals(list.get(position).getFileType())) {
                    Glide.with(context)
                            .load(list.get(position).getImgUrl())
                            .into(holder.img_item_editing_persinal_album_photo);
                    holder.img_is_shiping_tupian.setVisibility(View.VISIBLE);
                } else {
                    Glide.with(context)
                            .load(list.get(position).getFileUrl())
                            .into(holder.img_item_editing_persinal_album_photo);
                }
            } else {
                // isSnap 1 uses icon_fenhui_c as both badge and placeholder, and any other value
                // uses icon_fenhui_me, so the badge always matches the blurred placeholder.
                if (list.get(position).getIsSnap() == 1) {
                    holder.img_item_editing_persinal_album_authentication.setVisibility(View.VISIBLE);
                    holder.img_item_editing_persinal_album_authentication.setImageResource(R.mipmap.icon_fenhui_c);
                    if ("video".equals(list.get(position).getFileType())) {
                        Glide.with(context)
                                .load(list.get(position).getImgUrl())
                                .apply(options2)
                                .into(holder.img_item_editing_persinal_album_photo);
                        holder.img_is_shiping_tupian.setVisibility(View.VISIBLE);
                    } else {
                        Glide.with(context)
                                .load(list.get(position).getFileUrl())
                                .apply(options2)
                                .into(holder.img_item_editing_persinal_album_photo);
                    }
                } else {
                    holder.img_item_editing_persinal_album_authentication.setVisibility(View.VISIBLE);
                    holder.img_item_editing_persinal_album_authentication.setImageResource(R.mipmap.icon_fenhui_me);
                    if ("video".equals(list.get(position).getFileType())) {
                        Glide.with(context)
                                .load(list.get(position).getImgUrl())
                                .apply(options)
                                .into(holder.img_item_editing_persinal_album_photo);
                        holder.img_is_shiping_tupian.setVisibility(View.VISIBLE);
                    } else {
                        Glide.with(context)
                                .load(list.get(position).getFileUrl())
                                .apply(options)
                                .into(holder.img_item_editing_persinal_album_photo);
                    }
                }
            }
        } else {
            // Outside mode 2 nothing is blurred and getFileUrl is loaded even for videos; only
            // snapchat 1 shows the badge.
            if (list.get(position).getSnapchat() == 1) {
                holder.img_item_editing_persinal_album_authentication.setVisibility(View.VISIBLE);
                if ("video".equals(list.get(position).getFileType())) {
                    holder.img_is_shiping_tupian.setVisibility(View.VISIBLE);
                }
            } else {
                holder.img_item_editing_persinal_album_authentication.setVisibility(View.GONE);
                if ("video".equals(list.get(position).getFileType())) {
                    holder.img_is_shiping_tupian.setVisibility(View.VISIBLE);
                }
            }
            Glide.with(context)
                    .load(list.get(position).getFileUrl())
                    .into(holder.img_item_editing_persinal_album_photo);

        }
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }


    /**
     * Caches the three child views of item_editing_persinal_album once per inflated item.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private CustomRoundAngleImageView img_item_editing_persinal_album_photo;
        private ImageView img_item_editing_persinal_album_authentication;

        private ImageView img_is_shiping_tupian;//是视频还是图片

        public MyViewHolder(View itemView) {
            super(itemView);
            img_item_editing_persinal_album_photo = (CustomRoundAngleImageView) itemView.findViewById(R.id.img_item_editing_persinal_album_photo);
            img_item_editing_persinal_album_authentication = (ImageView) itemView.findViewById(R.id.img_item_editing_persinal_album_authentication);
            img_is_shiping_tupian = (ImageView) itemView.findViewById(R.id.img_is_shiping_tupian);
        }
    }

    /**
     * item 点击事件
     */
    public interface OnItemClickListener {
        /**
         * position is the holder's position when the tap happens.
         */
        void onItemClick(int position, View v);
    }
}
