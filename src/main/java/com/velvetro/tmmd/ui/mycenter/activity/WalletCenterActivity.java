/*
 * Lets the user withdraw money from the balance passed in when the screen is opened. navToActivity
 * puts the balance into the intent, and onCreateViewAfter reads it back, builds a three-column
 * grid of six fixed amounts and asks the server whether a withdrawal is currently allowed. Tapping
 * a grid cell marks that cell as the only checked item in the adapter's data. Tapping submit runs
 * withdraw, which checks the account, the name, the chosen amount and the balance in that order,
 * then posts the request. On a success code the confirmation dialog's button closes the activity.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.BaseEntity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.recyclerView.GridItemDecoration;
import com.velvetro.tmmd.ui.mycenter.model.WithdrawMoneyItemBean;
import com.velvetro.tmmd.ui.mycenter.view.WithdrawMoneyAdapter;
import com.velvetro.tmmd.util.NumberUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.tencent.qcloud.tim.uikit.other.DefaultInfoDialog;
import com.velvetro.tmmd.widget.StatusBarHeightView;
import com.velvetro.tmmd.widget.TitleView;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@SuppressWarnings("all")
/**
 * 钱包中心
 */
public class WalletCenterActivity extends BaseActivity {
    //region widget
    @BindView(R.id.title)
    TitleView mTitle;
    @BindView(R.id.status_bar)
    StatusBarHeightView mStatusBar;
    @BindView(R.id.imageView13)
    ImageView mImageView13;
    @BindView(R.id.textView28)
    TextView mTextView28;
    @BindView(R.id.number)
    TextView mNumber;
    @BindView(R.id.imageView15)
    ImageView mImageView15;
    @BindView(R.id.edt_account)
    EditText mEdtAccount;
    @BindView(R.id.linearLayout5)
    LinearLayout mLinearLayout5;
    @BindView(R.id.edt_name)
    EditText mEdtName;
    @BindView(R.id.linearLayout4)
    LinearLayout mLinearLayout4;
    @BindView(R.id.textView29)
    TextView mTextView29;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.textView30)
    TextView mTextView30;
    @BindView(R.id.textView31)
    TextView mTextView31;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    //endregion
    double balance;
    /**
     * Holds the six amount items. Its data list is the only record of which amount is selected,
     * written by the item click listener and read by getChecked.
     */
    private WithdrawMoneyAdapter mAdapter;
    List<TextView> listTv;
    /**
     * Last result code from either request; both network callbacks overwrite it.
     */
    int status;

    /**
     * The amount travels as the "balance" double extra. onCreateViewAfter reads it with a 0.0
     * default, so opening the screen without it shows zero and every amount then fails the balance
     * check.
     */
    public static void navToActivity(Activity activity, double money) {
        Intent intent = new Intent(activity, WalletCenterActivity.class);
        intent.putExtra("balance", money);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_wallet_center;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        balance = getIntent().getDoubleExtra("balance", 0.0);
        // The grid and its adapter are built before the status request starts, so the submit path
        // always has a data list to scan.
        initRecyclerView();
        queryWitdrawStatus();
        mNumber.setText(NumberUtils.doubleTrans(balance));

    }

    // 初始化recyclerView
    private void initRecyclerView() {
        mAdapter = new WithdrawMoneyAdapter(getMoneyList());
        // Three columns for six items gives two rows of three. The decoration is given the same
        // span count and an 8dp gap.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new GridItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.dp_8)));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Checks only the tapped position and clears every other item, so at most one
                // amount is selected; tapping position 2 leaves only the 1200 item checked.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    mAdapter.getData().get(i).setChecked(position == i);
                }
                // Passes the same list back to the adapter so that every cell redraws with its new
                // checked state.
                mAdapter.setNewData(mAdapter.getData());
            }
        });
    }

    // 获取提现金额数据
    private List<WithdrawMoneyItemBean> getMoneyList() {
        List<WithdrawMoneyItemBean> list = new ArrayList<>();
        // The amounts in display order, from 500 at index 0 to 3000 at index 5. The loop bound of
        // 6 has to match this array's length or the loop runs past its end.
        int arr[] = {500, 800, 1200, 2000, 2500, 3000};
        for (int i = 0; i < 6; i++) {
            WithdrawMoneyItemBean itemBean = new WithdrawMoneyItemBean();
            itemBean.setMoney(arr[i]);
            list.add(itemBean);
        }
        return list;
    }

    /**
     * Shows a one-button dialog with a fixed background; the validation paths pass a null
     * listener, and only the success path passes one.
     */
    private void showConmmonTipDialog(String content, int imgId, DefaultInfoDialog.BackListener listener) {
        new DefaultInfoDialog(this, content, "好的", imgId, R.mipmap.icon_default_dialog_bg, listener).show();
    }

    /**
     * Sends an empty parameter map; the answer's code decides whether the cannot-withdraw notice
     * appears. The progress indicator shown here is dismissed on success, on failure and on
     * transport error.
     */
    private void queryWitdrawStatus() {
        showProgress();
        HashMap<String, String> paramst = new HashMap<>();
        OkGoBase.postHeadNetInfo(mContext, "https://api.example//app/order/moneyStatus", paramst, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.e(TAG, s);

                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        LogUtils.e(TAG, data);
                        BaseEntity baseEntity = GsonUtils.fromJson(data, BaseEntity.class);
                        // Any nonzero code reveals mTvStatus. This code does not hide it again,
                        // and a zero code leaves its visibility unchanged.
                        status = baseEntity.getCode();
                        if (baseEntity.getCode() != 0) {
                            // 不能提现
                            mTvStatus.setVisibility(View.VISIBLE);
                        }
                        dismissProgress();
                        LogUtils.e(TAG, data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgress();
                        ToastUtils.showShort(msg);
                    }
                });

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A transport error only hides the progress indicator and shows no message of its
                // own here.
                dismissProgress();
            }
        });
    }

    /**
     * API：提现接口
     */
    private void withdraw() {
        // The checks run in order: account, name, selected amount, balance. The first one that
        // fails shows its message and returns before any request or progress indicator.
        String account = mEdtAccount.getText().toString();
        String name = mEdtName.getText().toString();
        // 账号不能为空
        if (StringUtils.isEmpty(account)) {
            showConmmonTipDialog("请完善提现账号", R.mipmap.icon_dialog_account, null);
            return;
        }
        // 提现人姓名不能为空
        if (StringUtils.isEmpty(name)) {
            showConmmonTipDialog("请完善提现人姓名", R.mipmap.icon_dialog_account, null);
            return;
        }
        // 选中的提现金额
        WithdrawMoneyItemBean withDrawBean = getChecked();
        // Null means no cell has been tapped since the grid was built.
        if (withDrawBean == null) {
            ToastUtils.showShort("请选择提现金额");
            return;
        }

        // 判断是否余额是够
        if (balance < withDrawBean.getMoney()) {
            // Reached only when the balance is strictly below the chosen amount. With a balance of
            // 1000, picking 1200 lands here, while 800 or exactly 1000 passes.
            showConmmonTipDialog("当前余额不足", R.mipmap.icon_dialog_balance, null);
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        // The amount is turned into a string by concatenation; the name and account go as typed,
        // without trimming.
        params.put("money", "" + withDrawBean.getMoney());
        params.put("transName", name);
        params.put("transAccount", account);

        // Progress is shown only after every local check has passed.
        showProgress();
        OkGoBase.postHeadNetInfo(mContext, "https://api.example//app/order/trans", params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.e(TAG, s);
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        BaseEntity baseEntity = GsonUtils.fromJson(data, BaseEntity.class);
                        status = baseEntity.getCode();
                        // Code 0 means the request was accepted: the dialog's button finishes the
                        // activity. Any other code shows the server message and leaves the form
                        // open for another try.
                        if (baseEntity.getCode() == 0) {
                            showConmmonTipDialog("提现申请已提交\n审核人员将尽快处理", R.mipmap.icon_dialog_money, new DefaultInfoDialog.BackListener() {
                                @Override
                                public void back() {
                                    finish();
                                }
                            });

                        } else {
                            ToastUtils.showShort(baseEntity.getMsg());
                        }
                        // Runs after either branch, so the progress indicator closes behind the
                        // success dialog too.
                        dismissProgress();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        LogUtils.e(TAG, "msg:" + msg);
                        dismissProgress();
                        ToastUtils.showShort(msg);
                    }
                });

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtils.e(TAG, "e:" + e);
                // As with the status query, a transport error only logs and hides the progress
                // indicator.
                dismissProgress();
            }
        });

    }

    // 获取选中的提现金额
    private WithdrawMoneyItemBean getChecked() {
        // Returns the first checked item or null. The click listener keeps at most one item
        // checked, so the first is also the only one.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            WithdrawMoneyItemBean tag = mAdapter.getData().get(i);
            if (tag.isChecked()) {
                return mAdapter.getData().get(i);
            }
        }
        return null;
    }

    @OnClick(R.id.submit)
    public void onViewClicked(View view) {
        // Only the submit id is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.submit:
                withdraw();
                break;
        }
    }
}
