/*
 * Drives an editable list of entries. Each row has a name field, a description field, a picker
 * button and three image slots. The number of rows comes from list, while row text lives in the
 * parallel lists brands and types, and addData and the delete popup update all three together at
 * the same index. Text watchers write edits back into brands and types. Each EditText's tag holds
 * its current watcher, so a rebind can detach the old watcher before it sets new text. Row images
 * are read by the same position from listBeans, which updateData replaces. Clicks go to
 * OnItemClickListener as a position, a view, a slot index and an action string.
 */
package com.velvetro.tmmd.ui.goddess.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView2;
import com.bumptech.glide.Glide;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.CircleOfFriendsPopuwindow;
import com.velvetro.tmmd.ui.goddess.model.BecomeGoddessAuthentionImgInfo;
import com.velvetro.tmmd.ui.goddess.model.BecomeList;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;
import com.velvetro.tmmd.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 成为女神认证的adapter
 */

public class BecomeGoddessAuthenticationAdapter extends RecyclerView.Adapter<BecomeGoddessAuthenticationAdapter.MyViewHolder> {
    /**
     * The popup most recently opened from any row. closePopu and the popup's own callback both act
     * on whatever this holds.
     */
    CircleOfFriendsPopuwindow mPopu;
    private LayoutInflater mInflater;
    /**
     * Only the size of this list matters: it sets the row count and must stay the same length as
     * brands and types.
     */
    private List<String> list; //用来计算recyclerview生成多长
    private Context context;
    /**
     * Name text per row, at the same index as list.
     */
    private List<String> brands;
    /**
     * Description text per row, at the same index as list.
     */
    private List<String> types;
    private int tianjiaposition;//用来记录点击添加按钮的item的position
    private String lastAction; //用来记录最后一个执行的操作
    /**
     * Image URLs per row, read by adapter position, so it needs at least getItemCount() entries.
     */
    List<BecomeGoddessAuthentionImgInfo.ListBean> listBeans;
    List<BecomeList.DataBean> dataBeanList;
    private OnItemClickListener onItemClickListener;
    /**
     * Picker names. Index i here and in beautyDetailsList come from the same DataBean.
     */
    List beautyNameList;
    List beautyDetailsList;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * dataBeanList is walked right away, so it must be non-null.
     */
    public BecomeGoddessAuthenticationAdapter(Context context, List<String> list, List<BecomeGoddessAuthentionImgInfo.ListBean> listBeans, List<BecomeList.DataBean> dataBeanList) {
        this.context = context;
        this.list = list;
        this.listBeans = listBeans;
        this.dataBeanList = dataBeanList;

        beautyNameList = new ArrayList();
        beautyDetailsList = new ArrayList();
        for (int i = 0; i < dataBeanList.size(); i++) {
            beautyNameList.add(dataBeanList.get(i).getBeautyName());
            beautyDetailsList.add(dataBeanList.get(i).getBeautyDetails());
        }
        mInflater = LayoutInflater.from(context);
        brands = new ArrayList();  //设置约会名
        types = new ArrayList();   //设置约会介绍
        // brands and types start with one empty string each. This matches a list of exactly one
        // entry, since every bound row reads brands.get(position) and types.get(position).
        brands.add("");
        types.add("");
    }


    public void updateData(List<BecomeGoddessAuthentionImgInfo.ListBean> listBeans) {
        // Only the image source is replaced. The row count and text are left as they are, and
        // every row is redrawn.
        this.listBeans = listBeans;
        this.notifyDataSetChanged();
    }

