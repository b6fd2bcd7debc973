/*
 * Fills a RecyclerView with gift income and expense records, one row per record from a list held
 * by the adapter. Each row shows the record's remark and creation time, then branches on its type.
 * A "+" type is treated as income and shows the coin value, the withdrawal proportion and an
 * income-labelled amount. Any other type hides the coin and proportion lines and shows an
 * expense-labelled amount. The list can be replaced with updateData or extended with addtData, and
 * both rebind every row.
 */
package com.velvetro.tmmd.ui.goddess.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.goddess.model.GiftTransRecordInfo;

import java.util.List;

/*
 * 礼物收支明细页面
 * */
public class GiftBudgetPopupAdapter   extends RecyclerView.Adapter<GiftBudgetPopupAdapter.MyViewHolder>  {

    private Context context;
    /**
     * Held by reference, not copied; addtData appends into this same list, so the list given here
     * or to updateData must support addAll.
     */
    private List<GiftTransRecordInfo.DataBeanX.DataBean> list;
    private OnItemClickListener onItemClickListener;
    private LayoutInflater mInflater;



    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }





    public GiftBudgetPopupAdapter(Context context, List<GiftTransRecordInfo.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;

        mInflater = LayoutInflater.from(context);
    }
    /**
     * Replaces the list and rebinds every row; a null list makes getItemCount report zero.
     */
    public void updateData(List<GiftTransRecordInfo.DataBeanX.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    /**
     * Null input is ignored; otherwise the new records go after the current ones, which needs the
     * held list to be non-null.
     */
    public void addtData(List<GiftTransRecordInfo.DataBeanX.DataBean> list) {
        if(list != null){
            this.list.addAll(list);
            notifyDataSetChanged();
        }

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new MyViewHolder(mInflater.inflate(R.layout.gift_budget_popup, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {



        holder.tv_gift_popup_type.setText(list.get(position).getRemarks());
        holder.tv_gift_popup_time.setText(list.get(position).getCreateTime());
        // Putting the constant first keeps a null type from throwing; null or anything other than
        // "+" takes the expense branch.
        if ("+".equals(list.get(position).getType())){
            holder.tv_gift_popup_1.setText("价值"+list.get(position).getCoinNum()+"浪花币");
            holder.tv_gift_popup_1.setVisibility(View.VISIBLE);
            holder.tv_gift_popup_2.setVisibility(View.VISIBLE);

            holder.tv_gift_popup_2.setText("提现比列"+ list.get(position).getProportion()+"%");
            String sourseStr="收入￥"+list.get(position).getAmount();
            SpannableString spannableString = new SpannableString(sourseStr);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.5f);
            // Shrinks only the two-character income or expense label to half size: in "收入￥12.5"
            // the label is small while "￥12.5" keeps full size.
            spannableString.setSpan(sizeSpan, 0,2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tv_gift_shourujine.setText(spannableString);
        }else {
            holder.tv_gift_popup_1.setText("价值"+list.get(position).getCoinNum()+"浪花币");
            // GONE also frees the lines' layout space; since holders are recycled, the income
            // branch must set both back to VISIBLE.
            holder.tv_gift_popup_1.setVisibility(View.GONE);
            holder.tv_gift_popup_2.setVisibility(View.GONE);

            holder.tv_gift_popup_2.setText("提现比列"+ list.get(position).getProportion()+"%");
            String sourseStr="支出￥"+list.get(position).getAmount();
            SpannableString spannableString = new SpannableString(sourseStr);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.5f);
            spannableString.setSpan(sizeSpan, 0,2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tv_gift_shourujine.setText(spannableString);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty view instead of failing on size().
        if (list == null){
            return 0;
        }else {
            return list.size();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_gift_popup_type,tv_gift_popup_time,tv_gift_shourujine,tv_gift_popup_1,tv_gift_popup_2,tv_gift_shourujine2;
        private ImageView img_gift_popup;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_gift_popup_type = itemView.findViewById(R.id.tv_gift_popup_type);//收入或支出礼物名字
            tv_gift_popup_time = itemView.findViewById(R.id.tv_gift_popup_time);//收入或支出时间
            tv_gift_popup_1 = itemView.findViewById(R.id.tv_gift_popup_1);//收入或者支出的浪花币数量
            tv_gift_popup_2 = itemView.findViewById(R.id.tv_gift_popup_2);//提现比例
            tv_gift_shourujine = itemView.findViewById(R.id.tv_gift_shourujine);//收入金额
            tv_gift_shourujine2 = itemView.findViewById(R.id.tv_gift_shourujine2);//如果是收入就是收入，如果是支出就是支出
            img_gift_popup = itemView.findViewById(R.id.img_gift_popup);//礼物图片

        }
    }


}
