/*
 * Shows a list of profile records as rows inflated from item_maked_goddess, and sends taps on each
 * row's parts to one listener. Each call to that listener carries a numeric type code, the row
 * position, the record's id and the record itself. onBindViewHolder fills every view of a reused
 * holder from the record at that position. This covers the cover image, like count, name, city, a
 * slash-joined info line, up to nine comma-separated tags, and buttons whose image, visibility and
 * handler depend on the record's flags and the user's gender. The list can be replaced with
 * updateData or extended with addtData, and both redraw every row. A tap on the follow button
 * flips the record's followFlag in the shared list before that redraw.
 */
package com.velvetro.tmmd.ui.goddess.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.goddess.model.MaskedGoddessInfo;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.List;

/**
 * Binding and every click handler read the same list field. Handlers call list.get(position) at
 * tap time, so they get whatever record sits at that index when the tap happens, not at bind time.
 */
public class MaskedGoddessAdapter extends RecyclerView.Adapter<MaskedGoddessAdapter.MyViewHolder> {

    /**
     * Used to create the inflater, as the Glide request scope, and for the ReturnUtil.getGender
     * lookup on every bind.
     */
    private Context context;
    private LayoutInflater mInflater;
    /**
     * May be null, and getItemCount then reports zero rows. addtData calls addAll on it directly,
     * so it must be a non-null list that accepts additions before anything is appended.
     */
    private List<MaskedGoddessInfo.DataBeanX.DataBean> list;
    /**
     * One receiver for every tap in every row. The int type argument tells the row click apart
     * from each button.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Does not rebind anything. The row click is wired only when this listener is non-null at bind
     * time, so rows bound before it is set get that click only when they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the caller's list object itself. Later addtData calls add to that same object, and the
     * caller sees them too. The inflater is created once here and reused for every row.
     */
    public MaskedGoddessAdapter(Context context, List<MaskedGoddessInfo.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in a new list reference, which may be null and then yields zero rows.
     * notifyDataSetChanged then makes RecyclerView rebind every visible row from the new data.
     */
    public void updateData(List<MaskedGoddessInfo.DataBeanX.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends in place to the current list and refreshes all rows. For example, 10 records plus a
     * batch of 5 gives getItemCount 15. A null batch is ignored, and no refresh happens in that
     * case.
     */
    public void addtData(List<MaskedGoddessInfo.DataBeanX.DataBean> list) {
        if (list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Passing parent with attachToRoot false gives the row its layout params from the RecyclerView
     * without adding it. RecyclerView attaches the row itself.
     */
    @Override
    public MaskedGoddessAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MaskedGoddessAdapter.MyViewHolder(mInflater.inflate(R.layout.item_maked_goddess, parent, false));
    }

    /**
     * Holders are recycled between records. So each conditional below sets the image, visibility,
     * enabled state and click handler in both branches, and no state from an earlier record is
     * left behind. The anonymous handlers capture the position value passed to this bind call.
     */
    @Override
    public void onBindViewHolder(final MaskedGoddessAdapter.MyViewHolder holder, final int position) {
        // Row click on the whole item view. It is installed only when a listener exists at the
        // moment of binding.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 291 is reported for a tap anywhere on the row that no child button
                    // consumes.
                    onItemClickListener.onItemClick(position, holder.itemView, 291, list.get(position).getId(), list.get(position));
                }
            });
        }
        // Glide loads the cover image into the row's head view. The image arrives later, after
        // this method has returned.
        Glide.with(context).load(list.get(position).getCoverImg()).into(holder.item_goddess_item_head);
        // Concatenating with an empty string produces a String. This selects the CharSequence
        // overload of setText rather than the one that treats an int as a resource id.
        holder.item_tv_goddess_dianzanshu.setText(list.get(position).getLoveNum() + "");