    /**
     * position must be between 0 and list.size(). For example, with list ["0"], addData(1) gives
     * list ["0","1"] and brands and types ["",""], so there are two rows, each with empty text.
     */
    public void addData(int position) {
        this.tianjiaposition = position;
        this.lastAction = "a";
        // The stored string is just the index. Only the list's length is used.
        list.add(position, position + "");
        brands.add(position, "");
        types.add(position, "");
        // The full refresh already redraws every row, so the insert notice after it adds nothing
        // the refresh has not covered.
        notifyDataSetChanged();
        this.notifyItemInserted(position);

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.item_become_biaoqianrenzheng, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The picker writes straight into this holder's two EditTexts. Their watchers then copy
        // the chosen text into brands and types.
        holder.item_img_become_yueshe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWidthlistPickerView(beautyNameList, beautyDetailsList, holder.item_ed_become_name, holder.item_ed_become_jianshu);
            }
        });

        // A recycled holder still has the watcher from its earlier position. Removing it first
        // stops the setText calls below from writing this row's text into the other row's slot.
        if (holder.item_ed_become_name.getTag() instanceof TextWatcher) {
            holder.item_ed_become_name.removeTextChangedListener((TextWatcher) holder.item_ed_become_name.getTag());
        }

        if (holder.item_ed_become_jianshu.getTag() instanceof TextWatcher) {
            holder.item_ed_become_jianshu.removeTextChangedListener((TextWatcher) holder.item_ed_become_jianshu.getTag());
        }

        // The new watchers are attached only after these calls, so restoring the text does not
        // write it back.
        holder.item_ed_become_name.setText(brands.get(position));
        holder.item_ed_become_jianshu.setText(types.get(position));

        // The delete button is hidden while a single row is left, so the user cannot remove the
        // last entry.
        if (list.size() == 1) {//只有唯一一个的时候
            holder.item_tv_become_shanchu.setVisibility(View.GONE);
        } else {
            holder.item_tv_become_shanchu.setVisibility(View.VISIBLE);
            holder.item_tv_become_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup reports 0 for no action, 1 for delete and 4 for cancel.
                    mPopu = new CircleOfFriendsPopuwindow(context, "shanchu", new CircleOfFriendsPopuwindow.OnClickListener() {

                        @Override
                        public void onClick(View view, int i) {
                            switch (i) {
                                case 0:
                                    break;
                                case 1: //删除
                                    // The same index is removed from brands, types and list
                                    // together so the three stay aligned. listBeans is not touched
                                    // here.
                                    brands.remove(position);
                                    types.remove(position);
                                    list.remove(position);
                                    notifyItemRemoved(position);
                                    notifyItemRangeChanged(position, getItemCount());
                                    notifyDataSetChanged();
                                    mPopu.dismiss();
                                    // Reports the removed index with code 9 and "shanchubiaoqian".
                                    // The view is the one the popup reported, not the row.
                                    onItemClickListener.onItemClick(position, view,9, "shanchubiaoqian");
                                    break;
                                case 4:
                                    //取消
                                    mPopu.dismiss();
                                    break;
                            }
                        }
                    });
                    //设置PopupWindow显示和隐藏时的动画
                    mPopu.setAnimationStyle(R.style.AnimFade);
                    //监听关闭时恢复亮度
                    closePopu();
                    //显示PopupWindow
                    mPopu.showAtLocation(holder.item_tv_become_shanchu, Gravity.BOTTOM, 0, -20);
                    // Dims the window to half opacity. closePopu's dismiss listener sets it back
                    // to 1. The cast requires context to be an Activity.
                    ViewUtil.backgroundAlpha((Activity) context, 0.5f);
                }
            });

        }

        //        设置左边的语音名称
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the stored value is non-null it is removed first, so the add at the same
                // index replaces it and the list size does not change.
                if (brands.get(position) != null)
                    brands.remove(position);
                brands.add(position, s.toString());
            }
        };
        holder.item_ed_become_name.addTextChangedListener(textWatcher);
        holder.item_ed_become_name.setTag(textWatcher);
        //        设置左边的语音介绍
        TextWatcher jieshaoWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (types.get(position) != null)
                    types.remove(position);
                // Reads the field's current text, which is the same content as the Editable passed
                // in.
                types.add(position, holder.item_ed_become_jianshu.getText().toString());
            }
        };
        holder.item_ed_become_jianshu.addTextChangedListener(jieshaoWatcher);
        holder.item_ed_become_jianshu.setTag(jieshaoWatcher);

        // With 1 to 3 URLs, the first slots get the images and show their delete icons. For
        // example, 2 URLs fill slots 1 and 2, and slot 3 gets the placeholder. A null URL list, an
        // empty one, or one with more than 3 entries shows three placeholders.
        if (listBeans.get(position).getUrl() != null) {
            int size = listBeans.get(position).getUrl().size();
            if (size == 1) {
                //                让删除按钮展示，并且加载图片
                holder.item_img_shanchu1.setVisibility(View.VISIBLE);
                Glide.with(context).load(listBeans.get(position).getUrl().get(0)).into(holder.item_img_tianjia1);
                holder.item_img_shanchu2.setVisibility(View.GONE);
                // Loading the placeholder into each unused slot replaces any image a recycled
                // holder still shows from another row.
                Glide.with(context).load(R.mipmap.button_write_kuang_default).into(holder.item_img_tianjia2);
                holder.item_img_shanchu3.setVisibility(View.GONE);
                Glide.with(context).load(R.mipmap.button_write_kuang_default).into(holder.item_img_tianjia3);
            } else if (size == 2) {
                // 加载两张图片
                holder.item_img_shanchu1.setVisibility(View.VISIBLE);
                Glide.with(context).load(listBeans.get(position).getUrl().get(0)).into(holder.item_img_tianjia1);
                holder.item_img_shanchu2.setVisibility(View.VISIBLE);
                Glide.with(context).load(listBeans.get(position).getUrl().get(1)).into(holder.item_img_tianjia2);
                holder.item_img_shanchu3.setVisibility(View.GONE);
                Glide.with(context).load(R.mipmap.button_write_kuang_default).into(holder.item_img_tianjia3);
            } else if (size == 3) {
                holder.item_img_shanchu1.setVisibility(View.VISIBLE);
                Glide.with(context).load(listBeans.get(position).getUrl().get(0)).into(holder.item_img_tianjia1);
                holder.item_img_shanchu2.setVisibility(View.VISIBLE);
                Glide.with(context).load(listBeans.get(position).getUrl().get(1)).into(holder.item_img_tianjia2);
                holder.item_img_shanchu3.setVisibility(View.VISIBLE);
                Glide.with(context).load(listBeans.get(position).getUrl().get(2)).into(holder.item_img_tianjia3);
            } else {
                holder.item_img_shanchu1.setVisibility(View.GONE);
                Glide.with(context).load(R.mipmap.button_write_kuang_default).into(holder.item_img_tianjia1);
                holder.item_img_shanchu2.setVisibility(View.GONE);
                Glide.with(context).load(R.mipmap.button_write_kuang_default).into(holder.item_img_tianjia2);
                holder.item_img_shanchu3.setVisibility(View.GONE);
                Glide.with(context).load(R.mipmap.button_write_kuang_default).into(holder.item_img_tianjia3);
            }
        } else {
            holder.item_img_shanchu1.setVisibility(View.GONE);
            Glide.with(context).load(R.mipmap.button_write_kuang_default).into(holder.item_img_tianjia1);
            holder.item_img_shanchu2.setVisibility(View.GONE);
            Glide.with(context).load(R.mipmap.button_write_kuang_default).into(holder.item_img_tianjia2);
            holder.item_img_shanchu3.setVisibility(View.GONE);
            Glide.with(context).load(R.mipmap.button_write_kuang_default).into(holder.item_img_tianjia3);
        }

        //        点击加号弹起加图片框
        holder.item_img_tianjia1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete icon is visible exactly when the slot holds an image, so an add
                // request goes out only for an empty slot. Slot indexes 0 to 2 tell the receiver
                // which slot was tapped.
                if (holder.item_img_shanchu1.getVisibility() == View.GONE) { //     只有当删除按钮隐藏时点击加号才弹起加图片框
                    onItemClickListener.onItemClick(position, v, 0, "tianjia");
                }
            }
        });
        holder.item_img_tianjia2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.item_img_shanchu2.getVisibility() == View.GONE) { //     只有当删除按钮隐藏时点击加号才弹起加图片框
                    onItemClickListener.onItemClick(position, v, 1, "tianjia");
                }
            }
        });
        holder.item_img_tianjia3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.item_img_shanchu3.getVisibility() == View.GONE) { //     只有当删除按钮隐藏时点击加号才弹起加图片框
                    onItemClickListener.onItemClick(position, v, 2, "tianjia");
                }
            }
        });

        //        当点击删除按钮的时候
        holder.item_img_shanchu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot index is reported with "shanchu". The listener is expected to change
                // listBeans and call updateData to redraw the slot.
                onItemClickListener.onItemClick(position, v, 0, "shanchu");
            }
        });
        holder.item_img_shanchu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position, v, 1, "shanchu");
            }
        });
        holder.item_img_shanchu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position, v, 2, "shanchu");
            }
        });

    }

    @Override
    public int getItemCount() {
        // Unlike ApplyListAdapter, there is no null guard, so list must be non-null.
        return list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView item_tv_become_shanchu;//删除按钮
        private EditText item_ed_become_name;  //语音名称
        private EditText item_ed_become_jianshu; //语音简述
        private CustomRoundAngleImageView item_img_tianjia1; //添加图片
        private CustomRoundAngleImageView item_img_tianjia2; //添加图片
        private CustomRoundAngleImageView item_img_tianjia3; //添加图片
        private ImageView item_img_shanchu1;  //删除图片按钮
        private ImageView item_img_shanchu2;  //删除图片按钮
        private ImageView item_img_shanchu3;  //删除图片按钮
        private ImageView item_img_become_yueshe;//约会


        public MyViewHolder(View view) {
            super(view);
            item_tv_become_shanchu = ((TextView) view.findViewById(R.id.item_tv_become_shanchu));
            item_ed_become_name = ((EditText) view.findViewById(R.id.item_ed_become_name));
            item_ed_become_jianshu = ((EditText) view.findViewById(R.id.item_ed_become_jianshu));
            item_img_tianjia1 = ((CustomRoundAngleImageView) view.findViewById(R.id.item_img_tianjia1));
            item_img_tianjia2 = ((CustomRoundAngleImageView) view.findViewById(R.id.item_img_tianjia2));
            item_img_tianjia3 = ((CustomRoundAngleImageView) view.findViewById(R.id.item_img_tianjia3));
            item_img_shanchu1 = view.findViewById(R.id.item_img_shanchu1);
            item_img_shanchu2 = view.findViewById(R.id.item_img_shanchu2);
            item_img_shanchu3 = view.findViewById(R.id.item_img_shanchu3);
            item_img_become_yueshe = view.findViewById(R.id.item_img_become_yueshe);
        }
    }

    /**
     * Dereferences mPopu, so it must run after mPopu is assigned, as the delete handler does.
     */
    public void closePopu() {
        mPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.backgroundAlpha((Activity) context, 1f);
            }
        });
    }

    /**
     * Returns the live list, so the caller sees the current edits, and any change the caller makes
     * also changes what rows show.
     */
    public List<String> brands() {
        return brands;
    }

    public List<String> types() {
        return types;
    }

    /**
     * The picker shows only the names. The detail is taken from beautyDetailsList at the same
     * selected index options1.
     */
    private void showWidthlistPickerView(List beautyNameList, List beautyDetailsList, TextView textView, TextView textView2) {//条件选择器初始化
        OptionsPickerView2 pvCustomOptions = new OptionsPickerView2.Builder(context, new OptionsPickerView2.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                ///返回的分别是三个级别的选中位置
                textView.setText(beautyNameList.get(options1).toString());
                textView2.setText(beautyDetailsList.get(options1).toString());

            }
        })

                .setTitleText("")
                .setSelectOptions(20)
                .setDividerColor(Color.parseColor("#cccccc"))
                .setTextColorOut(Color.parseColor("#b3b3b3"))
                .setTextColorCenter(Color.parseColor("#575757"))
                .setContentTextSize(18)
                .build();

        pvCustomOptions.setPicker(beautyNameList);//条件选择器
        pvCustomOptions.show();
    }

    public interface OnItemClickListener {
        /**
         * i is the row position and j is the image slot (0 to 2) or 9 for a row deletion. k is
         * "tianjia", "shanchu" or "shanchubiaoqian".
         */
        void onItemClick(int i, View view, int j, String k);
    }
}
