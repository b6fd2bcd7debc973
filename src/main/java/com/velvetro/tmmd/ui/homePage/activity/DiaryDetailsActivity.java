/*
 * Shows one diary post and its comment thread. The launch intent supplies diaryId, and
 * onCreateViewAfter fires two requests: one fetches the post, parses it into mDiaryInfo and
 * renders it through init; the other fetches the first comment page and builds mDiaryAdapter.
 * Pull-to-refresh and load-more then page through comments, with counts as the shared page
 * counter. Sending, liking and deleting post to the server and reload the affected part on
 * success. Tapping a comment sets the reply state (parentId, coverUserId, coverNickName), which
 * postEvaluate consumes and resets.
 */
package com.velvetro.tmmd.ui.homePage.activity;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.CircleOfFriendsPopuwindow;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.recyclerView.FullyGridLayoutManager;
import com.velvetro.tmmd.ui.homePage.model.DiaryInfo;
import com.velvetro.tmmd.ui.homePage.model.DiaryReplyInfo;
import com.velvetro.tmmd.ui.homePage.view.DiaryAdapter;
import com.velvetro.tmmd.ui.invitation.activity.UserReportingActivity;
import com.velvetro.tmmd.ui.invitation.fragment.InvitationImageDialogFragment;
import com.velvetro.tmmd.ui.invitation.view.ItemInvitationAdapter;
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
 * Each server reply is routed through ReturnUtil.isOk, which hands either a payload string to
 * onSuccess or an error message to onFailure. Every method here that calls showProgress also calls
 * dismissProgress in its success, failure and transport-error paths.
 */
public class DiaryDetailsActivity extends BaseActivity {

    @BindView(R.id.img_keep_heda)
    CustomRoundAngleImageView imgKeepHeda;
    @BindView(R.id.tv_keep_name)
    TextView tvKeepName;
    @BindView(R.id.img_keep_is_vip)
    ImageView imgKeepIsVip;
    @BindView(R.id.img_keep_sex)
    ImageView imgKeepSex;
    @BindView(R.id.tv_keep_time)
    TextView tvKeepTime;
    @BindView(R.id.rv_keep_details)
    RecyclerView rvKeepDetails;
    @BindView(R.id.ed_keep_details_reply)
    EditText edKeepDetailsReply;
    @BindView(R.id.rv_tupian)
    RecyclerView rvTupian;
    @BindView(R.id.ll_pinglun)
    LinearLayout llPinglun;
    @BindView(R.id.refreshLayout_diary_list)
    SmartRefreshLayout refreshLayoutDiaryList;
    @BindView(R.id.tv_keep_dianzan)
    TextView tvKeepDianzan;
    @BindView(R.id.img_keep_dianzan)
    ImageView imgKeepDianzan;
    @BindView(R.id.img_toolbar_right_icon)
    ImageView imgToolbarRightIcon;
    @BindView(R.id.img_keep_shenfen)
    ImageView imgKeepShenfen;
    @BindView(R.id.tv_keep_address)
    TextView tvKeepAddress;
    @BindView(R.id.tv_keep_shuikanl)
    TextView tvKeepShuikanl;
    @BindView(R.id.ll_keep_dianzan)
    LinearLayout llKeepDianzan;
    @BindView(R.id.tv_keep_pinglun)
    TextView tvKeepPinglun;
    @BindView(R.id.tv_keep_content)
    TextView tvKeepContent;
    @BindView(R.id.tv_keep_fasong)
    TextView tvKeepFasong;
    /**
     * Null until the first postDiaryAlone success; the menu click checks for null, but init reads
     * it unchecked, so init may only run after this is assigned.
     */
    private DiaryInfo mDiaryInfo;
    /**
     * Created only by postEevaluateList; while it is still null, postEevaluateLists falls back to
     * that method instead of updating it.
     */
    private DiaryAdapter mDiaryAdapter;
    /**
     * One-based comment page number. It is reset to 1 on refresh and incremented before each
     * load-more. finishFailedLoad decrements it when a load-more fails, so the same page is
     * requested again. Example: with pages 1 and 2 shown, counts is 2; load-more sets 3; if that
     * fails it returns to 2, and the next pull asks for 3 again.
     */
    private int counts = 1;
    /**
     * Read from the intent with a default of 0, and sent as diaryId with every request in this
     * screen.
     */
    private int diaryId;
    /**
     * "0" or empty means a top-level comment on the post; any other value is the id the adapter
     * passed back for the comment being replied to.
     */
    private String parentId;
    private ItemInvitationAdapter itemInvitationAdapter;
    /**
     * Together with coverNickName, sent only when parentId is not "0", i.e. only for replies.
     */
    private String coverUserId;
    private String coverNickName;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_diary_details;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        // The base setup runs first so the bound views used below are available before they are
        // touched.
        super.onCreateViewAfter(savedInstanceState);
        setImmerseLayout();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setNavigationCenter("动态详情");
        // A missing extra yields 0, and the requests below are still sent with that id.
        diaryId = getIntent().getIntExtra("diaryId", 0);
        imgToolbarRightIcon.setVisibility(View.VISIBLE);
        imgToolbarRightIcon.setImageResource(R.mipmap.icon_ziliao_gengduo_default);