        // Only a loveFlag of 0 wires the like button to report 292. Any other value shows the
        // other image and clears the handler.
        if (list.get(position).getLoveFlag() == 0) {
            // Image shown when loveFlag is 0. The handler below is attached only in this branch.
            holder.item_img_goddess_dianzhan.setImageResource(R.mipmap.mengmiannvsheng_dianzhan_anniu_dianjihou);
            holder.item_img_goddess_dianzhan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports type 292 with the record as it is at tap time. The adapter itself
                    // does not change loveFlag or loveNum.
                    onItemClickListener.onItemClick(position, holder.itemView, 292, list.get(position).getId(), list.get(position));
                }
            });
        } else {
            holder.item_img_goddess_dianzhan.setImageResource(R.mipmap.mengmiannvsheng_dianzhan_anniu);
            // A recycled holder may still carry the 292 handler from a record whose flag was 0.
            // Setting null removes it for this record.
            holder.item_img_goddess_dianzhan.setOnClickListener(null);
        }
        // Visibility of the follow button depends only on ReturnUtil.getGender returning 1, and it
        // is checked again on every bind. The image and handler below are set either way,
        // including when the button is GONE.
        if (ReturnUtil.getGender(context) == 1) {
            holder.item_img_goddess_guanzhu.setVisibility(View.VISIBLE);
        } else {
            holder.item_img_goddess_guanzhu.setVisibility(View.GONE);
        }
        // Both branches report type 293 and then flip followFlag on the shared record. A flag of 0
        // becomes 1, and any other value becomes 0. For example, a record with flag 1 reaches the
        // listener still at 1, then is set to 0, and the redraw shows the flag-0 image.
        if (list.get(position).getFollowFlag() == 0) {
            // A tap disables this button, so each bind enables it again. Without this, a recycled
            // holder could arrive disabled.
            holder.item_img_goddess_guanzhu.setEnabled(true);
            holder.item_img_goddess_guanzhu.setImageResource(R.mipmap.mengmiannvsheng_guanzhu_dianjihou);
            holder.item_img_goddess_guanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the flag is changed, so it receives the record in
                    // its state from before the tap.
                    onItemClickListener.onItemClick(position, holder.itemView, 293, list.get(position).getId(), list.get(position));
                    list.get(position).setFollowFlag(1);
                    // notifyDataSetChanged only schedules the rebind. The setEnabled(false) after
                    // it takes effect at once, and the button stays disabled until the rebind sets
                    // it back to enabled.
                    notifyDataSetChanged();
                    // Blocks a second tap from firing 293 again during the short gap before the
                    // row is redrawn.
                    holder.item_img_goddess_guanzhu.setEnabled(false);
                }
            });
        } else {
            // Same re-enable as in the flag-0 branch. Only the image and the value written to
            // followFlag differ.
            holder.item_img_goddess_guanzhu.setEnabled(true);
            holder.item_img_goddess_guanzhu.setImageResource(R.mipmap.mengmiannvsheng_guanzhu_anniu);
            holder.item_img_goddess_guanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position, holder.itemView, 293, list.get(position).getId(), list.get(position));
                    // Any non-zero followFlag goes back to 0 here, so values other than 0 and 1
                    // also end up at 0 after one tap.
                    list.get(position).setFollowFlag(0);
                    notifyDataSetChanged();
                    holder.item_img_goddess_guanzhu.setEnabled(false);
                }
            });
        }
        // A userId of 0 shows the single item_img_goddess_weishouhu image, which reports type 294.
        // Any other userId shows the item_rl_goddess_yishouhu layout, which reports type 295.
        // Exactly one of the two is VISIBLE after every bind.
        if (list.get(position).getUserId() == 0) {
            holder.item_img_goddess_weishouhu.setVisibility(View.VISIBLE);
            holder.item_rl_goddess_yishouhu.setVisibility(View.GONE);
            holder.item_img_goddess_weishouhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position, holder.itemView, 294, list.get(position).getId(), list.get(position));
                }
            });
        } else {
            holder.item_img_goddess_weishouhu.setVisibility(View.GONE);
            holder.item_rl_goddess_yishouhu.setVisibility(View.VISIBLE);
            // The record's headImg is loaded with CircleCrop, so Glide crops it to a circle before
            // setting it on the holder's head image.
            Glide.with(context).load(list.get(position).getHeadImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.item_img_goddess_yishouhu_head);
            holder.item_rl_goddess_yishouhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 295 is sent from the layout as a whole, not from the head image inside
                    // it.
                    onItemClickListener.onItemClick(position, holder.itemView, 295, list.get(position).getId(), list.get(position));
                }
            });
        }
        holder.item_tv_goddess_name.setText(list.get(position).getNickName());
        holder.item_tv_goddess_address.setText(list.get(position).getCity());
        // Joins three fields with "/". For example, a vocation of "a", an age of 25 and a
        // constellation of "b" give "a/25/b". Java string concatenation writes a null field as the
        // text "null".
        holder.item_tv_xinxi.setText(list.get(position).getVocation()+"/"+list.get(position).getAge()+"/"+list.get(position).getConstellation());
        // item_img_goddess_songli gets its type 296 handler on every row, whatever the record's
        // flags are.
        holder.item_img_goddess_songli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position, holder.itemView, 296, list.get(position).getId(), list.get(position));
            }
        });
        // TextUtils.isEmpty is true for both null and "". Either case falls to the final else,
        // which hides and clears all nine tag slots.
        if (!TextUtils.isEmpty(list.get(position).getBeautyName())) {
            if (list.get(position).getBeautyName().length()>0){
                // String.split drops trailing empty strings, so "a,b," yields two tags, not three.
                // ",," yields an empty array, which the first branch shows as no tags.
                String[] ss = list.get(position).getBeautyName().split(",");
                // Leading empty strings are kept by split. For example, ",a" gives ["", "a"],
                // which takes the two-tag branch with an empty first tag. "a" gives one element
                // and shows only slot 1.
                if (ss.length <= 1) {
                    // Slot 1 is shown only when exactly one tag exists. An empty array from the
                    // split hides it along with all the others.
                    holder.item_rl_goddess_biaoqian1.setVisibility(ss.length == 1 ? View.VISIBLE : View.GONE);
                    holder.item_rl_goddess_biaoqian2.setVisibility(View.GONE);
                    holder.item_rl_goddess_biaoqian3.setVisibility(View.GONE);
                    holder.item_rl_goddess_biaoqian4.setVisibility(View.GONE);
                    holder.item_rl_goddess_biaoqian5.setVisibility(View.GONE);
                    holder.item_rl_goddess_biaoqian6.setVisibility(View.GONE);
                    holder.item_rl_goddess_biaoqian7.setVisibility(View.GONE);
                    holder.item_rl_goddess_biaoqian8.setVisibility(View.GONE);
                    holder.item_rl_goddess_biaoqian9.setVisibility(View.GONE);

                    holder.item_tv_goddess_biaoqian1.setText(ss.length == 1 ? ss[0] : "");
                    holder.item_tv_goddess_biaoqian2.setText("");
                    holder.item_tv_goddess_biaoqian3.setText("");
                    holder.item_tv_goddess_biaoqian4.setText("");
                    holder.item_tv_goddess_biaoqian5.setText("");
                    holder.item_tv_goddess_biaoqian6.setText("");
                    holder.item_tv_goddess_biaoqian7.setText("");
                    holder.item_tv_goddess_biaoqian8.setText("");
                    holder.item_tv_goddess_biaoqian9.setText("");
                } else if (ss.length == 2) {
                    holder.item_rl_goddess_biaoqian1.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian2.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian3.setVisibility(View.GONE);
                    holder.item_rl_goddess_biaoqian4.setVisibility(View.GONE);
                    holder.item_rl_goddess_biaoqian5.setVisibility(View.GONE);
                    holder.item_rl_goddess_biaoqian6.setVisibility(View.GONE);
                    holder.item_rl_goddess_biaoqian7.setVisibility(View.GONE);
                    holder.item_rl_goddess_biaoqian8.setVisibility(View.GONE);
                    holder.item_rl_goddess_biaoqian9.setVisibility(View.GONE);


                    holder.item_tv_goddess_biaoqian1.setText(ss[0]);
                    holder.item_tv_goddess_biaoqian2.setText(ss[1]);
                    holder.item_tv_goddess_biaoqian3.setText("");
                    holder.item_tv_goddess_biaoqian4.setText("");
                    holder.item_tv_goddess_biaoqian5.setText("");
                    holder.item_tv_goddess_biaoqian6.setText("");
                    holder.item_tv_goddess_biaoqian7.setText("");
                    holder.item_tv_goddess_biaoqian8.setText("");
                    holder.item_tv_goddess_biaoqian9.setText("");
                } else if (ss.length == 3) {
                    holder.item_rl_goddess_biaoqian1.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian2.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian3.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian4.setVisibility(View.GONE);
                    holder.item_rl_goddess_biaoqian5.setVisibility(View.GONE);
                    holder.item_rl_goddess_biaoqian6.setVisibility(View.GONE);
                    holder.item_rl_goddess_biaoqian7.setVisibility(View.GONE);
                    holder.item_rl_goddess_biaoqian8.setVisibility(View.GONE);
                    holder.item_rl_goddess_biaoqian9.setVisibility(View.GONE);

                    holder.item_tv_goddess_biaoqian1.setText(ss[0]);
                    holder.item_tv_goddess_biaoqian2.setText(ss[1]);
                    holder.item_tv_goddess_biaoqian3.setText(ss[2]);
                    holder.item_tv_goddess_biaoqian4.setText("");
                    holder.item_tv_goddess_biaoqian5.setText("");
                    holder.item_tv_goddess_biaoqian6.setText("");
                    holder.item_tv_goddess_biaoqian7.setText("");
                    holder.item_tv_goddess_biaoqian8.setText("");
                    holder.item_tv_goddess_biaoqian9.setText("");

                } else if (ss.length == 4) {
                    holder.item_rl_goddess_biaoqian1.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian2.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian3.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian4.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian5.setVisibility(View.GONE);
                    holder.item_rl_goddess_biaoqian6.setVisibility(View.GONE);
                    holder.item_rl_goddess_biaoqian7.setVisibility(View.GONE);
                    holder.item_rl_goddess_biaoqian8.setVisibility(View.GONE);
                    holder.item_rl_goddess_biaoqian9.setVisibility(View.GONE);

                    holder.item_tv_goddess_biaoqian1.setText(ss[0]);
                    holder.item_tv_goddess_biaoqian2.setText(ss[1]);
                    holder.item_tv_goddess_biaoqian3.setText(ss[2]);
                    holder.item_tv_goddess_biaoqian4.setText(ss[3]);
                    holder.item_tv_goddess_biaoqian5.setText("");
                    holder.item_tv_goddess_biaoqian6.setText("");
                    holder.item_tv_goddess_biaoqian7.setText("");
                    holder.item_tv_goddess_biaoqian8.setText("");
                    holder.item_tv_goddess_biaoqian9.setText("");
                } else if (ss.length == 5) {
                    holder.item_rl_goddess_biaoqian1.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian2.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian3.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian4.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian5.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian6.setVisibility(View.GONE);
                    holder.item_rl_goddess_biaoqian7.setVisibility(View.GONE);
                    holder.item_rl_goddess_biaoqian8.setVisibility(View.GONE);
                    holder.item_rl_goddess_biaoqian9.setVisibility(View.GONE);

                    holder.item_tv_goddess_biaoqian1.setText(ss[0]);
                    holder.item_tv_goddess_biaoqian2.setText(ss[1]);
                    holder.item_tv_goddess_biaoqian3.setText(ss[2]);
                    holder.item_tv_goddess_biaoqian4.setText(ss[3]);
                    holder.item_tv_goddess_biaoqian5.setText(ss[4]);
                    holder.item_tv_goddess_biaoqian6.setText("");
                    holder.item_tv_goddess_biaoqian7.setText("");
                    holder.item_tv_goddess_biaoqian8.setText("");
                    holder.item_tv_goddess_biaoqian9.setText("");
                } else if (ss.length == 6) {
                    holder.item_rl_goddess_biaoqian1.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian2.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian3.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian4.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian5.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian6.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian7.setVisibility(View.GONE);
                    holder.item_rl_goddess_biaoqian8.setVisibility(View.GONE);
                    holder.item_rl_goddess_biaoqian9.setVisibility(View.GONE);

                    holder.item_tv_goddess_biaoqian1.setText(ss[0]);
                    holder.item_tv_goddess_biaoqian2.setText(ss[1]);
                    holder.item_tv_goddess_biaoqian3.setText(ss[2]);
                    holder.item_tv_goddess_biaoqian4.setText(ss[3]);
                    holder.item_tv_goddess_biaoqian5.setText(ss[4]);
                    holder.item_tv_goddess_biaoqian6.setText(ss[5]);
                    holder.item_tv_goddess_biaoqian7.setText("");
                    holder.item_tv_goddess_biaoqian8.setText("");
                    holder.item_tv_goddess_biaoqian9.setText("");
                } else if (ss.length == 7) {
                    holder.item_rl_goddess_biaoqian1.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian2.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian3.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian4.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian5.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian6.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian7.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian8.setVisibility(View.GONE);
                    holder.item_rl_goddess_biaoqian9.setVisibility(View.GONE);

                    holder.item_tv_goddess_biaoqian1.setText(ss[0]);
                    holder.item_tv_goddess_biaoqian2.setText(ss[1]);
                    holder.item_tv_goddess_biaoqian3.setText(ss[2]);
                    holder.item_tv_goddess_biaoqian4.setText(ss[3]);
                    holder.item_tv_goddess_biaoqian5.setText(ss[4]);
                    holder.item_tv_goddess_biaoqian6.setText(ss[5]);
                    holder.item_tv_goddess_biaoqian7.setText(ss[6]);
                    holder.item_tv_goddess_biaoqian8.setText("");
                    holder.item_tv_goddess_biaoqian9.setText("");
                } else if (ss.length == 8) {
                    holder.item_rl_goddess_biaoqian1.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian2.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian3.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian4.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian5.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian6.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian7.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian8.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian9.setVisibility(View.GONE);

                    holder.item_tv_goddess_biaoqian1.setText(ss[0]);
                    holder.item_tv_goddess_biaoqian2.setText(ss[1]);
                    holder.item_tv_goddess_biaoqian3.setText(ss[2]);
                    holder.item_tv_goddess_biaoqian4.setText(ss[3]);
                    holder.item_tv_goddess_biaoqian5.setText(ss[4]);
                    holder.item_tv_goddess_biaoqian6.setText(ss[5]);
                    holder.item_tv_goddess_biaoqian7.setText(ss[6]);
                    holder.item_tv_goddess_biaoqian8.setText(ss[7]);
                    holder.item_tv_goddess_biaoqian9.setText("");
                } else if (ss.length >= 9) {
                    holder.item_rl_goddess_biaoqian1.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian2.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian3.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian4.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian5.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian6.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian7.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian8.setVisibility(View.VISIBLE);
                    holder.item_rl_goddess_biaoqian9.setVisibility(View.VISIBLE);

                    holder.item_tv_goddess_biaoqian1.setText(ss[0]);
                    holder.item_tv_goddess_biaoqian2.setText(ss[1]);
                    holder.item_tv_goddess_biaoqian3.setText(ss[2]);
                    holder.item_tv_goddess_biaoqian4.setText(ss[3]);
                    holder.item_tv_goddess_biaoqian5.setText(ss[4]);
                    holder.item_tv_goddess_biaoqian6.setText(ss[5]);
                    holder.item_tv_goddess_biaoqian7.setText(ss[6]);
                    holder.item_tv_goddess_biaoqian8.setText(ss[7]);
                    holder.item_tv_goddess_biaoqian9.setText(ss[8]);
                }
            }
        } else {
            // Reached when beautyName is null or empty. All nine slots are hidden and cleared, so
            // a recycled row shows no tags.
            holder.item_rl_goddess_biaoqian1.setVisibility(View.GONE);
            holder.item_rl_goddess_biaoqian2.setVisibility(View.GONE);
            holder.item_rl_goddess_biaoqian3.setVisibility(View.GONE);
            holder.item_rl_goddess_biaoqian4.setVisibility(View.GONE);
            holder.item_rl_goddess_biaoqian5.setVisibility(View.GONE);
            holder.item_rl_goddess_biaoqian6.setVisibility(View.GONE);
            holder.item_rl_goddess_biaoqian7.setVisibility(View.GONE);
            holder.item_rl_goddess_biaoqian8.setVisibility(View.GONE);
            holder.item_rl_goddess_biaoqian9.setVisibility(View.GONE);

            holder.item_tv_goddess_biaoqian1.setText("");
            holder.item_tv_goddess_biaoqian2.setText("");
            holder.item_tv_goddess_biaoqian3.setText("");
            holder.item_tv_goddess_biaoqian4.setText("");
            holder.item_tv_goddess_biaoqian5.setText("");
            holder.item_tv_goddess_biaoqian6.setText("");
            holder.item_tv_goddess_biaoqian7.setText("");
            holder.item_tv_goddess_biaoqian8.setText("");
            holder.item_tv_goddess_biaoqian9.setText("");
        }
    }

    /**
     * A null list counts as zero rows. RecyclerView then never calls onBindViewHolder, which reads
     * list without a null check.
     */
    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Looks up each child view once, when a row is inflated. Binding then uses these fields
     * instead of searching the view tree on every bind. It is an inner class, so each holder keeps
     * a reference to the adapter that created it.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Target for the cover image that Glide loads on every bind.
         */
        private CustomRoundAngleImageView item_goddess_item_head;
        /**
         * Nine tag containers, toggled between VISIBLE and GONE by tag count. Container k pairs
         * with text view k below and with ss[k-1].
         */
        private RelativeLayout item_rl_goddess_biaoqian1, item_rl_goddess_biaoqian2, item_rl_goddess_biaoqian3, item_rl_goddess_biaoqian4,
                item_rl_goddess_biaoqian5, item_rl_goddess_biaoqian6, item_rl_goddess_biaoqian7, item_rl_goddess_biaoqian8, item_rl_goddess_biaoqian9;
        private TextView item_tv_goddess_biaoqian1, item_tv_goddess_biaoqian2, item_tv_goddess_biaoqian3, item_tv_goddess_biaoqian4,
                item_tv_goddess_biaoqian5, item_tv_goddess_biaoqian6, item_tv_goddess_biaoqian7, item_tv_goddess_biaoqian8, item_tv_goddess_biaoqian9;
        /**
         * Text views for loveNum, nickName, city, and the slash-joined vocation/age/constellation
         * line.
         */
        private TextView item_tv_goddess_dianzanshu, item_tv_goddess_name, item_tv_goddess_address, item_tv_xinxi;
        /**
         * Buttons that report types 292, 296 and 293 respectively.
         */
        private ImageView item_img_goddess_dianzhan, item_img_goddess_songli, item_img_goddess_guanzhu;

        /**
         * Shown only when the record's userId is 0.
         */
        private ImageView item_img_goddess_weishouhu;
        /**
         * Shown for any non-zero userId. It holds the circular head image below.
         */
        private RelativeLayout item_rl_goddess_yishouhu;
        private ImageView item_img_goddess_yishouhu_head;

        /**
         * Every id must exist in item_maked_goddess. A missing one leaves its field null, and the
         * first bind that touches it throws a NullPointerException.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            item_goddess_item_head = itemView.findViewById(R.id.item_goddess_item_head);
            item_rl_goddess_biaoqian1 = itemView.findViewById(R.id.item_rl_goddess_biaoqian1);
            item_rl_goddess_biaoqian2 = itemView.findViewById(R.id.item_rl_goddess_biaoqian2);
            item_rl_goddess_biaoqian3 = itemView.findViewById(R.id.item_rl_goddess_biaoqian3);
            item_rl_goddess_biaoqian4 = itemView.findViewById(R.id.item_rl_goddess_biaoqian4);
            item_rl_goddess_biaoqian5 = itemView.findViewById(R.id.item_rl_goddess_biaoqian5);
            item_rl_goddess_biaoqian6 = itemView.findViewById(R.id.item_rl_goddess_biaoqian6);
            item_rl_goddess_biaoqian7 = itemView.findViewById(R.id.item_rl_goddess_biaoqian7);
            item_rl_goddess_biaoqian8 = itemView.findViewById(R.id.item_rl_goddess_biaoqian8);
            item_rl_goddess_biaoqian9 = itemView.findViewById(R.id.item_rl_goddess_biaoqian9);

            item_tv_goddess_biaoqian1 = itemView.findViewById(R.id.item_tv_goddess_biaoqian1);
            item_tv_goddess_biaoqian2 = itemView.findViewById(R.id.item_tv_goddess_biaoqian2);
            item_tv_goddess_biaoqian3 = itemView.findViewById(R.id.item_tv_goddess_biaoqian3);
            item_tv_goddess_biaoqian4 = itemView.findViewById(R.id.item_tv_goddess_biaoqian4);
            item_tv_goddess_biaoqian5 = itemView.findViewById(R.id.item_tv_goddess_biaoqian5);
            item_tv_goddess_biaoqian6 = itemView.findViewById(R.id.item_tv_goddess_biaoqian6);
            item_tv_goddess_biaoqian7 = itemView.findViewById(R.id.item_tv_goddess_biaoqian7);
            item_tv_goddess_biaoqian8 = itemView.findViewById(R.id.item_tv_goddess_biaoqian8);
            item_tv_goddess_biaoqian9 = itemView.findViewById(R.id.item_tv_goddess_biaoqian9);

            item_tv_goddess_dianzanshu = itemView.findViewById(R.id.item_tv_goddess_dianzanshu);
            item_img_goddess_dianzhan = itemView.findViewById(R.id.item_img_goddess_dianzhan);
            item_img_goddess_songli = itemView.findViewById(R.id.item_img_goddess_songli);
            item_img_goddess_guanzhu = itemView.findViewById(R.id.item_img_goddess_guanzhu);

            item_tv_goddess_name = itemView.findViewById(R.id.item_tv_goddess_name);
            item_tv_goddess_address = itemView.findViewById(R.id.item_tv_goddess_address);
            item_tv_goddess_address = itemView.findViewById(R.id.item_tv_goddess_address);
            item_tv_xinxi = itemView.findViewById(R.id.item_tv_xinxi);

            item_img_goddess_weishouhu = itemView.findViewById(R.id.item_img_goddess_weishouhu);
            item_rl_goddess_yishouhu = itemView.findViewById(R.id.item_rl_goddess_yishouhu);
            // This field is found by R.id.item_img_goddess_head, whose name does not match the
            // field name. It is the image that receives the circular headImg in onBindViewHolder.
            item_img_goddess_yishouhu_head = itemView.findViewById(R.id.item_img_goddess_head);
        }
    }

    /**
     * The only way clicks leave the adapter. Type is one of 291 (row), 292, 293, 294, 295 or 296,
     * depending on which view was tapped. id is the record's getId value, read when the tap
     * happens.
     */
    public interface OnItemClickListener {
        /**
         * position is the index captured when the row was bound. dataBean is the live object from
         * the adapter's list, so changes made to it here show up on the next redraw.
         */
        void onItemClick(int position, View view, int type, int id, MaskedGoddessInfo.DataBeanX.DataBean dataBean);
    }
}
