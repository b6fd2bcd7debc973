/*
 * Binds a list of ApplyListInfo.DataBean entries to rows inflated from item_apply_list, loading
 * each avatar through Glide as a circle with a white border and filling in name, city, age and
 * constellation. Which controls a row shows depends on ReturnUtil.getGender(context), not on the
 * entry. When that returns 1, a read-only status label is shown and the action area is hidden.
 * Otherwise the action area is shown, and for status 0 its two controls send clicks to the
 * registered OnItemClickListener with action codes 291 and 292. The adapter keeps the list
 * reference it is given, so callers change that list and then notify the adapter.
 */
package com.velvetro.tmmd.ui.goddess.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.goddess.model.ApplyListInfo;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.List;

/**
 * 申请列表的adapter
 */
public class ApplyListAdapter extends RecyclerView.Adapter<ApplyListAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Entries are read by adapter position. The list may be null, in which case getItemCount
     * reports no rows.
     */
    private List<ApplyListInfo.DataBean> list;
    private Context context;
    /**
     * The status-0 click handlers call this listener directly, so it has to be set before such a
     * row can be clicked.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    private OnItemClickListener onItemClickListener;

    public ApplyListAdapter(Context context, List<ApplyListInfo.DataBean> list) {
        this.context = context;
        this.list = list;
        // The inflater is taken from the constructor's context once and reused for every row.
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false lets the inflated root take the parent's
        // layout params while RecyclerView attaches the view itself.
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.item_apply_list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // CircleCrop runs first and the border transform runs on its result, giving a round image
        // with a 1-unit white ring.
        Glide.with(context).load(list.get(position).getHeadImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).transform(new GlideCircleTransformWithBorder(context,1, context.getResources().getColor(R.color.white))))
                .into(holder.item_img_apply_head);
        holder.item_tv_apply_name.setText(list.get(position).getNickName());
        holder.item_tv_apply_address.setText(list.get(position).getCityName());
        // The gender value is read again on every bind, and it applies the same branch to every
        // row in the list.
        if (ReturnUtil.getGender(context) == 1) {
            holder.item_img_apply_sex.setImageResource(R.mipmap.tianmishouhu_nv);
            holder.item_tv_apply_type.setVisibility(View.VISIBLE);
            holder.item_ll_apply_type.setVisibility(View.GONE);
            holder.item_img_apply_tongyi.setVisibility(View.GONE);
            // The hidden agree and reject controls keep any listeners from an earlier bind, but
            // they cannot be tapped while GONE.
            holder.item_tv_apply_jujue.setVisibility(View.GONE);
            // Statuses 0, 1, 2 and 3 set the label text. Any other status leaves the text already on
            // the label.
            if (list.get(position).getStatus()==0){
                holder.item_tv_apply_type.setText("申请中");
            }else if (list.get(position).getStatus()==1){
                holder.item_tv_apply_type.setText("已同意");
            }else if (list.get(position).getStatus()==2){
                holder.item_tv_apply_type.setText("已拒绝");
            }else if (list.get(position).getStatus()==3){
                holder.item_tv_apply_type.setText("已失效");
            }
        } else {
            holder.item_img_apply_sex.setImageResource(R.mipmap.tianmishouhu_nan);
            holder.item_tv_apply_type.setVisibility(View.GONE);
            // A recycled holder may still carry the reject listener from a status-0 row. Clearing
            // it here keeps statuses 1 to 3 from firing a click. It is set again below only for
            // status 0.
            holder.item_tv_apply_jujue.setOnClickListener(null);
            // Only status 0 shows both the agree image and the reject text as tappable. Statuses 1
            // to 3 show only the text, as a result label. Any other status leaves the visibility
            // and text from the holder's previous bind.
            if (list.get(position).getStatus()==0){

                holder.item_ll_apply_type.setVisibility(View.VISIBLE);
                holder.item_img_apply_tongyi.setVisibility(View.VISIBLE);
                holder.item_tv_apply_jujue.setVisibility(View.VISIBLE);
                holder.item_tv_apply_jujue.setText("拒绝");
                holder.item_img_apply_tongyi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured when the row is bound, so the click reports that
                        // index together with the whole row view and code 291.
                        onItemClickListener.onItemClick(position,holder.itemView, 291);
                    }
                });
                holder.item_tv_apply_jujue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same as the agree click, but with code 292 so the listener can tell the
                        // two actions apart.
                        onItemClickListener.onItemClick(position,holder.itemView, 292);
                    }
                });
            }else if (list.get(position).getStatus()==1){
                holder.item_ll_apply_type.setVisibility(View.VISIBLE);
                holder.item_img_apply_tongyi.setVisibility(View.GONE);
                holder.item_tv_apply_jujue.setVisibility(View.VISIBLE);
                holder.item_tv_apply_jujue.setText("已同意");
            }else if (list.get(position).getStatus()==2){
                holder.item_ll_apply_type.setVisibility(View.VISIBLE);
                holder.item_img_apply_tongyi.setVisibility(View.GONE);
                holder.item_tv_apply_jujue.setVisibility(View.VISIBLE);
                holder.item_tv_apply_jujue.setText("已拒绝");
            }else if (list.get(position).getStatus()==3){
                // This also writes the status label, which this branch has already hidden, so the
                // text only matters if a later bind shows it.
                holder.item_tv_apply_type.setText("已失效");
                holder.item_ll_apply_type.setVisibility(View.VISIBLE);
                holder.item_img_apply_tongyi.setVisibility(View.GONE);
                holder.item_tv_apply_jujue.setVisibility(View.VISIBLE);
                holder.item_tv_apply_jujue.setText("已失效");
            }
        }
        // The age is formatted as the number followed by the age suffix, for example 23 becomes
        // "23岁".
        holder.item_tv_apply_age.setText(list.get(position).getAge()+"岁");
        holder.item_tv_apply_xingzuo.setText(list.get(position).getConstellation());

    }

    /**
     * 返回recyclerView长度
     * @return
     */
    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return list == null ? 0 : list.size();
    }


    /**
     * Caches each row's child views once, so binding does not repeat the view lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_img_apply_head;//申请头像
        private TextView item_tv_apply_name;//申请昵称
        private TextView item_tv_apply_address;//申请城市
        private ImageView item_img_apply_sex;//申请性别
        private TextView item_tv_apply_age;//申请年龄
        private TextView item_tv_apply_xingzuo;//申请星座
        private TextView item_tv_apply_type;  //申请状态 ，申请中，已失效，已拒绝
        private LinearLayout item_ll_apply_type; //装载同意的View
        private ImageView item_img_apply_tongyi; //同意
        private TextView item_tv_apply_jujue;//拒绝


        public MyViewHolder(View view) {
            super(view);
            item_img_apply_head = ((ImageView) view.findViewById(R.id.item_img_apply_head));
            item_tv_apply_name = ((TextView) view.findViewById(R.id.item_tv_apply_name));
            item_tv_apply_address = ((TextView) view.findViewById(R.id.item_tv_apply_address));
            item_img_apply_sex = ((ImageView) view.findViewById(R.id.item_img_apply_sex));
            item_tv_apply_age=((TextView)view.findViewById(R.id.item_tv_apply_age));
            item_tv_apply_xingzuo=((TextView)view.findViewById(R.id.item_tv_apply_xingzuo));
            item_tv_apply_type=((TextView)view.findViewById(R.id.item_tv_apply_type));
            item_ll_apply_type=view.findViewById(R.id.item_ll_apply_type);
            item_img_apply_tongyi=view.findViewById(R.id.item_img_apply_tongyi);
            item_tv_apply_jujue=view.findViewById(R.id.item_tv_apply_jujue);
        }
    }

    public interface OnItemClickListener {
        /**
         * i is the bound position, view is the row's itemView, and j is the action code, 291 for
         * agree and 292 for reject.
         */
        void onItemClick(int i,View view,int j);
    }

}