        // The post and the comment list are requested independently, and their callbacks may
        // arrive in either order; nothing here depends on which finishes first.
        postDiaryAlone(diaryId);//单个日记
        postEevaluateList(diaryId);//评论列表
        //发送评论
        tvKeepFasong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accounts whose type is 3 are refused with a toast; all others must also have
                // non-empty text before anything is sent.
                if (ReturnUtil.getType(DiaryDetailsActivity.this) != 3) {
                    if (!TextUtils.isEmpty(edKeepDetailsReply.getText().toString())) {
                        // postEvaluate reads the text field itself, so it must run before the
                        // field is cleared on the next lines.
                        postEvaluate();
                        edKeepDetailsReply.clearFocus();
                        edKeepDetailsReply.setText("");
                        InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        // toggleSoftInput flips the keyboard's current state rather than
                        // explicitly hiding it.
                        imm.toggleSoftInput(0,0); }else{
                        showToast("评论不能为空");
                    }
                } else {
                    showToast("普通用户不能评论");
                }
            }
        });

        //点赞
        llKeepDianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postLove();
            }
        });
        //更多
        imgToolbarRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post may not have loaded yet, or its request may have failed; without this
                // check the owner comparison below would dereference null.
                if (mDiaryInfo == null) return;
                // Both sides are compared as strings: the stored uid against the post owner's
                // numeric userId with "" appended. The owner gets the "shanchu" menu and everyone
                // else gets "jubao"; showPopu passes this type to the popup to choose its entries.
                if (ReturnUtil.getUid(DiaryDetailsActivity.this).equals(mDiaryInfo.getData().getUserId() + "")) {
                    showPopu("shanchu", diaryId, mDiaryInfo.getData().getUserId() + "");
                } else {
                    showPopu("jubao", diaryId, mDiaryInfo.getData().getUserId() + "");
                }
            }
        });
        //评论刷新
        refreshLayoutDiaryList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always reloads page 1 with 20 items and resets the paging counter to
                // match.
                postEevaluateLists(diaryId, 1, 20, refreshLayout);
                counts = 1;
            }
        });
        //评论加载
        refreshLayoutDiaryList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is advanced before the request, so the page asked for is the one
                // after the last page shown.
                counts++;
                postEevaluateLists(diaryId, counts, 20, refreshLayout);
            }
        });
    }

    /**
     * Renders mDiaryInfo into the header views, image grid and counters. It runs after every
     * successful postDiaryAlone, including the reload after a like, so the view state is rebuilt
     * from each fresh response.
     */
    private void init() {
        imgKeepHeda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountEvent countEvent = new CountEvent("diaryDataEvent");
                JAnalyticsInterface.onEvent(DiaryDetailsActivity.this, countEvent);
                Bundle bundle = new Bundle();
                bundle.putInt("id", mDiaryInfo.getData().getUserId());
                // Genders are compared as strings. Differing genders open the author's profile
                // with the author's user id; equal genders only show a toast.
                if (!("" + mDiaryInfo.getData().getGender()).equals("" + ReturnUtil.getGender(DiaryDetailsActivity.this))) {
                    //非同性
                    UserDataExhibitionActivity.openActivity(DiaryDetailsActivity.this, UserDataExhibitionActivity.class, bundle);
                } else {
                    //同性
                    showToast("同性之间不能查看详情哦");
                }
            }
        });

        // A loveFlag of 1 highlights the like icon and text and disables the like row, so postLove
        // cannot be triggered again.
        if (mDiaryInfo.getData().getLoveFlag() == 1) {
            //已点赞
            imgKeepDianzan.setImageResource(R.mipmap.icon_yaoyue_dianzhan_click);
            tvKeepDianzan.setTextColor(Color.parseColor("#8588D7"));
            llKeepDianzan.setEnabled(false);
        }
        //头像
        GlideLoadUtils.getInstance().glideLoad(DiaryDetailsActivity.this, mDiaryInfo.getData().getHeadImg(), imgKeepHeda, 0);
        // The author's avatar was loaded just above through GlideLoadUtils; this sets the nickname
        // beside it.
        tvKeepName.setText(mDiaryInfo.getData().getNickName());//昵称
        //身份认证 1已认证
        if (mDiaryInfo.getData().getIdentityStatus() == 1) {
            // The identity badge is shown only for identityStatus 1 and hidden for every other
            // value.
            imgKeepShenfen.setVisibility(View.VISIBLE);
        } else {
            imgKeepShenfen.setVisibility(View.GONE);
        }
        //性别/会员/认证
        // 1男
        if (mDiaryInfo.getData().getGender() == 1) {
            // Gender 1 branch: type 3 hides the badge; otherwise yearVip 1 shows the yearly icon,
            // or else type 1 shows the monthly icon. Any other combination leaves the badge
            // visibility as it was.
            if (mDiaryInfo.getData().getType() == 3) {
                //普通用户
                imgKeepIsVip.setVisibility(View.GONE);
            } else {
                //有会员
                //判断年会员月会员   1年会员
                if (mDiaryInfo.getData().getYearVip() == 1) {
                    //年会员
                    imgKeepIsVip.setVisibility(View.VISIBLE);
                    imgKeepIsVip.setImageResource(R.mipmap.icon_label_svip_default);
                } else if (mDiaryInfo.getData().getType() == 1) {
                    //月会员
                    imgKeepIsVip.setVisibility(View.VISIBLE);
                    imgKeepIsVip.setImageResource(R.mipmap.icon_yaoyue_vip_default);
                }
            }
            imgKeepSex.setImageResource(R.mipmap.icon_yaoyue_xingbie_nan);
        } else {
            //认证
            if (mDiaryInfo.getData().getType() == 2) {
                //有认证
                imgKeepIsVip.setVisibility(View.VISIBLE);
                // Non-1 gender branch: type 2 shows the certification badge, type 3 hides it, and
                // other types leave it unchanged.
                imgKeepIsVip.setImageResource(R.mipmap.icon_label_renzheng_default);
            } else if (mDiaryInfo.getData().getType() == 3) {
                //普通用户(无认证)
                imgKeepIsVip.setVisibility(View.GONE);
            }
            imgKeepSex.setImageResource(R.mipmap.icon_yaoyue_xingbie_nv);
        }
        // 发布时间
        tvKeepTime.setText(mDiaryInfo.getData().getCreateTime());
        // 详情
        tvKeepContent.setText(mDiaryInfo.getData().getContent());
        // 图片展示
        String imaUrls = mDiaryInfo.getData().getImgUrl();
        // Splitting on commas turns "a.jpg,b.jpg" into two entries. An empty string still yields
        // one empty element, because String.split returns the original string when there is no
        // match.
        final String[] url = imaUrls.split(",");
        //适配器
        itemInvitationAdapter = new ItemInvitationAdapter(DiaryDetailsActivity.this, url);
        // 每行3张
        rvTupian.setLayoutManager(new FullyGridLayoutManager(this, 3));
        // FullyGridLayoutManager is given a span of 3, so the images fall into rows of three.
        rvTupian.setItemAnimator(new DefaultItemAnimator());
        rvTupian.setAdapter(itemInvitationAdapter);
        // The same URLs are copied into a list for the preview dialog, so a tapped grid position
        // indexes the matching image.
        final ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < url.length; i++) {
            list.add(url[i]);
        }
        itemInvitationAdapter.setOnItemClickListener(new ItemInvitationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The full list is passed along with the tapped position, so the preview starts on
                // the image that was tapped.
                InvitationImageDialogFragment.newInstance(position, list).show(getSupportFragmentManager(), "");
            }
        });
        // 城市
        tvKeepAddress.setText(mDiaryInfo.getData().getAddress());
        // 浏览量
        tvKeepShuikanl.setText(mDiaryInfo.getData().getReadNum() + "");
        // 点赞数
        tvKeepDianzan.setText(mDiaryInfo.getData().getLoveNum() + "");
        //评论数
        tvKeepPinglun.setText(mDiaryInfo.getData().getCommentNum() + "");
    }

    /**
     * 个人日记展示
     */
    private void postDiaryAlone(int id) {
        // Sends diaryId, replaces mDiaryInfo with the parsed response and re-renders through init.
        // It is called at start-up and again after a successful like to pick up the new like state
        // and counts.
        showProgress();//加载
        Map<String, String> map = new HashMap<>();
        map.put("diaryId", id + "");
        OkGoBase.postNetInfo(DiaryDetailsActivity.this, "https://203.0.113.10:81/app/diary/diaryAlone", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(DiaryDetailsActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        dismissProgress();
                        Gson gson = new Gson();
                        mDiaryInfo = gson.fromJson(msg, DiaryInfo.class);
                        init();
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        dismissProgress();
                        showToast(errorMsg);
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
     * 获取评论
     */
    private void postEevaluateList(int id) {
        // Always requests page 1 with 20 items and builds a new adapter and layout manager,
        // replacing any previous ones. It is called at start-up, after a comment is sent, and as
        // the fallback from postEevaluateLists.
        showProgress();//加载
        Map<String, String> map = new HashMap<>();
        map.put("diaryId", id + "");
        map.put("pageNum", "1");
        map.put("pageSize", "20");
        OkGoBase.postNetInfo(DiaryDetailsActivity.this, "https://203.0.113.10:81/app/diary/evaluateList", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(DiaryDetailsActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        dismissProgress();
                        Gson gson = new Gson();
                        DiaryReplyInfo mDiaryReplyInfo = gson.fromJson(msg, DiaryReplyInfo.class);
                        mDiaryAdapter = new DiaryAdapter(DiaryDetailsActivity.this, mDiaryReplyInfo.getData().getData());
                        rvKeepDetails.setLayoutManager(new LinearLayoutManager(DiaryDetailsActivity.this));
                        rvKeepDetails.setItemAnimator(new DefaultItemAnimator());
                        rvKeepDetails.setAdapter(mDiaryAdapter);
                        mDiaryAdapter.setOnItemClickListener(new DiaryAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view, String simpleTxt, String userId, String gender) {
                                // The adapter reports clicks with a marker string and two more
                                // strings whose meaning depends on the marker. For "0x001", the
                                // reporting screen opens with reportType 5, userId as
                                // reportUserId, and the argument named gender parsed as the
                                // integer dataId.
                                if ("0x001".equals(simpleTxt)) {
                                    Bundle bundle = new Bundle();
                                    // Integer.parseInt and Integer.valueOf throw
                                    // NumberFormatException if the adapter passes non-numeric text
                                    // here.
                                    bundle.putInt("reportUserId", Integer.parseInt(userId));
                                    bundle.putInt("reportType", 5);
                                    bundle.putInt("dataId", Integer.valueOf(gender));
                                    UserReportingActivity.openActivity(DiaryDetailsActivity.this, UserReportingActivity.class, bundle);
                                } else  if ("0x2233".equals(simpleTxt)) {
                                    //个人资料展示
                                    CountEvent countEvent = new CountEvent("diaryDataEvent");
                                    JAnalyticsInterface.onEvent(DiaryDetailsActivity.this, countEvent);
                                    // Opening a profile clears the reply target, so the next send
                                    // goes out as a top-level comment.
                                    parentId ="0";
                                    coverUserId = "";
                                    coverNickName = "";
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", Integer.parseInt(userId));
                                    // Same gender rule as the header avatar: the profile opens
                                    // only when the commenter's gender string differs from the
                                    // viewer's.
                                    if (!gender.equals("" + ReturnUtil.getGender(DiaryDetailsActivity.this))) {
                                        //非同性
                                        UserDataExhibitionActivity.openActivity(DiaryDetailsActivity.this, UserDataExhibitionActivity.class, bundle);
                                    } else {
                                        //同性
                                        showToast("同性之间不能查看详情哦");
                                    }
                                }  else {
                                    //回复
                                    parentId = simpleTxt;
                                    coverUserId = userId;
                                    coverNickName = gender;
                                    edKeepDetailsReply.requestFocus();
                                    edKeepDetailsReply.setHint("回复:" + coverNickName);
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    // SHOW_FORCED opens the keyboard on the reply field even
                                    // though the focus change came from code rather than a touch.
                                    imm.showSoftInput(edKeepDetailsReply, InputMethodManager.SHOW_FORCED);
                                }
                            }
                        });
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        dismissProgress();
                        showToast(errorMsg);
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
     * 分页获取评论
     */
    private void postEevaluateLists(int id, final int pageNum, int pageSizes, final RefreshLayout refreshLayout) {
        // Fetches one comment page for refresh or load-more and settles the refresh layout's state
        // according to the page number and whether the page came back empty.
        showProgress();//加载
        Map<String, String> map = new HashMap<>();
        map.put("diaryId", id + "");
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSizes + "");
        OkGoBase.postNetInfo(DiaryDetailsActivity.this, "https://203.0.113.10:81/app/diary/evaluateList", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(DiaryDetailsActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        dismissProgress();
                        Gson gson = new Gson();
                        DiaryReplyInfo mDiaryReplyInfo = gson.fromJson(msg, DiaryReplyInfo.class);
                        // A null adapter means the initial list never loaded. Both indicators are
                        // stopped, counts is reset, and the full first-page load runs instead,
                        // since there is nothing to update or append to.
                        if (mDiaryAdapter == null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            counts = 1;
                            postEevaluateList(diaryId);
                            return;
                        }
                        // Page 1 replaces the list through updateData; later pages append through
                        // addtData. An empty or missing page ends the gesture in the no-more-data
                        // state instead of the normal finish.
                        if (pageNum == 1) {
                            if (mDiaryReplyInfo.getData().getData() != null && mDiaryReplyInfo.getData().getData().size() > 0) {
                                mDiaryAdapter.updateData(mDiaryReplyInfo.getData().getData());
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            if (mDiaryReplyInfo.getData().getData() != null && mDiaryReplyInfo.getData().getData().size() > 0) {
                                mDiaryAdapter.addtData(mDiaryReplyInfo.getData().getData());
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        dismissProgress();
                        // Rolls back the indicator, and for load-more also the counter, so a
                        // failed page is not skipped.
                        finishFailedLoad(pageNum, refreshLayout);
                        showToast(errorMsg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
                finishFailedLoad(pageNum, refreshLayout);
                // Transport errors get a fixed toast, while server-side failures above show the
                // message the server returned.
                showToast("服务器不见了");
            }
        });
    }

    /**
     * Page 1 marks the refresh as failed; any other page marks the load-more as failed and steps
     * counts back by one, to the last page that loaded.
     */
    private void finishFailedLoad(int pageNum, RefreshLayout refreshLayout) {
        if (pageNum == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
            counts--;
        }
    }

    /**
     * 提交评论
     */
    private void postEvaluate() {
        // Builds the comment request from the current field text and the reply state, then resets
        // the reply state before the request is sent.
        Map<String, String> map = new HashMap<>();
        map.put("diaryId", diaryId + "");
        // Captured in a final local so the error callback can restore it after the click handler
        // has already cleared the field.
        final String content = edKeepDetailsReply.getText().toString();
        map.put("content", content);
        // A null or empty parentId becomes "0", so the server always receives a parent value.
        if (TextUtils.isEmpty(parentId)) parentId = "0";
        map.put("parentId", parentId + "");
        // Reply-target fields are added only for replies. For example, after tapping a comment,
        // parentId holds that comment's id, and coverUserId and coverNickName go along with it.
        if (!"0".equals(parentId)) {
            map.put("coverUserId", coverUserId + "");
            map.put("coverNickName", coverNickName);
        }
        Log.e("postEvaluate: ", map.toString());
        // The reply target is cleared immediately. The error path restores the text but not the
        // target, so resending after an error posts a top-level comment.
        parentId = "0";
        coverUserId = "";
        coverNickName = "";
        OkGoBase.postNetInfo(DiaryDetailsActivity.this, "https://203.0.113.10:81/app/diary/evaluate", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(DiaryDetailsActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        edKeepDetailsReply.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edKeepDetailsReply.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        showToast("评论成功");
                        // Reloads the first page so the new comment appears; this rebuilds the
                        // adapter from scratch.
                        postEevaluateList(diaryId);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        showToast(errorMsg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                edKeepDetailsReply.setText(content);
                showToast("服务器不见了");
            }
        });
    }

    /**
     * 点赞
     */
    private void postLove() {
        // Sends only diaryId as an Object map through HttpClient. No progress indicator is shown;
        // success reloads the whole post so init applies the new loveFlag and loveNum.
        HashMap<String, Object> map = new HashMap<>();
        map.put("diaryId", diaryId);
        HttpClient.postStr(DiaryDetailsActivity.this, "https://203.0.113.10:81/app/diary/love", map, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ReturnUtil.isOk(DiaryDetailsActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        postDiaryAlone(diaryId);//单个日记
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        showToast(errorMsg);
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                // A transport failure only defers to the base callback; nothing is shown or reset
                // here.
                super.onFailure(error);
            }


        });

    }

    /**
     * Kept in a field so the click callback, created before the assignment completes, can dismiss
     * the popup; each showPopu call replaces it.
     */
    CircleOfFriendsPopuwindow mPopu;

    /**
     * type selects the popup's entries. Position 0 opens reporting with reportType 2, the owner's
     * id and the diary id; position 1 deletes; position 4 only dismisses; any other position does
     * nothing here.
     */
    public void showPopu(String type, final int id, final String UserId) {
        mPopu = new CircleOfFriendsPopuwindow(this, type, new CircleOfFriendsPopuwindow.OnClickListener() {
            @Override
            public void onClick(View v, int position) {
                if (position == 0) {
                    Log.e("onClick: ", "举报");
                    Bundle bundle = new Bundle();
                    bundle.putInt("reportUserId", Integer.parseInt(UserId));
                    bundle.putInt("reportType", 2);
                    bundle.putInt("dataId", id);
                    UserReportingActivity.openActivity(DiaryDetailsActivity.this, UserReportingActivity.class, bundle);
                    mPopu.dismiss();
                } else if (position == 1) {
                    Log.e("onClick: ", "删除");

                    postDeldiary();
                    mPopu.dismiss();
                } else if (position == 4) {
                    mPopu.dismiss();
                }
            }
        });
        mPopu.setAnimationStyle(R.style.AnimFade);
        // Must run after mPopu is assigned. It registers the dismiss listener that restores the
        // window alpha to 1 after the 0.5 dimming applied below.
        closePopu();
        // The popup is anchored to the reply field's window at the bottom, offset 20 pixels on the
        // y axis.
        mPopu.showAtLocation(edKeepDetailsReply, Gravity.BOTTOM, 0, -20);
        //设置透明度
        ViewUtil.backgroundAlpha(DiaryDetailsActivity.this, 0.5f);
    }

    //pop隐藏时恢复背景透明度
    public void closePopu() {
        mPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.backgroundAlpha(DiaryDetailsActivity.this, 1f);
            }
        });
    }

    /**
     * 删除
     */
    private void postDeldiary() {
        // Deletes the post by diaryId. On success it posts a BeanImageDelete event on the default
        // EventBus so subscribers elsewhere can react, then closes this screen.
        showProgress();
        HashMap<String, Object> map = new HashMap<>();
        map.put("diaryId", diaryId);
        HttpClient.postStr(DiaryDetailsActivity.this, "https://203.0.113.10:81/app/diary/delDiary", map, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ReturnUtil.isOk(DiaryDetailsActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        dismissProgress();
                        EventBus.getDefault().post(new BeanImageDelete("shanchu", "shanchudongtai"));
                        showToast("删除成功");
                        // finish runs only after the toast is queued, so the confirmation still
                        // appears over the previous screen.
                        finish();
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        dismissProgress();
                        showToast(errorMsg);
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                // Only the progress indicator is cleared on transport failure; the screen stays
                // open and no message is shown.
                dismissProgress();
            }
        });

    }

    @OnClick(R.id.tv_keep_fasong)
    public void onViewClicked() {
       // Resets the reply target to the post itself and sets the hint for addressing the post's
       // author, so the next send is a top-level comment.
       parentId = "0";
        coverUserId = "";
        coverNickName = "";
        edKeepDetailsReply.requestFocus();
        edKeepDetailsReply.setHint("回复:楼主");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // As in the comment-reply branch, SHOW_FORCED opens the keyboard on the input field after
        // focus is requested programmatically.
        imm.showSoftInput(edKeepDetailsReply, InputMethodManager.SHOW_FORCED);
    }
}
