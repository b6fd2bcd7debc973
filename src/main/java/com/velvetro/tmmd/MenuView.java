/*
 * Bottom navigation bar with five tabs, each an icon above a text label, that keeps one tab
 * highlighted and reports tab changes to a single listener with an index from 0 to 4. Clicks on
 * the tab containers go through onClick. It greys every tab via initMenu, highlights the chosen
 * one via chooseMenu, and records its container id in checkedId. Selecting a tab from code through
 * checked(index) replays the same click path. Tabs 3 and 4 are gated by AllUtils.isPayThreshold,
 * and callers can show or hide three extra labels.
 */
package com.velvetro.tmmd;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.util.AllUtils;

import org.greenrobot.eventbus.EventBus;

public class MenuView extends LinearLayout implements View.OnClickListener{
    private TextView mTvHome, mTvPlayMate, mTvRush,  mTvMessage, mTvMine;
    private OnMenuCheckedChangeListener mListener;
    /**
     * Id of the highlighted tab container. It starts at ll1 to match the home tab highlighted in
     * init, so a first tap on home does not notify the listener. The news tab is always recorded
     * as rl_rush, whichever of its two views was clicked.
     */
    private int checkedId = R.id.ll1;
    private TextView tvNewsLabel;
    private TextView tvMyLabel;// 我的下面的文字
    private TextView tvActivityLabel;//更多下面的文字
    /**
     * Tab icons in the same order as the text views above, image1 pairing with mTvHome through
     * image5 with mTvMine; initMenu and every onClick case rely on this pairing.
     */
    ImageView image1,image2,image3,image4,image5;

