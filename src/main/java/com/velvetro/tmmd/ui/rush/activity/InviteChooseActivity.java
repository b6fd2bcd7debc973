/*
 * Lets the user edit invite-list filters and returns them through EventBus. onCreateViewAfter
 * loads an InviteChooseEvent1 from the launching intent into five fields, and refreshView turns
 * those fields into icons and labels. The two toggles change their fields directly. The sort,
 * gender and destination choices only change TextView text. save converts that text back into
 * codes, posts a new InviteChooseEvent1 and finishes. Destination text comes back from
 * LXCityActivity through onActivityResult.
 */
package com.velvetro.tmmd.ui.rush.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.ui.track.activity.LXCityActivity;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.PickerViewUtils;
import com.velvetro.tmmd.util.ReturnUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InviteChooseActivity extends BaseActivity {


    @BindView(R.id.cl_video)
    ConstraintLayout clVideo;
    @BindView(R.id.cl_vip)
    ConstraintLayout clViP;
    /**
     * Not annotated, so these four are looked up by findViewById in onCreateViewAfter rather than
     * bound with the others.
     */
    ImageView tv_gx;
    TextView tv_sort;
    TextView tv_sex;
    TextView tv_destination;
    @BindView(R.id.tv_vip)
    ImageView tv_vip;

    /**
     * Working filter state: videoAuth and type toggle between 0 and 1, gender is 0 for all, 1 or
     * 2, and sort is "new", "near" or empty.
     */
    private int videoAuth=0;
    private int gender=0;
    private String target="";
    private String sort="";
    private int type=0;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_invite_choose;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // The launching intent must carry an InviteChooseEvent1 under the key "event"; its values
        // seed the screen.
        InviteChooseEvent1 serializable = (InviteChooseEvent1) getIntent().getExtras().getSerializable("event");
        videoAuth=serializable.getVideoAuth();
        gender=serializable.getGender();
        target=serializable.getTarget();
        sort=serializable.getSort();
        type=serializable.getType();

        // A stored gender of 1 shows the cl_video row and hides cl_vip; any other value does the
        // reverse.
        if(ReturnUtil.getGender(mContext) ==1){
            clViP.setVisibility(View.GONE);
            clVideo.setVisibility(View.VISIBLE);
        }else{
            clViP.setVisibility(View.VISIBLE);
            clVideo.setVisibility(View.GONE);
        }
        // These lookups must happen before refreshView, which writes to all four views.
        tv_gx=findViewById(R.id.tv_gx);
        tv_sort=findViewById(R.id.tv_sort);
        tv_sex=findViewById(R.id.tv_sex);
        tv_destination=findViewById(R.id.tv_destination);

        // Closing through R.id.ll finishes without posting, so any edits are dropped.
        findViewById(R.id.ll).setOnClickListener(v->finish());
        refreshView();
    }

    @OnClick({R.id.cl_sort,R.id.cl_sex,R.id.cl_destination,R.id.tv_gx,R.id.tv_hint,R.id.tv_vip})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_gx:

                if(videoAuth==1){
                    videoAuth=0;
                }else{
                    videoAuth=1;
                }
                tv_gx.setImageResource(videoAuth==1?R.mipmap.icon_sx_gx_1:R.mipmap.icon_sx_gx_2);
                break;

            // Resets all five values to their defaults and redraws; nothing is posted until save
            // runs.
            case R.id.tv_hint:
                videoAuth=0;
                gender=0;
                target="";
                sort="";
                type=0;
                refreshView();
                break;
            case R.id.cl_destination:
                // Each gate returns early when its helper returns false, so LXCityActivity opens
                // only after every check for the user's gender passes.
                if (!AllUtils.navToLogain(mActivity)){
                    return;
                }
                if (ReturnUtil.getGender(mContext) == 1){
                    if (!AllUtils.isPayThreshold(mActivity)){
                        return;
                    }
                    if(!AllUtils.showNotVipDialog(mActivity,"目的地筛选条件\n需要开通会员才可以使用")){
                        return;
                    }
                }else{
                    if (!AllUtils.showNotAuthenticationDialog(mActivity,"目的地筛选条件\n需要完成视频认证才可以使用")){
                        return;
                    }
                }
                LXCityActivity.startActivity(this,LXCityActivity.class,1);
                break;
            case R.id.cl_sort:
                // These labels must match the strings that save and refreshView compare against,
                // or the chosen sort maps back to "".
                List<String> optionsItems=Arrays.asList("最新发布","离我最近");
                showChooseSexView(optionsItems,"选择排序",tv_sort);

                break;
            case R.id.cl_sex:
                List<String> options=Arrays.asList("全部","男","女");
                showChooseSexView(options,"选择性别",tv_sex);
                break;
            case R.id.tv_vip:
                if(type==1){
                    type=0;
                }else{
                    type=1;
                }
                tv_vip.setImageResource(type==1?R.mipmap.icon_sx_gx_1:R.mipmap.icon_sx_gx_2);
                break;
        }
    }
    @Override
    protected void save(View view) {
        // Gender and sort are read back from the labels, not from the fields. For example, a
        // tv_sex of "女" gives gender 2, and any unmatched sort label gives "".
        gender= "男".equals(tv_sex.getText().toString()) ?1: "女".equals(tv_sex.getText().toString())?2:0;
        target= tv_destination.getText().toString();
        sort="最新发布".equals(tv_sort.getText().toString())?"new":"离我最近".equals(tv_sort.getText().toString())?"near":"";
        InviteChooseEvent1 event = new InviteChooseEvent1(videoAuth,gender,target,sort,type);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Serializable carrier for the five filter values, used both as the incoming intent extra and
     * as the posted event.
     */
    public static class InviteChooseEvent1 implements Serializable{

        private int videoAuth=0;
        private int gender=0;
        private String target="";
        private String sort="";
        private int type=0;

        public InviteChooseEvent1(int videoAuth, int gender, String target, String sort,int type) {
            this.videoAuth = videoAuth;
            this.gender = gender;
            this.target = target;
            this.sort = sort;
            this.type=type;
        }

        public int getVideoAuth() {
            return videoAuth;
        }

        public void setVideoAuth(int videoAuth) {
            this.videoAuth = videoAuth;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Accepts only LXCityActivity.REQUEST_CODE with RESULT_OK; a missing "des" extra sets the
        // destination to empty text.
        if(requestCode==LXCityActivity.REQUEST_CODE&&resultCode==RESULT_OK){
            tv_destination.setText(data.getStringExtra("des")==null?"":data.getStringExtra("des"));

        }
    }

    /**
     * Maps codes to labels as the reverse of save, so "near" shows "离我最近" and saves back as
     * "near". An unknown sort shows an empty label and saves as "".
     */
    private void refreshView(){
        tv_gx.setImageResource(videoAuth==1?R.mipmap.icon_sx_gx_1:R.mipmap.icon_sx_gx_2);
        tv_vip.setImageResource(type==1?R.mipmap.icon_sx_gx_1:R.mipmap.icon_sx_gx_2);
        tv_sex.setText(gender==1?"男":gender==2?"女":"全部");
        tv_sort.setText("new".equals(sort)?"最新发布":"near".equals(sort)?"离我最近":"");
        // TextUtils.isEmpty treats null and "" alike, so either shows empty text.
        tv_destination.setText(!TextUtils.isEmpty(target)?target:"");
    }

    /**
     * Serves both the sort and gender pickers. It writes only the picked label into the given
     * TextView, and save later derives the code from that label.
     */
    private void showChooseSexView(List<String> options, String title,TextView textView) {
        PickerViewUtils.createSinglePickerView(InviteChooseActivity.this,title,options,null,new OnOptionsSelectListener(){

            @Override
            public void onOptionsSelect(int i, int optionsItem1, int optionsItem2, View v) {
                // i is the index of the chosen entry in options, so the list order decides which
                // label appears.
                textView.setText(options.get(i));
            }

        }).show();
    }
}
