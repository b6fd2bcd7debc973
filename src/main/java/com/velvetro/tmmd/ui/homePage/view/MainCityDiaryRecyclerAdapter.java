/*
 * Displays a feed of grouped diary entries in a RecyclerView, one row per inner list of one to
 * three entries. Rows alternate between two layouts by position parity: even positions inflate
 * item_main_city_item into MyViewHolder, and odd positions inflate item_main_city_item2 into
 * MyViewHolder2. onBindViewHolder shows as many entry slots as the group holds, loads each entry's
 * first image URL with Glide, and fills in the nickname, creation time and content text. The outer
 * list is shared with the caller; updateData replaces it and addtData extends it, and each is
 * followed by a full refresh.
 */
package com.velvetro.tmmd.ui.homePage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.homePage.model.MainCityDiaryInfo;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;

import java.util.List;

/**
 * The generic parameter is the base ViewHolder type because two unrelated holder classes are
 * produced, so binding has to check the holder's runtime class before casting.
 */
public class MainCityDiaryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;
    /**
     * Each outer element becomes one row, and the inner list holds that row's entries; binding
     * handles inner sizes 1, 2 and 3. The field can be null after updateData(null).
     */
    private List<List<MainCityDiaryInfo.DataBeanX.DataBean>> list;
    /**
     * View type returned for even positions; onCreateViewHolder matches it with the literal 0
     * rather than this constant.
     */
    private static final int TYPE_BANNER = 0;
    /**
     * View type returned for odd positions, matched in onCreateViewHolder as the literal 1.
     */
    private static final int TYPE_RECOMMEND = 1;
    /**
     * Used both to build the inflater and as the scope passed to Glide.with for every image load.
     */
    private Context context;

    /**
     * Keeps the caller's list by reference, so changes the caller makes to it show up once a
     * notify call runs, and addtData appends into that same object; the list must therefore
     * support addAll.
     */
    public MainCityDiaryRecyclerAdapter(Context context, List<List<MainCityDiaryInfo.DataBeanX.DataBean>> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);

    }

    /**
     * Appends whole groups to the end of the current list and redraws everything; a null argument
     * is ignored and triggers no refresh. It throws if the current list is null, as it is after
     * updateData(null), or if the list cannot be modified.
     */
    public void addtData(List<List<MainCityDiaryInfo.DataBeanX.DataBean>> newList) {
        if (newList != null) {
            list.addAll(newList);
            // A full refresh rather than a range-insert notification, so every visible row is
            // rebound and its images requested again.
            notifyDataSetChanged();
        }
    }

    /**
     * Swaps in the new reference without copying it; null is accepted and makes getItemCount
     * report zero rows.
     */
    public void updateData(List<List<MainCityDiaryInfo.DataBeanX.DataBean>> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    /**
     * viewType comes from getItemViewType, so only 0 and 1 arrive here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                // attachToRoot is false because RecyclerView attaches the row itself; parent is
                // passed only so the root's layout params resolve.
                View view = mInflater.inflate(R.layout.item_main_city_item, parent, false);
                MyViewHolder holder = new MyViewHolder(view);
                return holder;
            case 1:
                View view2 = mInflater.inflate(R.layout.item_main_city_item2, parent, false);
                MyViewHolder2 holder2 = new MyViewHolder2(view2);
                return holder2;
        }
        // Reached only for a view type other than 0 or 1, which getItemViewType does not produce.
        return null;
    }

    /**
     * Picks the branch first by holder class, then by the size of the group at position. A group
     * with zero or more than three entries matches no branch, so the holder keeps whatever its
     * previous binding set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            // Placeholder for the first slot of the even-row layout; both option sets share the
            // same error image and differ only in placeholder.
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.tupianxiaoshi).
                            placeholder(R.drawable.dongtaizhanweituda);
            // Placeholder for the second and third slots of the even-row layout.
            RequestOptions options1 = new RequestOptions()
                    .error(R.mipmap.tupianxiaoshi).
                            placeholder(R.drawable.dongtaizhanweituxiao);
            // One entry: only rl1 is shown. rl2 and rl3 are hidden explicitly because a recycled
            // holder may still have them visible from a larger group.
            if (list.get(position).size() == 1) {
                // imgUrl holds comma-separated URLs and only the first is loaded; for example,
                // "a.jpg,b.jpg" splits to ["a.jpg","b.jpg"] and a.jpg is shown. A null imgUrl
                // throws here, and a value made only of commas splits to an empty array, so
                // strings[0] throws.
                String[] strings = list.get(position).get(0).getImgUrl().split(",");
                // Glide cancels any earlier request aimed at the same ImageView, so a recycled row
                // does not receive a late image from its previous group.
                Glide.with(context).load(strings[0]).apply(options).into(((MyViewHolder) holder).item_main_city_item_img);
                ((MyViewHolder) holder).rl1.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).rl2.setVisibility(View.GONE);
                ((MyViewHolder) holder).rl3.setVisibility(View.GONE);
                ((MyViewHolder) holder).item_main_city_item_name.setText(list.get(position).get(0).getNickName());
                ((MyViewHolder) holder).item_main_city_item_time.setText(list.get(position).get(0).getCreateTime());
                ((MyViewHolder) holder).item_main_city_item_text.setText(list.get(position).get(0).getContent());
                ((MyViewHolder) holder).rl1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else if (list.get(position).size() == 2) {

                // Two entries: entry 0 fills the unsuffixed views, entry 1 fills the views
                // suffixed 1, and rl3 is hidden.
                String[] strings = list.get(position).get(0).getImgUrl().split(",");
                String[] strings1 = list.get(position).get(1).getImgUrl().split(",");
                Glide.with(context).load(strings[0]).apply(options).into(((MyViewHolder) holder).item_main_city_item_img);
                // The second slot uses options1 and so gets the other placeholder.
                Glide.with(context).load(strings1[0]).apply(options1).into(((MyViewHolder) holder).item_main_city_item_img1);
                ((MyViewHolder) holder).rl1.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).rl2.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).rl3.setVisibility(View.GONE);

                ((MyViewHolder) holder).item_main_city_item_name.setText(list.get(position).get(0).getNickName());
                ((MyViewHolder) holder).item_main_city_item_time.setText(list.get(position).get(0).getCreateTime());
                ((MyViewHolder) holder).item_main_city_item_text.setText(list.get(position).get(0).getContent());

                ((MyViewHolder) holder).item_main_city_item_name1.setText(list.get(position).get(1).getNickName());
                ((MyViewHolder) holder).item_main_city_item_time1.setText(list.get(position).get(1).getCreateTime());
                ((MyViewHolder) holder).item_main_city_item_text1.setText(list.get(position).get(1).getContent());
                ((MyViewHolder) holder).rl1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                ((MyViewHolder) holder).rl2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else if (list.get(position).size() == 3) {
                // Three entries: all three containers are visible, and entry i fills the views
                // with suffix i (no suffix for entry 0).
                String[] strings = list.get(position).get(0).getImgUrl().split(",");
                String[] strings1 = list.get(position).get(1).getImgUrl().split(",");
                String[] strings2 = list.get(position).get(2).getImgUrl().split(",");
                Glide.with(context).load(strings[0]).apply(options).into(((MyViewHolder) holder).item_main_city_item_img);
                Glide.with(context).load(strings1[0]).apply(options1).into(((MyViewHolder) holder).item_main_city_item_img1);
                // The third slot shares options1 with the second.
                Glide.with(context).load(strings2[0]).apply(options1).into(((MyViewHolder) holder).item_main_city_item_img2);
                ((MyViewHolder) holder).rl1.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).rl2.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).rl3.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).item_main_city_item_name.setText(list.get(position).get(0).getNickName());
                ((MyViewHolder) holder).item_main_city_item_time.setText(list.get(position).get(0).getCreateTime());
                ((MyViewHolder) holder).item_main_city_item_text.setText(list.get(position).get(0).getContent());

                ((MyViewHolder) holder).item_main_city_item_name1.setText(list.get(position).get(1).getNickName());
                ((MyViewHolder) holder).item_main_city_item_time1.setText(list.get(position).get(1).getCreateTime());
                ((MyViewHolder) holder).item_main_city_item_text1.setText(list.get(position).get(1).getContent());

                ((MyViewHolder) holder).item_main_city_item_name2.setText(list.get(position).get(2).getNickName());
                ((MyViewHolder) holder).item_main_city_item_time2.setText(list.get(position).get(2).getCreateTime());
                ((MyViewHolder) holder).item_main_city_item_text2.setText(list.get(position).get(2).getContent());
                ((MyViewHolder) holder).rl1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                ((MyViewHolder) holder).rl2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                ((MyViewHolder) holder).rl3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        } else if (holder instanceof MyViewHolder2) {

            // Same two option sets as the even-row branch, but in this layout they are assigned
            // differently: slots 0 and 2 use options1 and slot 1 uses options.
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.tupianxiaoshi).
                            placeholder(R.drawable.dongtaizhanweituda);
            RequestOptions options1 = new RequestOptions()
                    .error(R.mipmap.tupianxiaoshi).
                            placeholder(R.drawable.dongtaizhanweituxiao);

            // In this layout the visibility toggles are applied to mb2_1, mb2_2 and mb2_3, not to
            // the item2_rl containers.
            if (list.get(position).size() == 1) {
                String[] strings = list.get(position).get(0).getImgUrl().split(",");
                // Same first-URL rule as above: only the text before the first comma is loaded.
                Glide.with(context).load(strings[0]).apply(options1).into(((MyViewHolder2) holder).item2_main_city_item_img);
                ((MyViewHolder2) holder).mb2_1.setVisibility(View.VISIBLE);
                ((MyViewHolder2) holder).mb2_2.setVisibility(View.GONE);
                ((MyViewHolder2) holder).mb2_3.setVisibility(View.GONE);
                ((MyViewHolder2) holder).item2_main_city_item_name.setText(list.get(position).get(0).getNickName());
                ((MyViewHolder2) holder).item2_main_city_item_time.setText(list.get(position).get(0).getCreateTime());
                ((MyViewHolder2) holder).item2_main_city_item_text.setText(list.get(position).get(0).getContent());
                ((MyViewHolder2) holder).item2_rl1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else if (list.get(position).size() == 2) {
                // Entry 0 loads into item2_main_city_item_img with options1, and entry 1 loads
                // into item2_main_city_item_img1 with options.
                String[] strings = list.get(position).get(0).getImgUrl().split(",");
                String[] strings1 = list.get(position).get(1).getImgUrl().split(",");
                Glide.with(context).load(strings[0]).apply(options1).into(((MyViewHolder2) holder).item2_main_city_item_img);
                // With two entries this sets mb2_1 and mb2_2 visible and mb2_3 GONE, while the
                // text goes to the name/time/text views of slots 0 and 1.
                Glide.with(context).load(strings1[0]).apply(options).into(((MyViewHolder2) holder).item2_main_city_item_img1);
                ((MyViewHolder2) holder).mb2_1.setVisibility(View.VISIBLE);
                ((MyViewHolder2) holder).mb2_2.setVisibility(View.VISIBLE);
                ((MyViewHolder2) holder).mb2_3.setVisibility(View.GONE);
                ((MyViewHolder2) holder).item2_main_city_item_name.setText(list.get(position).get(0).getNickName());
                ((MyViewHolder2) holder).item2_main_city_item_time.setText(list.get(position).get(0).getCreateTime());
                ((MyViewHolder2) holder).item2_main_city_item_text.setText(list.get(position).get(0).getContent());

                ((MyViewHolder2) holder).item2_main_city_item_name1.setText(list.get(position).get(1).getNickName());
                ((MyViewHolder2) holder).item2_main_city_item_time1.setText(list.get(position).get(1).getCreateTime());
                ((MyViewHolder2) holder).item2_main_city_item_text1.setText(list.get(position).get(1).getContent());

                ((MyViewHolder2) holder).item2_rl1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                ((MyViewHolder2) holder).item2_rl2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else if (list.get(position).size() == 3) {
                // Three entries: every mb2 view is shown, and entry 2 fills the views suffixed 2,
                // with its image loaded using options1.
                String[] strings = list.get(position).get(0).getImgUrl().split(",");
                String[] strings1 = list.get(position).get(1).getImgUrl().split(",");
                String[] strings2 = list.get(position).get(2).getImgUrl().split(",");
                Glide.with(context).load(strings[0]).apply(options1).into(((MyViewHolder2) holder).item2_main_city_item_img);
                Glide.with(context).load(strings1[0]).apply(options).into(((MyViewHolder2) holder).item2_main_city_item_img1);
                Glide.with(context).load(strings2[0]).apply(options1).into(((MyViewHolder2) holder).item2_main_city_item_img2);
                ((MyViewHolder2) holder).mb2_1.setVisibility(View.VISIBLE);
                ((MyViewHolder2) holder).mb2_2.setVisibility(View.VISIBLE);
                ((MyViewHolder2) holder).mb2_3.setVisibility(View.VISIBLE);
                ((MyViewHolder2) holder).item2_main_city_item_name.setText(list.get(position).get(0).getNickName());
                ((MyViewHolder2) holder).item2_main_city_item_time.setText(list.get(position).get(0).getCreateTime());
                ((MyViewHolder2) holder).item2_main_city_item_text.setText(list.get(position).get(0).getContent());

                ((MyViewHolder2) holder).item2_main_city_item_name1.setText(list.get(position).get(1).getNickName());
                ((MyViewHolder2) holder).item2_main_city_item_time1.setText(list.get(position).get(1).getCreateTime());
                ((MyViewHolder2) holder).item2_main_city_item_text1.setText(list.get(position).get(1).getContent());

                ((MyViewHolder2) holder).item2_main_city_item_name2.setText(list.get(position).get(2).getNickName());
                ((MyViewHolder2) holder).item2_main_city_item_time2.setText(list.get(position).get(2).getCreateTime());
                ((MyViewHolder2) holder).item2_main_city_item_text2.setText(list.get(position).get(2).getContent());

                ((MyViewHolder2) holder).item2_rl1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                ((MyViewHolder2) holder).item2_rl2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                ((MyViewHolder2) holder).item2_rl3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }

    }

    /**
     * The row type depends only on position parity, not on the data. For groups sized [3,1,2],
     * position 0 uses the even layout with rl1 to rl3 shown, position 1 uses the odd layout with
     * only mb2_1 shown, and position 2 uses the even layout with rl1 and rl2 shown.
     */
    @Override
    public int getItemViewType(int position) {
        // Adapter positions are non-negative, so the remainder is always 0 or 1.
        int i = position % 2;
        if (i == 0) {
            return TYPE_BANNER;
        } else if (i == 1) {
            return TYPE_RECOMMEND;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Guards against the null list that updateData accepts, so RecyclerView shows an empty
        // list instead of throwing.
        if (list == null) return 0;
        return list.size();
    }

    /**
     * Holds the even-row layout's views: three slots, each with a container, an image, and name,
     * time and content texts, plus three rounded image views.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl1, rl2, rl3;
        private ImageView item_main_city_item_img, item_main_city_item_img1, item_main_city_item_img2;
        private TextView item_main_city_item_name, item_main_city_item_time, item_main_city_item_text, item_main_city_item_name1, item_main_city_item_time1, item_main_city_item_text1, item_main_city_item_name2, item_main_city_item_time2, item_main_city_item_text2;
        private CustomRoundAngleImageView mb1, mb2, mb3;

        /**
         * Looks up every child once when the row is created, so binding does not search the
         * hierarchy again; an id missing from item_main_city_item leaves its field null, and
         * binding then throws when it uses that field.
         */
        public MyViewHolder(View view) {
            super(view);
            rl1 = (RelativeLayout) view.findViewById(R.id.rl1);
            rl2 = (RelativeLayout) view.findViewById(R.id.rl2);
            rl3 = (RelativeLayout) view.findViewById(R.id.rl3);

            item_main_city_item_img = (ImageView) view.findViewById(R.id.item_main_city_item_img);
            item_main_city_item_img1 = (ImageView) view.findViewById(R.id.item_main_city_item_img1);
            item_main_city_item_img2 = (ImageView) view.findViewById(R.id.item_main_city_item_img2);

            item_main_city_item_name = (TextView) view.findViewById(R.id.item_main_city_item_name);
            item_main_city_item_time = (TextView) view.findViewById(R.id.item_main_city_item_time);
            item_main_city_item_text = (TextView) view.findViewById(R.id.item_main_city_item_text);

            item_main_city_item_name1 = (TextView) view.findViewById(R.id.item_main_city_item_name1);
            item_main_city_item_time1 = (TextView) view.findViewById(R.id.item_main_city_item_time1);
            item_main_city_item_text1 = (TextView) view.findViewById(R.id.item_main_city_item_text1);

            item_main_city_item_name2 = (TextView) view.findViewById(R.id.item_main_city_item_name2);
            item_main_city_item_time2 = (TextView) view.findViewById(R.id.item_main_city_item_time2);
            item_main_city_item_text2 = (TextView) view.findViewById(R.id.item_main_city_item_text2);

            // These casts require the layout to declare CustomRoundAngleImageView for mb1 to mb3;
            // any other view type throws ClassCastException at row creation.
            mb1 = (CustomRoundAngleImageView) view.findViewById(R.id.mb1);
            mb2 = (CustomRoundAngleImageView) view.findViewById(R.id.mb2);
            mb3 = (CustomRoundAngleImageView) view.findViewById(R.id.mb3);
        }
    }

    /**
     * Holder for the odd-row layout, with the same three-slot shape under item2-prefixed ids, plus
     * the mb2 views whose visibility the bind code sets per group size.
     */
    class MyViewHolder2 extends RecyclerView.ViewHolder {
        private RelativeLayout item2_rl1, item2_rl2, item2_rl3;
        private CustomRoundAngleImageView mb2_1, mb2_2, mb2_3;
        private ImageView item2_main_city_item_img, item2_main_city_item_img1, item2_main_city_item_img2;
        private TextView item2_main_city_item_name, item2_main_city_item_time, item2_main_city_item_text, item2_main_city_item_name1, item2_main_city_item_time1, item2_main_city_item_text1, item2_main_city_item_name2, item2_main_city_item_time2, item2_main_city_item_text2;

        /**
         * Every id looked up here must exist in item_main_city_item2, and the mb2 ids must be
         * CustomRoundAngleImageView, or creation or binding fails.
         */
        public MyViewHolder2(View view) {
            super(view);
            mb2_1 = (CustomRoundAngleImageView) view.findViewById(R.id.mb2_1);
            mb2_2 = (CustomRoundAngleImageView) view.findViewById(R.id.mb2_2);
            mb2_3 = (CustomRoundAngleImageView) view.findViewById(R.id.mb2_3);

            item2_rl1 = (RelativeLayout) view.findViewById(R.id.item2_rl1);
            item2_rl2 = (RelativeLayout) view.findViewById(R.id.item2_rl2);
            item2_rl3 = (RelativeLayout) view.findViewById(R.id.item2_rl3);

            item2_main_city_item_img = (ImageView) view.findViewById(R.id.item2_main_city_item_img);
            item2_main_city_item_img1 = (ImageView) view.findViewById(R.id.item2_main_city_item_img1);
            item2_main_city_item_img2 = (ImageView) view.findViewById(R.id.item2_main_city_item_img2);

            item2_main_city_item_name = (TextView) view.findViewById(R.id.item2_main_city_item_name);
            item2_main_city_item_time = (TextView) view.findViewById(R.id.item2_main_city_item_time);
            item2_main_city_item_text = (TextView) view.findViewById(R.id.item2_main_city_item_text);


            item2_main_city_item_name1 = (TextView) view.findViewById(R.id.item2_main_city_item_name1);
            item2_main_city_item_time1 = (TextView) view.findViewById(R.id.item2_main_city_item_time1);
            item2_main_city_item_text1 = (TextView) view.findViewById(R.id.item2_main_city_item_text1);

            item2_main_city_item_name2 = (TextView) view.findViewById(R.id.item2_main_city_item_name2);
            item2_main_city_item_time2 = (TextView) view.findViewById(R.id.item2_main_city_item_time2);
            item2_main_city_item_text2 = (TextView) view.findViewById(R.id.item2_main_city_item_text2);
        }
    }

    /**
     * Callback shape that receives the adapter position and the clicked view.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * Stays null until setOnItemClickListener is called.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
