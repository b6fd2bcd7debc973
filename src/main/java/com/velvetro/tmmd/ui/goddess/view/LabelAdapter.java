/*
 * Shows a list of label beans as tappable chips in a RecyclerView, styling each chip from its
 * authStatus and authHid values and its place in the list. Rows whose userId matches the uid from
 * ReturnUtil get a visibility icon, and tapping them flips authHid between 1 and 2. The new value
 * goes to the click listener, which must be set before such a tap. updateData and addtData change
 * the list object passed to the constructor, so the caller's list changes with them. A long press
 * reports the row's id to an optional listener.
 */
package com.velvetro.tmmd.ui.goddess.view;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.goddess.model.GoddessDataInfo;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.MyViewHolder> {

    private Context context;
    private List<GoddessDataInfo.DataBean.BeautyAuthDtoListBean> list;
    private LayoutInflater mInflater;
    /**
     * Background drawables picked by position modulo the 20 entries, so position 23 uses index 3,
     * the fourth drawable, and the colors repeat every 20 rows.
     */
    int[] jianbianse = {R.mipmap.jianbianse_1,R.mipmap.jianbianse_2,R.mipmap.jianbianse_3,R.mipmap.jianbianse_4,R.mipmap.jianbianse_5,R.mipmap.jianbianse_6,R.mipmap.jianbianse_7,R.mipmap.jianbianse_8,R.mipmap.jianbianse_9,R.mipmap.jianbianse_10,R.mipmap.jianbianse_11,R.mipmap.jianbianse_12,R.mipmap.jianbianse_13,R.mipmap.jianbianse_14,R.mipmap.jianbianse_15,R.mipmap.jianbianse_16,R.mipmap.jianbianse_17,R.mipmap.jianbianse_18,R.mipmap.jianbianse_19,R.mipmap.jianbianse_20};
    /**
     * hid is the authHid value the row is switching to: 2 when it was 1, otherwise 1.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v, int id,int hid);

    }

    private LabelAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(LabelAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemLongClickListener {

        void onitemLongClick(int position, View v, int id);

    }

    private LabelAdapter.OnItemLongClickListener onItemLongClickListener;

    public void setOnItemLongClickListener(LabelAdapter.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Keeps the given list by reference, with no copy.
     */
    public LabelAdapter(Context context, List<GoddessDataInfo.DataBean.BeautyAuthDtoListBean> list) {
        this.context = context;
        this.list = list;

        mInflater = LayoutInflater.from(context);
    }

    /**
     * Empties the held list with removeAll of itself and then refills it, so the same list object
     * stays in use before the whole view is redrawn.
     */
    public void updateData(List<GoddessDataInfo.DataBean.BeautyAuthDtoListBean> list) {
        this.list.removeAll(this.list);
        this.list.addAll(list);


        notifyDataSetChanged();
    }

    /**
     * A null argument is ignored. New items go after the current ones, so 8 existing plus 3 new
     * reports 3 rows inserted from position 8.
     */
    public void addtData(List<GoddessDataInfo.DataBean.BeautyAuthDtoListBean> list) {
        if (list != null) {
            int position = this.list.size();
            this.list.addAll(position, list);

            notifyItemRangeInserted(position, list.size());
        }
    }

    @Override
    public LabelAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LabelAdapter.MyViewHolder holder = new LabelAdapter.MyViewHolder((mInflater.inflate(R.layout.item_label, parent, false)));
        return holder;
    }

    @Override
    public void onBindViewHolder(LabelAdapter.MyViewHolder holder, int position) {
        // Names exactly 5 characters long get 10sp text, and all others get 12sp.
        if(list.get(position).getAuthName().length()==5){
            holder.item_label_name.setTextSize(10);
        }else{
            holder.item_label_name.setTextSize(12);
        }


        // Status 1 gets the gradient shape and hides item_shenhe, while status 0 gets grey and
        // shows it. Any other status leaves these views as a recycled holder last had them.
        if(list.get(position).getAuthStatus()==1){
            holder.item_label.setBackgroundResource(R.drawable.shape_goddess_jianbian);
            holder.item_label_name.setTextColor(Color.parseColor("#ffffff"));
            holder.item_shenhe.setVisibility(View.GONE);

        }else if(list.get(position).getAuthStatus()==0){
            holder.item_label.setBackgroundResource(R.drawable.shape_main_huise);
            holder.item_label_name.setTextColor(Color.parseColor("#999999"));
            holder.item_shenhe.setVisibility(View.VISIBLE);
        }


        // The uid string is compared against userId turned into a string. Only matching rows show
        // item_label_kejian, with its icon chosen by authHid.
        if(ReturnUtil.getUid(context).equals(list.get(position).getUserId()+"")){
            holder.item_label_kejian.setVisibility(View.VISIBLE);
            if (list.get(position).getAuthHid()==1){
                holder.item_label_kejian.setImageResource(R.mipmap.nvshengguanli_biaoqian_yinchang);
                holder.item_label.setBackgroundResource(R.drawable.shape_main_huise);
                holder.item_label_name.setTextColor(Color.parseColor("#999999"));
            }else {
                holder.item_label_name.setTextColor(Color.parseColor("#ffffff"));
                holder.item_label.setBackgroundResource(jianbianse[position % jianbianse.length]);
                holder.item_label_kejian.setImageResource(R.mipmap.nvshengguanli_biaoqian_chankan);
            }
        }else{
            holder.item_label_kejian.setVisibility(View.GONE);

        }
        // This runs after the blocks above for every row, so the final background and text color
        // depend on authHid alone. A value of 1 gives grey, and any other value gives the
        // position-cycled drawable.
        if (list.get(position).getAuthHid()==1){
            holder.item_label.setBackgroundResource(R.drawable.shape_main_huise);
            holder.item_label_name.setTextColor(Color.parseColor("#999999"));
        }else {
            holder.item_label_name.setTextColor(Color.parseColor("#ffffff"));
            holder.item_label.setBackgroundResource(jianbianse[position % jianbianse.length]);
        }




        // The handler uses the position from bind time, not the holder's current position.
        holder.item_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on rows owned by another user do nothing.
                if(ReturnUtil.getUid(context).equals(list.get(position).getUserId()+"")){
                    if(list.get(position).getAuthStatus()!=0){
                        // The listener is called before the bean is changed. The chip's look only
                        // updates on its next bind.
                        if (list.get(position).getAuthHid()==1){
                            onItemClickListener.onItemClick(position, holder.itemView, list.get(position).getId(),2);
                            list.get(position).setAuthHid(2);
                        }else {
                            onItemClickListener.onItemClick(position, holder.itemView, list.get(position).getId(),1);
                            list.get(position).setAuthHid(1);
                        }




                    }else{
                        // Rows with status 0 cannot be toggled and only show a short toast.
                        Toast.makeText(context,"审核中不能改变",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Returning false means the long press is not reported as consumed.
        holder.item_label.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onitemLongClick(position, holder.itemView, list.get(position).getId());
                }
                return false;
            }
        });
        holder.item_label_name.setText(list.get(position).getAuthName());
    }

    /**
     * A null list counts as zero rows.
     */
    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * Looks up the four views of item_label once, so each bind can reuse them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_label_kejian,item_shenhe;
        private TextView item_label_name;
        private LinearLayout item_label;



        public MyViewHolder(View itemView) {

            super(itemView);
            item_label = (LinearLayout) itemView.findViewById(R.id.item_label);
            item_label_kejian = (ImageView) itemView.findViewById(R.id.item_label_kejian);
            item_label_name = (TextView) itemView.findViewById(R.id.item_label_name);
            item_shenhe = (ImageView) itemView.findViewById(R.id.item_shenhe);


        }

    }
}