    public MenuView(Context context) {
        this(context, null);
    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public MenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // attachToRoot is true, so the layout's children become children of this view, and both
        // view.findViewById and plain findViewById below find them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_menu_layout, this, true);
        mTvHome = view.findViewById(R.id.tv_home_page);
        mTvPlayMate = view.findViewById(R.id.tv_playmate);
        mTvRush = view.findViewById(R.id.tv_news);
        mTvMessage = view.findViewById(R.id.tv_move);
        mTvMine = view.findViewById(R.id.tv_my_center);
        tvNewsLabel = view.findViewById(R.id.tv_news_label);
        tvMyLabel = view.findViewById(R.id.tv_my_label);
        tvActivityLabel = view.findViewById(R.id.tv_activity_label);
        image1=findViewById(R.id.image1);
        image2=findViewById(R.id.image2);
        image3=findViewById(R.id.image3);
        image4=findViewById(R.id.image4);
        image5=findViewById(R.id.image5);
        findViewById(R.id.ll1).setOnClickListener(this);
        findViewById(R.id.ll2).setOnClickListener(this);
        findViewById(R.id.rl_rush).setOnClickListener(this);
        findViewById(R.id.ll4).setOnClickListener(this);
        findViewById(R.id.ll5).setOnClickListener(this);
        // The news label gets its own listener as well as its container, and onClick treats both
        // ids as the same tab.
        mTvRush.setOnClickListener(this);
        // Highlights home directly without calling the listener, since none can be registered yet
        // during construction.
        initMenu();
        chooseMenu(mTvHome,image1 ,R.mipmap.icon_navigation_page_click);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll1:
                // Tapping the already selected tab does nothing, so the listener fires only on an
                // actual change.
                if (checkedId != v.getId()){
                    initMenu();
                    chooseMenu(mTvHome,image1 , R.mipmap.icon_navigation_page_click);
                    checkedId = R.id.ll1;
                    if (null != mListener){
                        // The second argument is the tab position, 0 here, the same index that
                        // checked accepts.
                        mListener.checkedChange(v,0);
                    }
                }

                break;
            case R.id.ll2:
                if (checkedId != v.getId()) {
                    initMenu();
                    chooseMenu(mTvPlayMate, image2,R.mipmap.youban_tubaio_dianji);
                    checkedId = R.id.ll2;
                    if (null != mListener){
                        mListener.checkedChange(v,1);
                    }
                }

                break;
            case R.id.ll5:
                // When isPayThreshold returns false the tap is dropped: checkedId, the highlight
                // and the listener are all left untouched.
                if (!AllUtils.isPayThreshold((Activity) getContext())) {
                    return;
                }
                if (checkedId != v.getId()) {
                    initMenu();
                    chooseMenu(mTvMine,image5, R.mipmap.icon_navigation_my_click);
                    checkedId = R.id.ll5;
                    if (null != mListener){
                        mListener.checkedChange(v,4);
                    }
                }
                break;
            case R.id.tv_news:
            case R.id.rl_rush://新闻
                // Compares against rl_rush rather than v.getId(), so a tap on tv_news counts as
                // the same already selected tab.
                if (checkedId != R.id.rl_rush) {
                    initMenu();
                    chooseMenu(mTvRush,image3, R.mipmap.ic_navigation_rush_click);
                    checkedId = R.id.rl_rush;
                    if (null != mListener){
                        mListener.checkedChange(v,2);
                    }
                }
                break;
            case R.id.ll4:
                if (!AllUtils.isPayThreshold((Activity) getContext())) {
                    return;
                }
                // The event is posted on every tap that passes the gate, even when the message tab
                // is already selected, because it comes before the reselect check.
                EventBus.getDefault().post(new BeanImageDelete("点击","消息"));
                if (checkedId != v.getId()) {
                    initMenu();
                    chooseMenu(mTvMessage,image4, R.mipmap.icon_navigation_message_click);
                    checkedId = R.id.ll4;
                    if (null != mListener){
                        mListener.checkedChange(v,3);
                    }
                }
                break;
        }
    }
    /**
     * Greys all five labels and resets every icon to its default image. Callers follow it with
     * chooseMenu, so the highlight moves to one tab instead of adding to the previous one.
     */
    private void initMenu(){
        int color = getResources().getColor(R.color.color_8d8d8d);
        mTvHome.setTextColor(color);
        image1.setImageResource(R.mipmap.icon_navigation_page_default);
        mTvPlayMate.setTextColor(color);
        image2.setImageResource(R.mipmap.youban_tubaio_moren);
        mTvRush.setTextColor(color);
        image3.setImageResource(R.mipmap.ic_navigation_rush_default);
        mTvMessage.setTextColor(color);
        image4.setImageResource(R.mipmap.icon_navigation_message_default);
        mTvMine.setTextColor(color);
        image5.setImageResource(R.mipmap.icon_navigation_my_default);

    }

    /**
     * 显示新闻下面的文字
     */
    public void setTvLabel() {
        tvNewsLabel.setVisibility(VISIBLE);
    }
    /**
     * 显示我的下面的文字
     */
    public void setMyLabel() {
        tvMyLabel.setVisibility(VISIBLE);
    }
    /**
     * 我的下面的文字消失
     */
    public void setMyLabelDown() {
        tvMyLabel.setVisibility(GONE);
    }
    /**
     * 显示更多下面的文字
     */
    public void setActivityLabel() {
        tvActivityLabel.setVisibility(VISIBLE);
    }
    /**
     * 更多下面的文字消失
     */
    public void setActivityLabelDown() {
        tvActivityLabel.setVisibility(GONE);
    }
    private void chooseMenu(TextView tv,  int drawabledd) {
        if (null != tv){
            tv.setTextColor(getResources().getColor(R.color.color_main));
            tv.setCompoundDrawablesWithIntrinsicBounds(0,drawabledd,0,0);
        }
    }
    /**
     * Tints the label with color_main and sets the highlighted icon. A null label skips both
     * steps, leaving that tab grey after initMenu.
     */
    private void chooseMenu(TextView tv,  ImageView imageView,int drawabledd) {
        if (null != tv){
            tv.setTextColor(getResources().getColor(R.color.color_main));
            imageView.setImageResource(drawabledd);
        }
    }

    /**
     * Tab change callback; v is the clicked view and id is the tab position from 0 to 4, not a
     * view id.
     */
    public interface OnMenuCheckedChangeListener{
        void checkedChange(View v,int id);
    }
    /**
     * A null listener is ignored, so any listener already registered stays in place.
     */
    public void setOnMenuCheckedChangeListener(OnMenuCheckedChangeListener listener){
        if (null != listener){
            this.mListener = listener;
        }
    }
    /**
     * Selects a tab by replaying onClick, so the reselect check, pay gate and listener call all
     * apply. Any index outside 0 to 3 falls to the last tab; for example, checked(7) acts like
     * tapping ll5. Index 2 passes mTvRush, whose id tv_news shares the news case.
     */
    public void checked(int index){
        switch (index){
            case 0:
                onClick(findViewById(R.id.ll1));
                break;
            case 1:
                onClick(findViewById(R.id.ll2));
                break;
            case 2:
                onClick(mTvRush);
                break;
            case 3:
                onClick(findViewById(R.id.ll4));
                break;
            default:
                onClick(findViewById(R.id.ll5));
                break;
        }
    }
}
