/*
 * Bottom popup that asks for one rating tag after a call and, when the user hung up, shows a coin
 * deduction tied to the call tier. Tags come from titleArray through a TagAdapter on a flow layout
 * limited to one selection. The comment button maps the selected index back to its title and
 * passes it to the CallBack.
 */
package com.tencent.qcloud.tim.uikit.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.qcloud.tim.uikit.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Arrays;
import java.util.Iterator;

public class CommmentDialog extends BottomPopupView {
    /**
     * Indexes into this array are the positions the flow layout reports as selected.
     */
    String[] titleArray = {"有趣", "真人比照片好看", "有礼貌","爽快大方", "态度不友好", "令人尴尬","严肃高冷","粗鲁/暴躁气" };
    TagFlowLayout tagFlowLayout;
    CallBack callBack;
    boolean isSelfHangup;
    TextView tvMoney;
    //扣费阶梯
    int callTaskType;

    public CommmentDialog(Context context, int callTaskType, boolean isSelfHangup, CallBack callBack) {
        super(context);
        this.callBack = callBack;
        this.callTaskType = callTaskType;
        this.isSelfHangup = isSelfHangup;


    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_comment;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvMoney = findViewById(R.id.tv_money);
        tagFlowLayout = findViewById(R.id.flowlayout);
        // With a maximum of one, the selected set holds at most one index.
        tagFlowLayout.setMaxSelectCount(1);
        LinearLayout lyMoney = findViewById(R.id.ly_money);
        //直接挂断
        if (isSelfHangup) {
            // Tiers 1, 2 and 3 map to fixed deduction texts; any other value leaves tv_money with
            // its layout text.
            if (callTaskType==1) {
                tvMoney.setText("已扣除6金币");
            } else if (callTaskType==2) {
                tvMoney.setText("已扣除8金币");
            } else if (callTaskType==3) {
                tvMoney.setText("已扣除12金币");
            }
        } else {
           // INVISIBLE rather than GONE, so the money row still takes its space.
           lyMoney.setVisibility(View.INVISIBLE);
        }


        TagAdapter adapter = new TagAdapter<String>(Arrays.asList(titleArray)) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated with the flow layout as parent for layout params but not attached to
                // it.
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_flowlayout_comment, tagFlowLayout, false);
                TextView tvContent = inflate.findViewById(R.id.tv_content);
                tvContent.setText(s);
                return inflate;
            }


            // Mirrors selection onto the view's selected state; unSelected clears it again.
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                view.setSelected(true);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                view.setSelected(false);
            }
        };
        tagFlowLayout.setAdapter(adapter);
        findViewById(R.id.tv_comment).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection shows a toast and keeps the dialog open.
                if (tagFlowLayout.getSelectedList() == null || tagFlowLayout.getSelectedList().size() == 0) {
                    ToastUtils.showShort("请选择评价内容");
                    return;
                }
                Iterator<Integer> iterator = tagFlowLayout.getSelectedList().iterator();
                // Example: picking the second tag gives index 1, so titleArray[1] is sent. The
                // dialog does not dismiss itself; the callback receives it to act on.
                Integer next = iterator.next();
                String s = titleArray[next];
                if (callBack!=null) {
                    callBack.comment(s,CommmentDialog.this);
                }
            }
        });

    }






    public interface CallBack {
        void comment(String content, CommmentDialog commmentDialog);
    }
}
