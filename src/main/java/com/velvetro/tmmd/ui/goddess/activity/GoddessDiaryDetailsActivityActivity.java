/*
 * Shows one diary post and its comment thread, chosen by the diaryId extra in the launching
 * intent. Startup sends two requests. postDiaryAlone loads the post, and on success init fills the
 * header views from mDiaryInfo. postEevaluateList builds the comment adapter from page 1.
 * Pull-to-refresh and load-more go through postEevaluateLists, which replaces or appends data in
 * that adapter, with the counts field tracking the page. Sending a comment uses the reply target
 * held in parentId, coverUserId and coverNickName, then reloads page 1; liking refetches the post;
 * the toolbar icon opens a popup to report the post or, for its owner, delete it.
 */
package com.velvetro.tmmd.ui.goddess.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.CircleOfFriendsPopuwindow;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.recyclerView.FullyGridLayoutManager;
import com.velvetro.tmmd.ui.homePage.activity.UserDataExhibitionActivity;
import com.velvetro.tmmd.ui.homePage.model.DiaryInfo;
import com.velvetro.tmmd.ui.homePage.model.DiaryReplyInfo;
import com.velvetro.tmmd.ui.homePage.view.DiaryAdapter;
import com.velvetro.tmmd.ui.invitation.activity.UserReportingActivity;
import com.velvetro.tmmd.ui.invitation.fragment.InvitationImageDialogFragment;
import com.velvetro.tmmd.ui.invitation.view.ItemInvitationAdapter;
import com.velvetro.tmmd.ui.mycenter.activity.OtherActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;
import com.velvetro.tmmd.util.GlideLoadUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.ViewUtil;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for a single diary post, with its comments, liking, replying and a report or delete menu;
 * views are bound by ButterKnife from the layout returned below.
 */
public class GoddessDiaryDetailsActivityActivity extends BaseActivity {

    @BindView(R.id.img_keep_heda)
    CustomRoundAngleImageView imgKeepHeda;
    @BindView(R.id.img_keep_shenfen)
    ImageView imgKeepShenfen;
    @BindView(R.id.img_keep_sex)
    ImageView imgKeepSex;
    @BindView(R.id.tv_keep_name)
    TextView tvKeepName;
    @BindView(R.id.img_keep_is_vip)
    ImageView imgKeepIsVip;
    @BindView(R.id.tv_keep_time)
    TextView tvKeepTime;
    @BindView(R.id.tv_keep_content)
    TextView tvKeepContent;
    @BindView(R.id.rv_tupian)
    RecyclerView rvTupian;
    @BindView(R.id.tv_keep_address)
    TextView tvKeepAddress;
    @BindView(R.id.tv_keep_shuikanl)
    TextView tvKeepShuikanl;
    @BindView(R.id.tv_keep_dianzan)
    TextView tvKeepDianzan;
    @BindView(R.id.tv_keep_pinglun)
    TextView tvKeepPinglun;
    @BindView(R.id.ed_keep_details_reply)
    EditText edKeepDetailsReply;
    @BindView(R.id.tv_keep_fasong)
    TextView tvKeepFasong;
    @BindView(R.id.img_keep_dianzan)
    ImageView imgKeepDianzan;
    @BindView(R.id.ll_keep_dianzan)
    LinearLayout llKeepDianzan;
    @BindView(R.id.ll_pinglun)
    LinearLayout llPinglun;
    @BindView(R.id.img_toolbar_right_icon)
    ImageView imgToolbarRightIcon;
    @BindView(R.id.rv_keep_details)
    RecyclerView rvKeepDetails;
    @BindView(R.id.item_img_shiping)
    CustomRoundAngleImageView itemImgShiping;
    @BindView(R.id.item_ll_shiping)
    RelativeLayout itemLlShiping;
    @BindView(R.id.refreshLayout_diary_list)
    SmartRefreshLayout refreshLayoutDiaryList;
    /**
     * Read from the intent; it defaults to 0 when the extra is absent, and every request on this
     * screen sends it.
     */
    private int diaryId;
    private ItemInvitationAdapter itemInvitationAdapter;
    private DiaryAdapter mDiaryAdapter;
    /**
     * Stays null until postDiaryAlone succeeds. The toolbar handler checks for null, but init and
     * the video tap read it directly, so they depend on the post having loaded.
     */
    private DiaryInfo mDiaryInfo;
    /**
     * Recreated on every showPopu call; its click callback and dismiss listener both refer to this
     * field.
     */
    CircleOfFriendsPopuwindow mPopu;
    /**
     * Reply target shared by the comment taps and postEvaluate. "0" means a top-level comment on
     * the post; any other value is the id of the comment being answered, and coverUserId and
     * coverNickName then name its author. All three are reset together.
     */
    private String parentId;
    private String coverUserId;
    private String coverNickName;
    private String content;
    /**
     * Page number of the last requested comment page. It starts at 1, is reset to 1 on refresh and
     * after a successful post, is increased before each load-more, and is decreased again when
     * that load fails.
     */
    private int counts = 1;

