/*
 * Shows one travel post fetched by id and lets the viewer act on its author. onCreateViewAfter
 * reads the id from the "arg_tag" extra and calls postInvitealone. On success, that call stores
 * the parsed entity in inviteDetailModel and runs init to fill the views and install click
 * handlers. Sending a gift, viewing or requesting a phone number, chatting and reporting all read
 * that model or the userId that init copies from it. So none of them can run before the detail
 * request succeeds. Every request shows a progress indicator and dismisses it in both its success
 * and error callbacks.
 */
package com.velvetro.tmmd.ui.rush.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.home.activity.UserDetailActivity;
import com.velvetro.tmmd.ui.home.activity.UserReportActivity;
import com.velvetro.tmmd.ui.home.model.DefaultModel;
import com.velvetro.tmmd.ui.home.model.GiftListModel;
import com.velvetro.tmmd.ui.home.model.GiveGiftModel;
import com.velvetro.tmmd.ui.news.chat.ChatUtils;
import com.velvetro.tmmd.ui.rush.adapter.ImageHorizontalAdapter;
import com.velvetro.tmmd.ui.rush.model.AppointmentDetailsEntity;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ProjectUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.tencent.qcloud.tim.uikit.other.DefaultInfoDialog;
import com.velvetro.tmmd.widget.DefaultInfoInputDialog;
import com.velvetro.tmmd.widget.GiftDialog;
import com.velvetro.tmmd.widget.RoundImageView;
import com.velvetro.tmmd.widget.TitleView;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.qcloud.tim.uikit.component.gift.GiftModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TourDetailsActivity extends BaseActivity {

    @BindView(R.id.cksjh)
    TextView cksjh;
    @BindView(R.id.end_address)
    TextView end_address;
    @BindView(R.id.end_time)
    TextView end_time;
    @BindView(R.id.header)
    RoundImageView header;
    @BindView(R.id.htll)
    TextView htll;
    @BindView(R.id.img_sex)
    ImageView img_sex;
    @BindView(R.id.img_video_icon)
    ImageView img_video_icon;
    @BindView(R.id.iv_cksjh)
    ImageView iv_cksjh;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.shuoming)
    TextView shuoming;
    @BindView(R.id.start_address)
    TextView start_address;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.xclx)
    TextView xclx;
    /**
     * Post id taken from the intent; it is the only parameter of the detail request.
     */
    private String id;
    /**
     * Author's user id, copied from the loaded post in init; the report screen and the gift and
     * phone requests all use it.
     */
    private String userId;
    /**
     * Parsed detail response, null until postInvitealone succeeds; seePhone later writes the
     * account and the seen flag into its data bean.
     */
    private AppointmentDetailsEntity inviteDetailModel;

    /**
     * Puts the post id under "arg_tag", the key onCreateViewAfter reads back.
     */
    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, TourDetailsActivity.class);
        intent.putExtra("arg_tag", id);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_tour_details;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        id = getIntent().getStringExtra("arg_tag");
        postInvitealone(id);
    }

    /**
     * Returns early without touching any view when the response carries no data bean.
     */
    private void init() {
        AppointmentDetailsEntity.DataBean data = inviteDetailModel.getData();
        if (data == null){
            return;
        }
        header.setOnClickListener(view -> {
            UserDetailActivity.startActivity(mActivity,data.getUserId());
        });
        img_video_icon.setVisibility(data.getVideoAuth() == 1 ? View.VISIBLE : View.GONE);
        userId = data.getUserId();
        // The report entry in the title bar appears only when the author id is non-empty and
        // differs from the logged-in uid; the tap handler repeats the same check before opening
        // the report screen.
        if (!StringUtils.isEmpty(userId) && !StringUtils.equals(ReturnUtil.getUid(mContext),userId)){

            title.setRightID(R.mipmap.ic_more_yellow);
            title.setRightVisibility(View.VISIBLE);
            title.setRightOnClickListener(v ->{
                if (!StringUtils.isEmpty(userId) && !StringUtils.equals(ReturnUtil.getUid(mContext),userId)){
                    UserReportActivity.startActivity(mActivity,userId);
                }
            });
        }

        // On the viewer's own post both action rows are hidden. Their click handlers are still set
        // below in either case.
        if (data.getUserId().equals(ReturnUtil.getUid(mContext))) {
            //自己
            findViewById(R.id.ll_cksjh).setVisibility(View.GONE);
            findViewById(R.id.ll_htll).setVisibility(View.GONE);
        } else {
            //别人的
            findViewById(R.id.ll_cksjh).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_htll).setVisibility(View.VISIBLE);
        }

        // Gender 1 makes the first action a gift sender; any other value makes it a phone-number
        // lookup. For example, gender 2 shows the phone icon and routes the tap to showPhone.
        if (data.getGender() == 1) {
            //男
            iv_cksjh.setImageResource(R.mipmap.icon_yy_gift);
            cksjh.setText("送礼物");
            htll.setText("和他聊聊");
            findViewById(R.id.ll_cksjh).setOnClickListener(v -> {
                // Reuses the app-wide gift list when it has entries; otherwise showGift fetches
                // it, refills that cache and then opens the dialog.
                if (App.getInstance().listGift.size() > 0) {
                    showGiftDialog(App.getInstance().listGift);
                } else {
                    showGift();
                }
            });
        } else {
            //女
            iv_cksjh.setImageResource(R.mipmap.icon_yy_phone);
            cksjh.setText("查看手机号");
            htll.setText("和她聊聊");
            findViewById(R.id.ll_cksjh).setOnClickListener(v -> {
                showPhone();
            });
        }
        findViewById(R.id.ll_htll).setOnClickListener(v -> {
            toNews(data);
        });

        // The VIP badge is shown only for type 1, and vipType chooses its image.
        if (data.getType() == 1) {
            iv_vip.setVisibility(View.VISIBLE);
            AllUtils.setVipImg(iv_vip, data.getVipType());
        } else {
            iv_vip.setVisibility(View.GONE);
        }

        GlideLoader.loadSrcImage(mContext, data.getHeadImg(), header);

        time.setText(data.getCreateTime());
        nickname.setText(data.getNickName());
        // The age gets the 岁 (years) suffix, e.g. 25 is shown as "25岁".
        tv_age.setText(data.getAge() + "岁");
        start_address.setText(data.getStartPlace());
        end_address.setText(data.getDestination());
        end_time.setText(data.getArriveTime());
        // Any travelType other than exactly "business" shows the leisure label, including null,
        // since the constant is on the left of equals.
        xclx.setText("business".equals(data.getTravelType()) ? "出差" : "旅行");
        shuoming.setText(data.getContent());
        img_sex.setImageResource(data.getGender() == 1 ? R.mipmap.man_img2 : R.mipmap.woman_img2);


        // 解析图片地址
        ArrayList<String> imgList = ProjectUtils.slickString2Array(data.getImgUrl());

        // The adapter and the click handler share imgList, so the photo dialog opens at the tapped
        // position of the same list the row shows.
        ImageHorizontalAdapter adapter = new ImageHorizontalAdapter(imgList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            AllUtils.showPhotoDialog(getSupportFragmentManager(), position, imgList);
        });
    }

    //和他聊聊
    private void toNews(AppointmentDetailsEntity.DataBean item) {
        // Opens a chat with the author, passing the id, nickname, gender and avatar taken from the
        // post.
        ChatUtils.getInstance((AppCompatActivity) mActivity).goChat(item.getUserId(), item.getNickName(), item.getGender(), item.getHeadImg());
    }

    /**
     * 查看手机号
     */
    private void showPhone() {
        // The phone flow continues only when AllUtils.showNotVipDialog returns true.
        if (AllUtils.showNotVipDialog(mActivity, "只有正式会员\n才可查看她的手机号")) {
            showPhone1();
        }
    }

    /**
     * Chooses one of three dialogs. If agreeSee is not 1, it offers a request message that
     * applyPhone sends. If agreeSee is 1 and seeFlag is false, it asks the viewer to confirm the
     * paid lookup in seePhone. If seeFlag is true, it shows the account with a copy action.
     * seePhone sets seeFlag and calls back here, so a successful lookup ends in the copy dialog.
     */
    private void showPhone1() {
        if (inviteDetailModel.getData().getAgreeSee() == 1) {
            //可以查看
            if (!inviteDetailModel.getData().isSeeFlag()) {
                new DefaultInfoDialog(mActivity, "查看手机需要扣除 38 枚金币\n是否继续？", "确定", true, R.mipmap.icon_default_dialog_phone, R.mipmap.icon_default_dialog_bg1, () -> {
                    //确定查看手机号扣费
                    seePhone();
                }).show();
            } else {
                //复制
                new DefaultInfoInputDialog(mActivity, "她的手机号", "复制", inviteDetailModel.getData().getAccount(), R.mipmap.icon_default_dialog_phone, R.mipmap.icon_default_dialog_bg1, info -> {
                    copyPhone();
                }).show();
            }
        } else {
            //进行申请
            new DefaultInfoInputDialog(mActivity, "她已设置了隐藏\n您可以申请交换手机号", "发送给她", null, R.mipmap.icon_default_dialog_phone, R.mipmap.icon_default_dialog_bg1, info -> {
                applyPhone(info);
            }).show();
        }
    }

    /**
     * 复制手机号
     */
    private void copyPhone() {
        // 获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        clipboard.setText(inviteDetailModel.getData().getAccount());
        // The copied text is the account held on the model, which seePhone replaces when the
        // server returns a non-empty number.
        showToast("复制成功");
    }


    /**
     * 显示送礼弹窗
     */
    private void showGiftDialog(List<GiftModel> giftList) {
        // A null list opens nothing.
        if (giftList != null) {
            // The dialog's selection callback sends the chosen gift through giveGift.
            new GiftDialog(mActivity, giftList, model -> {
                giveGift(model);
            }).show(getSupportFragmentManager(), "");
        }
    }

    /**
     * 送礼物
     */
    private void showGift() {
        // Loads the gift catalogue and replaces the contents of the app-wide list that init
        // checks. It then stores the returned coin balance and opens the gift dialog with the new
        // list.
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        OkGoBase.postHeadNetInfo(mActivity, "https://api.example//app/gift/list", params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgress();
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String info) {
                        Log.e(TAG, "礼物列表: " + info);
                        GiftListModel giftListModel = GsonUtils.fromJson(info, GiftListModel.class);
                        // Clearing before addAll keeps only the latest list in the shared cache
                        // instead of appending a second copy.
                        App.getInstance().listGift.clear();
                        App.getInstance().listGift.addAll(giftListModel.getData().getGift());
                        ReturnUtil.setCoinNumber(mContext, giftListModel.getData().getCoinNum() + "");
                        showGiftDialog(giftListModel.getData().getGift());
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.showShort(msg);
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
     * 赠送获取
     */
    private void giveGift(GiftModel model) {
        // Sends the chosen gift id and the author's userId; on success the stored coin count is
        // updated from the response.
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", model.getId());
        params.put("userId", userId);
        OkGoBase.postHeadNetInfo(mActivity, "https://api.example//app/gift/giveGift", params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgress();
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String info) {
                        Log.e(TAG, "赠送礼物: " + info);
                        // Parses the full response body s and stores its data field as the new
                        // coin count.
                        GiveGiftModel giveGiftModel = GsonUtils.fromJson(s, GiveGiftModel.class);
                        ReturnUtil.setCoinNumber(mContext, giveGiftModel.getData());//body类型
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.showShort(msg);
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
     * 查看手机号
     */
    private void seePhone() {
        // Requests the author's number. On success it stores any non-empty returned number as the
        // account, marks the number as seen, and calls showPhone1 again, which now shows the copy
        // dialog.
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        OkGoBase.postHeadNetInfo(mActivity, "https://api.example//app/home/seePhone", params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgress();
                Log.e("--查看手机号--", s);
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String info) {
                        DefaultModel model = GsonUtils.fromJson(info, DefaultModel.class);
                        // An empty data field keeps the account already on the model, but the seen
                        // flag is still set.
                        if (!TextUtils.isEmpty(model.getData())) {
                            inviteDetailModel.getData().setAccount(model.getData());
                        }
                        inviteDetailModel.getData().setSeeFlag(true);
                        showPhone1();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.showShort(msg);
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
     * 申请手机号
     */
    private void applyPhone(String info) {
        // Sends the author's userId, with the text typed in the request dialog as content; success
        // only shows a toast and leaves the model unchanged.
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("content", info);
        OkGoBase.postHeadNetInfo(mActivity, "https://api.example//app/home/applyPhone", params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgress();
                Log.e("--申请--", s);
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String info) {
                        showToast("申请成功");
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.showShort(msg);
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
     * 邀约详情
     */
    private void postInvitealone(String id) {
        // Unlike the other requests, progress is dismissed inside the isOk callbacks rather than
        // before them, so it stays up until the response has been checked.
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        // Appending "" turns a null id into the string "null".
        params.put("id", id + "");
        OkGoBase.postHeadNetInfo(this, "https://api.example//app/travel/travelAlone", params, new StringCallback() {
            @Override
            public void onSuccess(String info, Call call, Response response) {
                ReturnUtil.isOk(mActivity, info, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String info) {
                        dismissProgress();
                        LogUtils.e("--预告详情-- ", info);
                        // The model must be assigned before init, which reads it straight away.
                        inviteDetailModel = GsonUtils.fromJson(info, AppointmentDetailsEntity.class);
                        init();

                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgress();
                        showToast(msg);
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

}
