/*
 * Lets the user pick a diary topic label or create one, then returns it to the caller as an
 * activity result. On start it asks the server for labels matching an empty name and shows them as
 * tags in a flow layout. The search button, which the Enter key also triggers, either searches
 * again or creates a new label. The choice depends on a tag that the last search response left on
 * the button. Tapping a tag, or a successful create, puts the label into the launching intent,
 * sets RESULT_OK and finishes.
 */
package com.velvetro.tmmd.ui.track.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.track.model.TopicTagDetail;
import com.velvetro.tmmd.ui.track.model.TopicTagModel;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.widget.flowlayout.FlowLayout;
import com.velvetro.tmmd.widget.flowlayout.TagAdapter;
import com.velvetro.tmmd.widget.flowlayout.TagFlowLayout;
import com.velvetro.tmmd.widget.searchview.EditTextClear;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TrackTopicActivity extends BaseActivity {

    /**
     * Opens the screen with no extras. The label list starts from the empty query that initView
     * sends.
     */
    public static void startActivity(Context context) {
        ActivityUtils.startActivity(new Intent(context, TrackTopicActivity.class));
    }

    @BindView(R.id.et_search)
    EditTextClear mEtSearch;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.fl_search_records)
    TagFlowLayout mFlSearchRecords;

    /**
     * Button tag values that send searchOrAdd down the search path or the create path. The
     * response handler in getDiaryLabel sets them.
     */
    private static final String TOPIC_TAG_SEARCH = "search";
    private static final String TOPIC_TAG_CREATION = "creation";

    private TagAdapter mAdapter;

    /**
     * Latest text read from the search field. It starts empty, so the first query from initView
     * asks for labels with an empty name.
     */
    private String record = "";

    /**
     * Initially empty list handed to the tag adapter when it is created.
     */
    private ArrayList<TopicTagDetail> mList = new ArrayList<>();


    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                searchOrAdd(view);
                break;
        }
    }

    /**
     * The branch is chosen by the search button's tag, not its text. The tags are compared by
     * reference, which matches because they are set from these same constant objects. Until a
     * search response sets the tag it is null, so the create path runs. For example, if the first
     * lookup errors, typing a name and pressing search tries to create that label. On the search
     * path an empty field searches with an empty name; on the create path it shows a toast and
     * sends nothing.
     */
    private void searchOrAdd(View view) {
        record = mEtSearch.getText().toString();
        if (view.getTag() == TOPIC_TAG_SEARCH) {
            if (TextUtils.isEmpty(record)) {
                record = "";
            }
            getDiaryLabel(record);
        } else {
            if (TextUtils.isEmpty(record)) {
                ToastUtils.showShort("话题内容不能为空");
                return;
            }
            postCreationLabel(record);
        }
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        initView();
    }

    private void initView() {
        // Enter on key-down runs the same path as tapping the search button. Returning false lets
        // the field still handle the key itself.
        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    searchOrAdd(mTvSearch);
                }
                return false;
            }
        });

        mAdapter = new TagAdapter<TopicTagDetail>(mList) {
            @Override
            public View getView(FlowLayout parent, int position, TopicTagDetail topicTagDetail) {
                // Passing false returns the inflated TextView without attaching it to the flow
                // layout here.
                TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_history, mFlSearchRecords, false);
                view.setText(topicTagDetail.getDiaryLabelName());
                return view;
            }
        };
        mFlSearchRecords.setAdapter(mAdapter);

        mFlSearchRecords.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position, FlowLayout parent) {
                // A null item is ignored and the screen stays open.
                TopicTagDetail item = (TopicTagDetail) mAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                // The result rides on the intent that launched this screen. It carries the label
                // id and the label name with surrounding whitespace trimmed.
                Intent intent = getIntent();
                intent.putExtra("id", item.getId());
                intent.putExtra("labelName", item.getDiaryLabelName().trim());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // The first load uses the empty record, so the list starts with whatever the server
        // returns for an empty name.
        getDiaryLabel(record);
    }


    private void getDiaryLabel(final String record) {
        // Each callback below dismisses this progress indicator, on success, failure and network
        // error alike.
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("labelName", record);
        OkGoBase.postHeadNetInfo(mContext, "https://api.service.example//app/diary/diaryLabel", map, new StringCallback() {
            @Override
            public void onSuccess(String baseResponse, Call call, Response response) {
                ReturnUtil.isOk(TrackTopicActivity.this, baseResponse, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        LogUtils.e(TAG, s);
                        dismissProgress();
                        // A null model, null data or an empty list switches the button to create
                        // mode and leaves the previous tags on screen. Otherwise the button
                        // switches to search mode and the adapter shows the new list.
                        TopicTagModel tagModel = GsonUtils.fromJson(s, TopicTagModel.class);
                        if (tagModel == null || tagModel.getData() == null || tagModel.getData().size() == 0) {
                            // 没有匹配到,显示创建按钮
                            mTvSearch.setTag(TOPIC_TAG_CREATION);
                            mTvSearch.setText("创建");
                            return;
                        }
                        // 匹配到话题,显示搜索
                        mTvSearch.setTag(TOPIC_TAG_SEARCH);
                        mTvSearch.setText("搜索");
                        mAdapter.setData(tagModel.getData());
                        mAdapter.notifyDataChanged();
                    }

                    @Override
                    protected void onFailure(String s) {
                        dismissProgress();
                        LogUtils.e(TAG, s);
                        showToast(s);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Runs the base error handling first, then hides the progress indicator so the
                // screen is usable again.
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }

    /**
     * On success the typed name goes back untrimmed in the launching intent, with no id, and the
     * screen finishes. On failure the server message is shown and the screen stays open.
     */
    private void postCreationLabel(final String record) {
        LogUtils.e(TAG, record);
        Map<String, String> map = new HashMap<>();
        map.put("labelName", record);
        OkGoBase.postHeadNetInfo(mContext, "https://api.service.example//app/diary/addDiaryLabel", map, new StringCallback() {
            @Override
            public void onSuccess(String baseResponse, Call call, Response response) {
                ReturnUtil.isOk(TrackTopicActivity.this, baseResponse, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        LogUtils.e(TAG, s);
                        Intent intent = getIntent();
                        intent.putExtra("labelName", record);
                        setResult(RESULT_OK, intent);
                        dismissProgress();
                        finish();
                    }

                    @Override
                    protected void onFailure(String s) {
                        dismissProgress();
                        showToast(s);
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

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_track_topic;
    }

    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }
}
