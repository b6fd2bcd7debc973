/*
 * Builds RecyclerView rows for a gift management list using two layouts: a date header row and an
 * entry row with avatar, name, content and accept and decline controls. The view type decides
 * which layout and holder are created. getItemViewType returns the base adapter's default, which
 * is 0, so every row is created from the header layout. The row count follows the list, which can
 * be replaced or appended to.
 */
package com.velvetro.tmmd.ui.goddess.view;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.goddess.model.GiftManagementInfo;

import java.util.List;

public class GiftManagementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<GiftManagementInfo.DataBean.ListBean> list;
    private OnItemClickListener onItemClickListener;
    private LayoutInflater mInflater;

    public interface OnItemClickListener {
        void onItemClick(int position, View view,int type);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public GiftManagementAdapter(Context context, List<GiftManagementInfo.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Appends into the list held by reference, so that list must be non-null and support addAll; a
     * null argument does nothing.
     */
    public void addtData(List<GiftManagementInfo.DataBean.ListBean> list) {
        if(list != null){
            this.list.addAll(list);
            notifyDataSetChanged();
        }

    }
    /**
     * Replaces the reference without copying and redraws every row; null makes getItemCount report
     * zero.
     */
    public void updateData(List<GiftManagementInfo.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    /**
     * Matched against the viewType passed to onCreateViewHolder, so they must agree with what
     * getItemViewType returns.
     */
    private final int VIEW_TYPE_TITLE = 0;// 标题
    private final int VIEW_TYPE_ITEM = 1;//主体布局

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                view = mInflater.inflate(R.layout.item_gift_management, parent, false);
                return new MyViewHolder(view);
            case VIEW_TYPE_ITEM:
                view = mInflater.inflate(R.layout.item_gift_management2, parent, false);
                return new MyViewHolder2(view);
            default:
                break;
        }
        // Any view type other than the two constants reaches here and returns no holder.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
    }
    @Override
    public int getItemCount() {
        // Guards against the null list that updateData may install.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }




    /**
     * Holder for the header layout, keeping only the date text view.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView item_tv_gift_riqi;//日期

        public MyViewHolder(View itemView) {
            super(itemView);
            item_tv_gift_riqi = itemView.findViewById(R.id.item_tv_gift_riqi);


        }
    }



    /**
     * Holder for the entry layout; it resolves all its views once in the constructor so that
     * binding need not search the view tree.
     */
    class MyViewHolder2 extends RecyclerView.ViewHolder {

        private ImageView item_img_gift_head,item_img_gift_is_vip,item_img_gift_tongyi,item_img_gift_siliao;//头像,是否为白羊会,同意按钮,私聊
        private TextView item_tv_gift_name,item_tv_gift_content,item_tv_gift_jujue,item_tv_gift_type;//名字,内容,拒绝,同意

        public MyViewHolder2(View itemView) {
            super(itemView);
            item_img_gift_head = itemView.findViewById(R.id.item_img_gift_head);//头像
            item_tv_gift_name = itemView.findViewById(R.id.item_tv_gift_name);//名字
            item_img_gift_is_vip = itemView.findViewById(R.id.item_img_gift_is_vip);//是否为白羊会
            item_tv_gift_content = itemView.findViewById(R.id.item_tv_gift_content);//内容
            item_img_gift_tongyi = itemView.findViewById(R.id.item_img_gift_tongyi);//同意按钮
            item_tv_gift_jujue = itemView.findViewById(R.id.item_tv_gift_jujue);//拒绝
            item_tv_gift_type = itemView.findViewById(R.id.item_tv_gift_type);//同意
            item_img_gift_siliao = itemView.findViewById(R.id.item_img_gift_siliao);//私聊

        }
    }



}
