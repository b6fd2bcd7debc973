/*
 * Shows one invite fetched by id and lets the viewer react to it. startActivity passes the id
 * under "arg_tag". onCreateViewAfter sends it to inviteAlone, and on success the response is
 * parsed into inviteDetailModel and rendered by init. The gxq button either opens a chat or calls
 * inviteUser through toInterested. toInterested updates isWant in the shared model so the same
 * button then leads to chat. Both requests show progress and dismiss it on success, failure or
 * error.
 */
package com.velvetro.tmmd.ui.rush.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.home.activity.UserDetailActivity;
import com.velvetro.tmmd.ui.home.activity.UserReportActivity;
import com.velvetro.tmmd.ui.news.chat.ChatUtils;
import com.velvetro.tmmd.ui.rush.adapter.ImageHorizontalAdapter;
import com.velvetro.tmmd.ui.track.model.InviteDetailModel;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ProjectUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.tencent.qcloud.tim.uikit.other.DefaultInfoDialog;
import com.velvetro.tmmd.widget.RoundImageView;
import com.velvetro.tmmd.widget.TitleView;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class InviteDetailActivity extends BaseActivity {


    /**
     * The id goes under "arg_tag", the key onCreateViewAfter reads.
     */
    public static void startActivity(Context mContext, String id) {
        Intent intent = new Intent(mContext, InviteDetailActivity.class);
        intent.putExtra("arg_tag", id);
        ActivityUtils.startActivity(intent);
    }

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.header)
    RoundImageView header;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.img_sex)
    ImageView img_sex;
    @BindView(R.id.juli)
    TextView juli;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.duixiang)
    TextView duixiang;
    @BindView(R.id.start_time)
    TextView start_time;
    @BindView(R.id.fangshi)
    TextView fangshi;
    @BindView(R.id.timeLong)
    TextView timeLong;
    @BindView(R.id.shuoming)
    TextView shuoming;
    @BindView(R.id.gxq)
    TextView gxq;
    @BindView(R.id.img_video_icon)
    ImageView img_video_icon;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;

    /**
     * Stays null until postInvitealone succeeds. init, toNews and toInterested read it, so they
     * rely on that fetch having finished.
     */
    private InviteDetailModel inviteDetailModel;

    private String id;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_invite_detail;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        id = getIntent().getStringExtra("arg_tag");
        postInvitealone(id);
    }


    /**
     * Returns early when the model has no data, leaving every view as the layout defines it.
     */
    @SuppressLint("SetTextI18n")
    private void init(){

        InviteDetailModel.DataBean data = inviteDetailModel.getData();
        if (data==null)return;


        header.setOnClickListener(v->UserDetailActivity.startActivity(mActivity,data.getUserId()));
        img_video_icon.setVisibility(data.getVideoAuth()==1?View.VISIBLE:View.GONE);

        String uid = data.getUserId();
        // The report menu appears only when the invite has a user id different from the current
        // user's. The listener rechecks the same condition when clicked.
        if(!StringUtils.isEmpty(uid)&& !StringUtils.equals(ReturnUtil.getUid(mContext), uid)){
            title.setRightID(R.mipmap.ic_more_yellow);
            title.setRightVisibility(View.VISIBLE);
            title.setRightOnClickListener(v ->{
                if(!StringUtils.isEmpty(uid)&& !StringUtils.equals(ReturnUtil.getUid(mContext), uid)){
                    UserReportActivity.startActivity(mActivity,uid);
                }
            });
        }


        // type 1 shows the badge, with its image chosen from vipType; any other type hides it.
        if(data.getType()==1){
            iv_vip.setVisibility(View.VISIBLE);
            AllUtils.setVipImg(iv_vip,data.getVipType());
        }else{
            iv_vip.setVisibility(View.GONE);
        }

        GlideLoader.loadSrcImage(mContext, data.getHeadImg(),header);
        time.setText(data.getCreateTime());
        nickname.setText(data.getNickName());
        tv_age.setText(data.getAge()+"岁");
        juli.setText(data.getDistance());
        city.setText(data.getDestination());
        duixiang.setText(data.getTarget());
        start_time.setText(data.getDepartureTime());
        fangshi.setText(data.getDepartureMethod());
        timeLong.setText(data.getDepartureLimit());
        shuoming.setText(data.getContent());

        // Age is shown only for video-authenticated users, like the video icon above.
        tv_age.setVisibility(data.getVideoAuth()==1?View.VISIBLE:View.GONE);
        img_sex.setImageResource(data.getGender()==1?R.mipmap.man_img2:R.mipmap.woman_img2);


        // The same list feeds the adapter and the photo dialog, so a clicked position indexes the
        // matching image.
        ArrayList<String> strings = ProjectUtils.slickString2Array(data.getImgUrl());
        ImageHorizontalAdapter adapter = new ImageHorizontalAdapter(strings);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) ->
                AllUtils.showPhotoDialog(getSupportFragmentManager(),position,strings)
        );



        //0全部1男2女
        if(data.getDepartureGender()==0||data.getDepartureGender()==ReturnUtil.getGender(mContext)){
            if(data.getIsWant()==1){
                setGXQ(true,"聊天");
            }else{
                setGXQ(true,"我感兴趣");
            }

            // isWant is read at click time, so after toInterested sets it to 1 the same listener
            // opens chat instead.
            gxq.setOnClickListener(v->{
                if(data.getIsWant()==1){
                        toNews();
                }else{
                        toInterested();
                }

              });
        }else{

            // Values other than 1 and 2 leave gxq as it is.
            if(data.getDepartureGender()==1){
                setGXQ(false,"对方只允许男士报名");
            }else if(data.getDepartureGender()==2){
                setGXQ(false,"对方只允许女士报名");
            }

        }

    }
    /**
     * Sets the label and clickability together. Enabled uses the white background and disabled the
     * dark one.
     */
    private void setGXQ(boolean enable,String text) {
        gxq.setText(text);
        gxq.setEnabled(enable);
        if(enable){
            gxq.setBackground(ContextCompat.getDrawable(mContext,R.color.color_ffffff));
        }else{
            gxq.setBackground(ContextCompat.getDrawable(mContext,R.color.color_1a1a1a));
        }
    }
    /**
     * Opens a chat with the invite's author, using the id, nickname, gender and avatar from the
     * loaded model.
     */
    private void toNews() {

        ChatUtils.getInstance(InviteDetailActivity.this).
                goChat(inviteDetailModel.getData().getUserId(),
                        inviteDetailModel.getData().getNickName(),
                        inviteDetailModel.getData().getGender(),
                        inviteDetailModel.getData().getHeadImg());
    }

    /**
     * Posts this invite's id to inviteUser. On success it marks interest locally and offers a
     * chat; a failure shows the returned message, and a transport error only dismisses the
     * progress.
     */
    private void toInterested() {

        showProgress();

        HashMap<String, String> params = new HashMap<>();
        params.put("inviteId", id);
        String url = "https://api.example//app/invite/inviteUser";

        OkGoBase.postHeadNetInfo(this, url, params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        dismissProgress();
                        LogUtils.e("--邀约感兴趣-- ", s);
                        // Updating the model and button locally avoids refetching the invite after
                        // a successful request.
                        inviteDetailModel.getData().setIsWant(1);
                        setGXQ(true,"聊天");
                        // The dialog's action runs toNews, so the viewer can start the chat
                        // straight away.
                        new DefaultInfoDialog(mActivity,"已告知对方您感兴趣Ta的旅行,请等待对方回应。您也可以主动和Ta聊聊",
                                "去聊聊",true,R.mipmap.icon_default_dialog_lxgxq,R.mipmap.icon_default_dialog_bg,
                                ()->toNews()).show();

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


    /**
     * Fetches the invite with the given id and renders it through init once ReturnUtil accepts the
     * response. Otherwise it shows the message or just dismisses progress.
     */
    private void postInvitealone(String id) {

        showProgress();

        HashMap<String, String> params = new HashMap<>();
        params.put("id", "" + id);
        String url = "https://api.example//app/invite/inviteAlone";

        OkGoBase.postHeadNetInfo(this, url, params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        dismissProgress();
                        LogUtils.e("--邀约详情-- ", s);
                        // The full response string is parsed, and init then reads its data
                        // section.
                        inviteDetailModel = GsonUtils.fromJson(s, InviteDetailModel.class);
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
