/*
 * Displays a list of interaction entries in a plain RecyclerView. The adapter keeps a reference to
 * the list it is given. addtData appends a page to that same list, while updateData swaps in a new
 * list for a refresh, and both redraw everything with notifyDataSetChanged. During binding, the
 * interaction type decides two things: which fixed id a row tap reports to the listener, and
 * whether the text reads as a reply. Each row also loads the avatar with Glide and shows the
 * creation time.
 */
package com.velvetro.tmmd.ui.news.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.news.model.InteractionInfo;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;

import java.util.List;

public class InteractionAdapter extends RecyclerView.Adapter<InteractionAdapter.MyViewHolder> {
    private Context context;
    private List<InteractionInfo.DataBeanX.DataBean> list;
    private LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public InteractionAdapter(Context context, List<InteractionInfo.DataBeanX.DataBean> list) {
        this.context = context;
        // The list is kept by reference, so appending through addtData also grows the list object
        // the caller passed in.
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    //加载分页
    public void addtData(List<InteractionInfo.DataBeanX.DataBean> list) {
        // A null page is ignored. Appending still needs the stored list to be non-null, so the
        // constructor or updateData must have supplied one.
        if (list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    //下拉刷新
    public void updateData(List<InteractionInfo.DataBeanX.DataBean> list) {
        // Replacing with null is allowed for display purposes: getItemCount then reports 0 rows.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public InteractionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = mInflater.inflate(R.layout.item_interaction_item, parent, false);
        InteractionAdapter.MyViewHolder viewHolder = new InteractionAdapter.MyViewHolder(view);
        return viewHolder;
    }

    /**
     * Interaction types 1 to 4 each pass their own fixed id to the listener. Any other type clears
     * the click listener in this call. The listener is invoked without a null check, so
     * setOnItemClickListener must run before rows can be tapped.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        //点击监听
        if (list.get(position).getInteractionType()==1) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the row is bound, so the listener receives the
                    // index that the row had at that moment.
                    onItemClickListener.onItemClick(position, holder.itemView, 10372);
                }
            });
        }else if (list.get(position).getInteractionType()==2){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position, holder.itemView, 10373);

                }
            });
        }else if (list.get(position).getInteractionType()==3){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position, holder.itemView, 10374);
                }
            });
        }else if (list.get(position).getInteractionType()==4){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position, holder.itemView, 10375);
                }
            });
        }else {
            // Clearing is needed because holders are reused. Without it, a row of an unknown type
            // would keep the tap handler from whatever type it showed before.
            holder.itemView.setOnClickListener(null);
        }
        Glide.with(context).load(list.get(position).getInteractionHeadImg()).into(holder.img_interaction_head);
        // Type 1 inserts "回复了你：" between nickname and content; every other type joins them
        // directly. For example, nickname "A" and content "B" give "A回复了你：B" for type 1 and "AB"
        // otherwise.
        if (list.get(position).getInteractionType()==1) {
            String content =list.get(position).getInteractionNickName() + "回复了你："+list.get(position).getInteractionContent();
            holder.img_interaction_content.setText(content);
        }else {
            String content=list.get(position).getInteractionNickName() + list.get(position).getInteractionContent();
            holder.img_interaction_content.setText(content);

        }
        holder.img_interaction_time.setText(list.get(position).getCreateTime());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a crash from size().
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Looks up the avatar and the two text views once per inflated row, so binding does not repeat
     * findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private CustomRoundAngleImageView img_interaction_head;
        private TextView img_interaction_content, img_interaction_time;

        public MyViewHolder(View view) {
            super(view);
            img_interaction_head = (CustomRoundAngleImageView) view.findViewById(R.id.img_interaction_head);
            img_interaction_content = (TextView) view.findViewById(R.id.img_interaction_content);
            img_interaction_time = (TextView) view.findViewById(R.id.img_interaction_time);

        }
    }

    /**
     * For this adapter, the id passed is one of four fixed values, chosen by interaction type 1 to
     * 4.
     */
    public interface OnItemClickListener {
        /**
         * 传递点击位置以及id
         *
         * @param position
         * @param view
         * @param id
         */
        public void onItemClick(int position, View view, int id);
    }
}