    @Override
    protected int getContentViewLayoutId() {
        // Supplies the layout that BaseActivity inflates before onCreateViewAfter runs.
        return R.layout.activity_goddess_diary_details_activity;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setImmerseLayout();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setNavigationCenter("动态详情");
        diaryId = getIntent().getIntExtra("diaryId", 0);
        imgToolbarRightIcon.setVisibility(View.VISIBLE);
        imgToolbarRightIcon.setImageResource(R.mipmap.icon_ziliao_gengduo_default);
        // Both requests run at once and may answer in either order; each callback dismisses the
        // progress indicator on its own path.
        postDiaryAlone(diaryId);
        postEevaluateList(diaryId);
        tvKeepFasong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored user type of 3 blocks commenting and shows a toast instead of sending.
                if (ReturnUtil.getType(GoddessDiaryDetailsActivityActivity.this)!=3){
                    if (!TextUtils.isEmpty(edKeepDetailsReply.getText().toString())) {
                        // postEvaluate reads the text field itself, so it must run before
                        // setText("") clears the field below.
                        postEvaluate();
                        edKeepDetailsReply.clearFocus();
                        edKeepDetailsReply.setText("");
                        InputMethodManager inputMethodManager= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // toggleSoftInput flips the keyboard state; it is used here on the
                        // assumption that the keyboard is open because the user has just typed.
                        inputMethodManager.toggleSoftInput(0,0);
                    } else {
                        showToast("评论不能为空");
                    }
                }else {
                    showToast("普通用户不能评论");
                }

            }
        });
        llKeepDianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postLove();
            }
        });
        imgToolbarRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDiaryInfo == null) {
                    return;
                }
                // Compares the stored uid string with the post author's id turned into text. A
                // match opens the delete menu ("shanchu"); anyone else gets the report menu
                // ("jubao"). In both cases the diary id is passed as a string.
                if (ReturnUtil.getUid(GoddessDiaryDetailsActivityActivity.this).equals(mDiaryInfo.getData().getUserId() + "")) {
                    // 删除
                    showPopu("shanchu", mDiaryInfo.getData().getUserId(), diaryId + "");
                } else {
                    // 举报
                    showPopu("jubao", mDiaryInfo.getData().getUserId(), diaryId + "");
                }
            }
        });

        refreshLayoutDiaryList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always requests page 1 with size 20 and resets counts, so the next
                // load-more asks for page 2.
                postEevaluateLists(diaryId,1,20,refreshLayout);
                counts = 1;
            }
        });
        refreshLayoutDiaryList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Increments first, then requests. For example, counts 1 becomes 2 and page 2 is
                // fetched; if that fails, finishFailedLoad puts counts back to 1.
                counts++;
                postEevaluateLists(diaryId,counts,20,refreshLayout);
            }
        });
    }

    /**
     * Fills the post header from mDiaryInfo. It runs after every successful postDiaryAlone,
     * including the refetch after a like, so listeners and adapters are set up again each time and
     * the counts shown are refreshed.
     */
    private void init() {
        imgKeepHeda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CountEvent event = new CountEvent("diaryDataEvent");
                JAnalyticsInterface.onEvent(GoddessDiaryDetailsActivityActivity.this, event);
                Bundle bundle = new Bundle();
                // The bundle is built before the gender check. If the author's gender, compared as
                // text, equals the user's own, only a toast is shown and no profile opens.
                bundle.putInt("id", mDiaryInfo.getData().getUserId());
                if ((mDiaryInfo.getData().getGender() + "").equals(ReturnUtil.getGender(GoddessDiaryDetailsActivityActivity.this) + "")) {
                    showToast("同性之间不能查看详情哦");
                    return;
                }
                UserDataExhibitionActivity.openActivity(GoddessDiaryDetailsActivityActivity.this, UserDataExhibitionActivity.class, bundle);

            }
        });
        // A loveFlag of 1 shows the liked icon and colour and disables the like layout, so the
        // same user cannot send a second like from this screen.
        if (mDiaryInfo.getData().getLoveFlag() == 1) {
            // 已点赞
            imgKeepDianzan.setImageResource(R.mipmap.icon_yaoyue_dianzhan_click);
            tvKeepDianzan.setTextColor(Color.parseColor("#8588D7"));
            llKeepDianzan.setEnabled(false);
        }
        GlideLoadUtils.getInstance().glideLoad(this, mDiaryInfo.getData().getHeadImg(), imgKeepHeda, 0);
        tvKeepName.setText(mDiaryInfo.getData().getNickName());
        // An identityStatus of 1 shows the identity badge; any other value hides it.
        if (mDiaryInfo.getData().getIdentityStatus() == 1) {
            imgKeepShenfen.setVisibility(View.VISIBLE);
        } else {
            imgKeepShenfen.setVisibility(View.GONE);
        }
        // When gender is 1: type 3 hides the badge; otherwise yearVip 1 shows one badge and type 1
        // shows another. If neither matches, the badge keeps whatever state it already had.
        if (mDiaryInfo.getData().getGender() == 1) {
            // 男
            if (mDiaryInfo.getData().getType() == 3) {
                // 普通用户
                imgKeepIsVip.setVisibility(View.GONE);

            } else {
                // 月 年 用户
                if (mDiaryInfo.getData().getYearVip() == 1) {
                    // 年
                    imgKeepIsVip.setVisibility(View.VISIBLE);
                    imgKeepIsVip.setImageResource(R.mipmap.icon_label_svip_default);
                } else if (mDiaryInfo.getData().getType() == 1) {
                    // 月
                    imgKeepIsVip.setVisibility(View.VISIBLE);
                    imgKeepIsVip.setImageResource(R.mipmap.icon_yaoyue_vip_default);
                }
            }
            imgKeepSex.setImageResource(R.mipmap.icon_yaoyue_xingbie_nan);

        } else {
            //女
            if (mDiaryInfo.getData().getType() == 2) {
                //认证
                imgKeepIsVip.setVisibility(View.VISIBLE);
                imgKeepIsVip.setImageResource(R.mipmap.icon_label_renzheng_default);

            } else if (mDiaryInfo.getData().getType() == 3) {
                // 普通用户
                imgKeepIsVip.setVisibility(View.GONE);

            }
            imgKeepSex.setImageResource(R.mipmap.icon_yaoyue_xingbie_nv);
        }
        tvKeepTime.setText(mDiaryInfo.getData().getCreateTime());
        tvKeepContent.setText(mDiaryInfo.getData().getContent());
        // An empty fileUrl selects the image grid; a non-empty fileUrl selects the video cover
        // instead, and the two containers are shown or hidden to match.
        if (TextUtils.isEmpty(mDiaryInfo.getData().getFileUrl())) {
            // 图片
            rvTupian.setVisibility(View.VISIBLE);
            itemLlShiping.setVisibility(View.GONE);
            // imgUrl is a comma-separated list. "a.jpg,b.jpg,c.jpg" gives 3 cells in one row of
            // the 3-column grid, and a fourth URL would start a second row.
            final String[] ss = mDiaryInfo.getData().getImgUrl().split(",");
            itemInvitationAdapter = new ItemInvitationAdapter(GoddessDiaryDetailsActivityActivity.this, ss);
            rvTupian.setLayoutManager(new FullyGridLayoutManager(GoddessDiaryDetailsActivityActivity.this, 3));
            rvTupian.setItemAnimator(new DefaultItemAnimator());
            rvTupian.setAdapter(itemInvitationAdapter);
            // The same URLs are copied into an ArrayList for the viewer dialog, which opens at the
            // tapped position so it can page through all images.
            final ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < ss.length; i++) {
                list.add(ss[i]);
            }
            itemInvitationAdapter.setOnItemClickListener(new ItemInvitationAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    InvitationImageDialogFragment.newInstance(position, list).show(getSupportFragmentManager(), "");
                }
            });

        } else {
            // 视频
            rvTupian.setVisibility(View.GONE);
            itemLlShiping.setVisibility(View.VISIBLE);
            // Glide loads fileUrl as the cover image inside the video container.
            Glide.with(this).load(mDiaryInfo.getData().getFileUrl()).into(itemImgShiping);
        }
        tvKeepAddress.setText(mDiaryInfo.getData().getAddress());
        // Each count has "" appended so setText gets text; passing an int to TextView.setText
        // would treat it as a resource id.
        tvKeepShuikanl.setText(mDiaryInfo.getData().getReadNum() + "");
        tvKeepDianzan.setText(mDiaryInfo.getData().getLoveNum() + "");
        tvKeepPinglun.setText(mDiaryInfo.getData().getCommentNum() + "");

    }

    /**
     * 单条日记
     *
     * @param id 日记id
     */
    private void postDiaryAlone(final int id) {
        // Posts the diary id and hands the raw response to ReturnUtil.isOk, whose onSuccess
        // receives the body parsed here. The progress indicator is dismissed on success, on
        // failure and on a transport error.
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("diaryId", id + "");
        OkGoBase.postNetInfo(this, "https://203.0.113.10:81/app/diary/diaryAlone", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(GoddessDiaryDetailsActivityActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String body) {
                        dismissProgress();
                        Gson gson = new Gson();
                        // mDiaryInfo is replaced before init runs, because init reads every header
                        // field from it.
                        mDiaryInfo = gson.fromJson(body, DiaryInfo.class);
                        init();
                    }

                    @Override
                    protected void onFailure(String message) {
                        dismissProgress();
                        showToast(message);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }

    /**
     * 日记评论列表
     *
     * @param id int id, // 日记id
     */
    private void postEevaluateList(final int id) {
        // Always loads page 1 with 20 items and builds a fresh adapter and click listener. It runs
        // at startup and after each successful comment, so a new comment resets the list to its
        // first page.
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("diaryId", id + "");
        map.put("pageNum", "1");
        map.put("pageSize", "20");
        OkGoBase.postNetInfo(this, "https://203.0.113.10:81/app/diary/evaluateList", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(GoddessDiaryDetailsActivityActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String body) {
                        dismissProgress();
                        Gson gson = new Gson();
                        DiaryReplyInfo diaryReplyInfo = gson.fromJson(body, DiaryReplyInfo.class);
                        // The new adapter replaces any earlier one, and postEevaluateLists then
                        // updates or appends to this instance through mDiaryAdapter.
                        mDiaryAdapter = new DiaryAdapter(GoddessDiaryDetailsActivityActivity.this, diaryReplyInfo.getData().getData());
                        rvKeepDetails.setLayoutManager(new LinearLayoutManager(GoddessDiaryDetailsActivityActivity.this));
                        rvKeepDetails.setItemAnimator(new DefaultItemAnimator());
                        rvKeepDetails.setAdapter(mDiaryAdapter);
                        mDiaryAdapter.setOnItemClickListener(new DiaryAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View v, String parentIds, String userId, String nickName) {
                                // The adapter uses the parentIds argument as a marker. With
                                // "0x001", the other arguments are parsed as integers: userId is
                                // the reported user, and nickName carries the data id sent with
                                // reportType 5.
                                if ("0x001".equals(parentIds)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("reportUserId", Integer.parseInt(userId));
                                    bundle.putInt("reportType", 5);
                                    bundle.putInt("dataId", Integer.valueOf(nickName));
                                    UserReportingActivity.openActivity(GoddessDiaryDetailsActivityActivity.this, UserReportingActivity.class, bundle);
                                } else if ("0x2233".equals(parentIds)) {
                                    CountEvent event = new CountEvent("diaryDataEvent");
                                    JAnalyticsInterface.onEvent(GoddessDiaryDetailsActivityActivity.this, event);
                                    parentId = "0";
                                    coverUserId = "";
                                    coverNickName = "";
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", Integer.parseInt(userId));
                                    if (nickName.equals(ReturnUtil.getGender(GoddessDiaryDetailsActivityActivity.this) + "")) {
                                        showToast("同性之间不能查看详情哦");
                                    } else {
                                        UserDataExhibitionActivity.openActivity(GoddessDiaryDetailsActivityActivity.this, UserDataExhibitionActivity.class, bundle);
                                    }
                                } else {
                                // Any other parentIds value is a comment id. It becomes the reply
                                // target, the hint shows the author's name, and the keyboard is
                                // forced open on the reply field.
                                parentId = parentIds;
                                coverUserId = userId;
                                coverNickName = nickName;
                                edKeepDetailsReply.requestFocus();
                                edKeepDetailsReply.setHint("回复:" + coverNickName);
                                InputMethodManager inputMethodManager= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputMethodManager.showSoftInput(edKeepDetailsReply, InputMethodManager.SHOW_FORCED);
                                
                            }}
                        });


                    }

                    @Override
                    protected void onFailure(String message) {
                        dismissProgress();
                        showToast(message);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();

            }
        });
    }

    /**
     * 日记评论列表
     *
     * @param id int id, // 日记id
     */
    private void postEevaluateLists(final int id, final int pageNum, int size, final RefreshLayout refreshLayout) {
        // Fetches any page for refresh or load-more. Unlike postEevaluateList, it reuses the
        // existing adapter, and it must end the refresh layout's animation on every outcome.
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("diaryId", id + "");
        map.put("pageNum", pageNum+"");
        map.put("pageSize", size+"");
        OkGoBase.postNetInfo(this, "https://203.0.113.10:81/app/diary/evaluateList", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(GoddessDiaryDetailsActivityActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String body) {
                        dismissProgress();
                        Gson gson = new Gson();
                        DiaryReplyInfo diaryReplyInfo = gson.fromJson(body, DiaryReplyInfo.class);
                        // Page 1 replaces the adapter data. An empty or null page 1 ends the
                        // refresh in the no-more-data state and leaves the current items
                        // untouched.
                        if (pageNum == 1) {
                            if (diaryReplyInfo.getData().getData() != null && diaryReplyInfo.getData().getData().size() > 0) {
                                mDiaryAdapter.updateData(diaryReplyInfo.getData().getData());
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishRefreshWithNoMoreData();
                            }

                        } else {
                            // Later pages are appended. An empty page puts the layout into the
                            // no-more-data state, which stops further load-more calls.
                            if (diaryReplyInfo.getData().getData() != null && diaryReplyInfo.getData().getData().size() > 0) {
                                mDiaryAdapter.addtData(diaryReplyInfo.getData().getData());
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }

                    }

                    @Override
                    protected void onFailure(String message) {
                        dismissProgress();
                        // Failures on both paths go through finishFailedLoad, which stops the
                        // animation and rolls the page counter back.
                        finishFailedLoad(pageNum, refreshLayout);
                        showToast(message);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
                finishFailedLoad(pageNum, refreshLayout);
                showToast("服务器不见了");

            }
        });
    }

    /**
     * For page 1, it stops the refresh and reports failure. For later pages, it lowers counts so
     * the same page is requested next time: if page 3 fails, counts drops from 3 to 2, and the
     * next load-more asks for page 3 again.
     */
    private void finishFailedLoad(int pageNum, RefreshLayout refreshLayout) {
        if (pageNum == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            counts--;
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * int diaryId, // 日记id
     * String content, // 评论内容
     * String parentId, // 父评论id
     * String coverUserId, // 回复 userid
     * String coverNickName, // 回复 nickName
     */
    private void postEvaluate() {
        // Declared final so the transport-error callback can read the content back out of the map.
        final Map<String, String> map = new HashMap<>();
        map.put("diaryId", diaryId + "");
        map.put("content", edKeepDetailsReply.getText().toString());
        // A null or empty reply target is treated as "0", a top-level comment on the post.
        if (TextUtils.isEmpty(parentId)) {
            parentId = "0";
        }
        map.put("parentId", parentId + "");
        // The cover fields are sent only for replies. With parentId "17", both coverUserId and
        // coverNickName are added; with "0", they are left out.
        if (!"0".equals(parentId)) {
            map.put("coverUserId", coverUserId + "");
            map.put("coverNickName", coverNickName);
        }
        // The reply target is reset before the request goes out, whatever its outcome, so the next
        // comment is top-level unless a comment is tapped again.
        parentId = "0";
        coverUserId = "";
        coverNickName = "";
        OkGoBase.postNetInfo(this, "https://203.0.113.10:81/app/diary/evaluate", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(GoddessDiaryDetailsActivityActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String body) {
                        edKeepDetailsReply.clearFocus();
                        InputMethodManager inputMethodManager= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // After a successful post, the keyboard is hidden, counts is reset, and
                        // page 1 is reloaded through postEevaluateList, which also replaces the
                        // adapter.
                        inputMethodManager.hideSoftInputFromWindow(edKeepDetailsReply.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);                        showToast("评论成功");
                        counts = 1;
                        postEevaluateList(diaryId);


                    }

                    @Override
                    protected void onFailure(String message) {
                        showToast(message);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The click handler has already cleared the field, so a transport error puts the
                // typed text back for resending.
                edKeepDetailsReply.setText(map.get("content"));
                showToast("服务器不见了");

            }
        });
    }

    /**
     * 点赞日记
     */
    private void postLove() {
        // Sends the diary id through HttpClient rather than OkGoBase. On success, the post is
        // refetched so init shows the new like count and the disabled liked state.
        HashMap<String, Object> map = new HashMap<>();
        map.put("diaryId", diaryId);
        HttpClient.postStr(GoddessDiaryDetailsActivityActivity.this, "https://203.0.113.10:81/app/diary/love", map, new CallBack<String>() {
            @Override
            public void onSuccess(String response) {
                ReturnUtil.isOk(GoddessDiaryDetailsActivityActivity.this, response, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String body) {
                        // 点赞成功
                        postDiaryAlone(diaryId);
                    }

                    @Override
                    protected void onFailure(String message) {
                        showToast(message);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }

    /**
     * type picks which menu the popup builds. The callback code 0 opens the report screen with
     * reportType 2 and the diary id parsed back to an int, 1 deletes the post, 4 only closes the
     * popup, and other codes are ignored.
     */
    public void showPopu(final String type, final int userId, final String id) {
        mPopu = new CircleOfFriendsPopuwindow(GoddessDiaryDetailsActivityActivity.this, type, new CircleOfFriendsPopuwindow.OnClickListener() {
            @Override
            public void onClick(View view, int type) {
                if (type == 0) {
                    // 举报
                    Log.e("onClick: ", "举报");
                    Bundle bundle = new Bundle();
                    bundle.putInt("reportUserId", userId);
                    bundle.putInt("reportType", 2);
                    bundle.putInt("dataId", Integer.parseInt(id));
                    UserReportingActivity.openActivity(GoddessDiaryDetailsActivityActivity.this, UserReportingActivity.class, bundle);
                    mPopu.dismiss();
                } else if (type == 1) {
                    Log.e("onClick: ", "删除");
                    // 删除
                    postDeldiary();
                    mPopu.dismiss();
                } else if (type == 4) {
                    // 取消
                    mPopu.dismiss();
                }
            }
        });
        mPopu.setAnimationStyle(R.style.AnimFade);
        // The dismiss listener is registered before the popup is shown, so the window dimmed to
        // 0.5 below is restored to full opacity however the popup closes.
        closePopu();
        // The reply field serves only as the anchor giving access to the window; the popup is
        // placed at the bottom of the screen.
        mPopu.showAtLocation(edKeepDetailsReply, Gravity.BOTTOM, 0, -20);
        ViewUtil.backgroundAlpha(GoddessDiaryDetailsActivityActivity.this, 0.5f);
    }

    /**
     * 关闭弹窗
     */
    public void closePopu() {
        // Registers the listener that restores the window background to alpha 1 when mPopu is
        // dismissed; mPopu must already exist.
        mPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.backgroundAlpha(GoddessDiaryDetailsActivityActivity.this, 1f);
            }
        });
    }

    /**
     * 删除日记
     */
    private void postDeldiary() {
        // On success, it posts a BeanImageDelete event on the default EventBus so subscribers
        // elsewhere can react, shows a toast, and closes this screen. Failure only hides the
        // progress indicator and shows the message.
        showProgress();
        HashMap<String, Object> map = new HashMap<>();
        map.put("diaryId", diaryId);
        HttpClient.postStr(GoddessDiaryDetailsActivityActivity.this, "https://203.0.113.10:81/app/diary/delDiary", map, new CallBack<String>() {
            @Override
            public void onSuccess(String response) {
                ReturnUtil.isOk(GoddessDiaryDetailsActivityActivity.this, response, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String body) {
                        // 删除成功
                        dismissProgress();
                        EventBus.getDefault().post(new BeanImageDelete("shanchu", "shanchudongtai"));
                        showToast("删除成功");
                        finish();
                    }

                    @Override
                    protected void onFailure(String message) {
                        dismissProgress();
                        showToast(message);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                dismissProgress();
            }
        });
    }


    /**
     * ButterKnife routes taps on the video container and the comment button here. A video tap
     * passes imgUrl as "url", with type 1, to OtherActivity.
     */
    @OnClick({R.id.item_ll_shiping, R.id.ll_pinglun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_ll_shiping:
                Bundle bundle = new Bundle();
                bundle.putString("url", mDiaryInfo.getData().getImgUrl());
                bundle.putInt("type", 1);
                OtherActivity.openActivity(GoddessDiaryDetailsActivityActivity.this, OtherActivity.class, bundle);
                break;
            case R.id.ll_pinglun:
                // The comment button makes the post itself the reply target and clears any comment
                // reply chosen earlier, then focuses the field and forces the keyboard open.
                parentId = "0";
                coverUserId = "";
                coverNickName = "";
                edKeepDetailsReply.requestFocus();
                edKeepDetailsReply.setHint("回复:楼主");
                InputMethodManager inputMethodManager= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(edKeepDetailsReply, InputMethodManager.SHOW_FORCED);

                break;
        }
    }
}
