/*
 * Binds the child replies under one top-level reply, each as a name line and a text line reading
 * name, a fixed connector, the replied-to nickname, the content and the creation time. The owning
 * adapter passes the parent reply's author id and reply id; the author id decides each name's
 * colour and the reply id is sent as parentId when a text line is tapped. The text line is built
 * as one plain string and normalised by StringFilter and then ToDBC before display.
 */
package com.velvetro.tmmd.ui.homePage.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.homePage.model.DiaryReplyInfo;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class DiaryItemAdapter extends RecyclerView.Adapter<DiaryItemAdapter.MyViewHolder>  {
    private Context context;
    private LayoutInflater mInflater;
    private List<DiaryReplyInfo.DataBeanX.DataBean.ChildrenBean> list;
    private String parentId;
    private String coverUserId;
    private String coverNickName;
    /**
     * Id of the parent reply, sent as parentId on a text tap.
     */
    private int id;
    /**
     * Author id of the parent reply, compared with each child's author to pick the name colour.
     */
    private int userId;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface  OnItemClickListener{
        void onItemClick(int position, View view,String parentId,String coverUserId,String coverNickName);
    }

    private OnItemClickListener onItemClickListener;

    public DiaryItemAdapter(Context context, List<DiaryReplyInfo.DataBeanX.DataBean.ChildrenBean> list,int userId,int id) {
        this.context = context;
        this.list = list;
        this.id = id;
        this.userId = userId;
        mInflater = LayoutInflater.from(context);
    }

    public void updateData(List<DiaryReplyInfo.DataBeanX.DataBean.ChildrenBean> list) {
        this.list = list;
        notifyDataSetChanged();

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.item_diary_reply_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        parentId = "0";
        coverUserId = "";
        coverNickName = "";
        // A reply written by the parent reply's own author gets a dark grey name (#333333); anyone
        // else gets #8588D7.
        if (userId == list.get(position).getUserId()){
            holder.item_initation_reply_item_a.setTextColor(Color.parseColor("#333333"));
        }else {
            holder.item_initation_reply_item_a.setTextColor(Color.parseColor("#8588D7"));
        }
        holder.item_initation_reply_item_a.setText(list.get(position).getNickName());
        SpannableString spannableString = new SpannableString(list.get(position).getCreateTime());
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorTextBlue)), 0, list.get(position).getCreateTime().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spannableString2 = new SpannableString(list.get(position).getCreateTime());
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Built by string concatenation, so only the characters of the spannable time are kept,
        // placed after three spaces.
        String reply = list.get(position).getNickName()+" 回复 "+list.get(position).getCoverNickName()+"： "+list.get(position).getContent()+"   "+spannableString2;
        //获取内容
        String reply_content = null;
        // StringFilter swaps and strips bracket and mark characters first, then ToDBC turns
        // full-width characters into half-width ones; e.g. the full-width colon in the template
        // (65306) becomes ':' (58).
        reply_content = StringFilter(reply);

        String result = ToDBC(reply_content);
        holder.item_initation_reply_item_b.setText(result);
        holder.item_initation_reply_item_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Name tap sends empty strings in all three slots, unlike a text tap.
                onItemClickListener.onItemClick(position,view,"","","");
            }
        });
        holder.item_initation_reply_item_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text tap targets the parent reply's id as parentId, with this child's author as
                // the cover user and nickname, then the fields return to their defaults.
                parentId = id+"";
                coverUserId = list.get(position).getUserId()+"";
                coverNickName = list.get(position).getNickName();
                onItemClickListener.onItemClick(position,view,parentId,coverUserId,coverNickName);
                parentId = "0";
                coverUserId = "";
                coverNickName = "";
            }
        });
    }



    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Maps U+3000 to an ordinary space and shifts each char in 65281..65374 down by 65248 into the
     * ASCII range 33..126, e.g. 'Ａ' 65313 becomes 65 'A'; every other char passes through
     * unchanged.
     */
    public static String ToDBC(String input) {

        char[] c = input.toCharArray();

        for (int i = 0; i < c.length; i++) {

            if (c[i] == 12288) {

                c[i] = (char) 32;

                continue;

            }

            if (c[i] > 65280 && c[i] < 65375) c[i] = (char) (c[i] - 65248);

        }

        return new String(c);

    }

    /**
     * Replaces 【 】 ！ with [ ] !, deletes 『 and 』, then trims both ends, so the three spaces before
     * the time vanish when the creation time is empty.
     */
    public static String StringFilter(String str) throws PatternSyntaxException {

        str = str.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!");// 替换中文标号

        String regEx1 = "[『』]";

        Pattern p1 = Pattern.compile(regEx1);

        Matcher m1 = p1.matcher(str);

        String afterstr = m1.replaceAll("").trim();

        return afterstr;

    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView item_initation_reply_item_a;
        private TextView item_initation_reply_item_b;

        public MyViewHolder(View view) {
            super(view);
            item_initation_reply_item_a = view.findViewById(R.id.item_reply_item_a);
            item_initation_reply_item_b = view.findViewById(R.id.item_reply_item_b);

        }

    }


}
