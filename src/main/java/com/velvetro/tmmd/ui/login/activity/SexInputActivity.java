/*
 * Lets the user pick one view on sex from a list fetched from the sexView endpoint and returns it
 * to the caller. getData posts an empty request, appends the parsed items to mList and notifies
 * the adapter. The adapter draws each item as a tag in a flow layout. Tapping a tag puts its
 * getOccupation text into a "content" extra, sets RESULT_OK and finishes. The caller receives it
 * in onActivityResult under the request code given to startActivity.
 */
package com.velvetro.tmmd.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.login.model.SexInputEntity;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.widget.TitleView;
import com.velvetro.tmmd.widget.flowlayout.FlowLayout;
import com.velvetro.tmmd.widget.flowlayout.TagAdapter;
import com.velvetro.tmmd.widget.flowlayout.TagFlowLayout;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Description 选择对性的看法
 */
public class SexInputActivity extends BaseActivity {

    @BindView(R.id.fl_search_records)
    TagFlowLayout mFlSearchRecords;
    @BindView(R.id.title)
    TitleView title;
    /**
     * Declared with the raw TagAdapter type, so getItem results are cast back to
     * SexInputEntity.DataBean in the tap handler.
     */
    TagAdapter mTagAdapter;

    /**
     * Shared by the adapter and getData; getData appends to it, so each call adds the fetched
     * items after any that are already there.
     */
    private ArrayList<SexInputEntity.DataBean> mList = new ArrayList<>();

    /**
     * Uses startActivityForResult, so the caller must be an Activity, and the result comes back
     * under code.
     */
    public static void startActivity(Activity context, String content, int code) {
        Intent intent = new Intent(context, SexInputActivity.class);
        intent.putExtra("content", content);
        context.startActivityForResult(intent, code);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_sex_input;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        title.setTVTitle("对性的看法");
        title.setSaveTitle("保存");
        // The save button stays hidden because a choice is made by tapping a tag.
        title.setSaveShow(View.GONE);
        mTagAdapter = new TagAdapter<SexInputEntity.DataBean>(mList) {
            @Override
            public View getView(FlowLayout parent, int position, SexInputEntity.DataBean bean) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_history, mFlSearchRecords, false);
                // 15dp of horizontal padding is converted to pixels, and the vertical padding is
                // set to 0.
                tv.setPadding(AllUtils.dp2px(mContext, 15), 0, AllUtils.dp2px(mContext, 15), 0);
                tv.setText(bean.getOccupation());
                // Chosen items use the main background with white text; all others use the
                // req_item background with grey text.
                if(bean.isChoose()){
                    tv.setBackground(ContextCompat.getDrawable(mContext,R.drawable.radius_main_bg));
                    tv.setTextColor(ContextCompat.getColor(mContext,R.color.color_ffffff));
                }else{
                    tv.setBackground(ContextCompat.getDrawable(mContext,R.drawable.req_item));
                    tv.setTextColor(ContextCompat.getColor(mContext,R.color.color_bfbfbf));
                }
                return tv;
            }
        };
        mFlSearchRecords.setAdapter(mTagAdapter);
        mFlSearchRecords.setOnTagClickListener((view, position, parent) -> {
            SexInputEntity.DataBean bean = (SexInputEntity.DataBean) mTagAdapter.getItem(position);
            // A null item ends the tap with no result, and the screen stays open.
            if (bean == null) {
                return;
            }
            Intent i = new Intent();
            i.putExtra("content", bean.getOccupation());
            setResult(RESULT_OK, i);
            finish();
        });
        getData();
    }

    /**
     * 获取列表
     */
    private void getData() {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        dismissProgress();
        OkGoBase.postHeadNetInfo(mContext, "https://app.service.example//app/common/sexView", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.e(TAG, s);
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String body) {
                        dismissProgress();
                        // The parsed items are appended to mList, the list the adapter was built
                        // on.
                        SexInputEntity model = GsonUtils.fromJson(body, SexInputEntity.class);
                        mList.addAll(model.getData());
                        // notifyDataChanged makes the flow layout rebuild its tags from mList.
                        mTagAdapter.notifyDataChanged();
                    }

                    @Override
                    protected void onFailure(String s) {
                        dismissProgress();
                        ToastUtils.showShort(s);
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
