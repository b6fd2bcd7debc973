/*
 * Shows a list of image sources in fei_item cells. Each string is loaded through Glide with a
 * CircleCrop transform, so every image is drawn as a circle. The item count comes straight from
 * the list, and a null list shows no cells.
 */
package com.velvetro.tmmd.ui.mycenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.velvetro.tmmd.R;

import java.util.List;

public class FeiAdapter extends RecyclerView.Adapter<FeiAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Each entry is passed as it is to Glide.load as the image source for its cell.
     */
    private List<String> list;

    public interface OnItemClickListener {
        void onItemClick(int position, View view, int state);
    }

    /**
     * Stores the listener supplied by the hosting screen.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public FeiAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.fei_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Glide.with(context) ties the request to that context's lifecycle, and into() on a
        // recycled ImageView cancels that view's earlier request, so a slow old image cannot land
        // in a reused cell.
        Glide.with(context).load(list.get(position)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.img_fei_item);
    }

    @Override
    public int getItemCount() {
        // This guard lets the adapter be built with a null list and show zero cells.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_fei_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_fei_item = itemView.findViewById(R.id.img_fei_item);
        }
    }
}
