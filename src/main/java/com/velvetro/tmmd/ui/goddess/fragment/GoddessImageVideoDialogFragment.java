/*
 * Full-screen dialog that pages through a user's album (images and videos) taken from a
 * GoddessDataInfo in its arguments. One child fragment per album entry is built in onCreateView,
 * and dateList, fragmentList and showPosition share the same index so the counter, the check box
 * and delete all refer to the shown page. The user can toggle an entry's snapchat flag through a
 * network request or delete the current entry after a confirmation popup. The host window is
 * marked FLAG_SECURE while the dialog exists, and the dialog talks to other screens through
 * BeanImageDelete events on EventBus. Create it through newInstance, because onCreateView needs
 * the data that onCreate reads from the arguments.
 */
package com.velvetro.tmmd.ui.goddess.fragment;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.goddess.model.GoddessDataInfo;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.view.SimperImageVideoPageAdapter;
import com.velvetro.tmmd.util.ReturnUtil;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoddessImageVideoDialogFragment extends DialogFragment {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.viewPage)
    ViewPager viewPage;

    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.img_toolbar_left_icon_jiaozi_dialog)
    ImageView imgToolbarLeftIconJiaoziDialog;
    @BindView(R.id.tv_dialog_shanchu)
    TextView tvDialogShanchu;
    @BindView(R.id.tv_dialog_is_yuehou)
    TextView tvDialogIsYuehou;
    @BindView(R.id.rl_is_yuehoujifen)
    RelativeLayout rlIsYuehoujifen;
    @BindView(R.id.img_dialog_is_yuehou)
    CheckBox imgDialogIsYuehou;

    /**
     * Same length and order as dateList: entry i of dateList is shown by fragment i.
     */
    List<Fragment> fragmentList = new ArrayList<>(); //展示Fragment界面的集合
    private List<GoddessDataInfo.DataBean.UserAlbumsBean> dateList = new ArrayList<>(); //图片视频集合

    SimperImageVideoPageAdapter simperPageAdapter;

    /**
     * Index of the shown page in both lists; updated by onPageSelected and read by the toggle and
     * delete handlers.
     */
    private int showPosition;  //当前position
    private GoddessDataInfo beanDate;  // 数据

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flags the host activity window as secure; onDestroyView clears it again.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ImageVideoDialog);
        // Without arguments beanDate stays null, and onCreateView dereferences it, so the
        // arguments are required.
        if (getArguments() != null) {
            beanDate = (GoddessDataInfo) getArguments().getSerializable("list_date");
            showPosition = getArguments().getInt("list_position", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView so toComplete only receives events
        // while the view exists.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.dialog_viewpage, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The dialog has its own window, so it needs FLAG_SECURE as well.
        if (getDialog() != null) {
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        /**
         * 标题栏设置监听
         */
        imgToolbarLeftIconJiaoziDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Flips the shown entry: checked sends snapchat 2 and unchecks, unchecked sends 1 and
        // checks. The box changes at once, before the request answers.
        rlIsYuehoujifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgDialogIsYuehou.isChecked()) {
                    postEditalbum(dateList.get(showPosition).getId(), 2);
                    imgDialogIsYuehou.setChecked(false);
                } else {
                    postEditalbum(dateList.get(showPosition).getId(), 1);
                    imgDialogIsYuehou.setChecked(true);
                }
            }
        });

        // Disabled so the box cannot be toggled directly; only the surrounding row changes it,
        // through the handler above.
        imgDialogIsYuehou.setEnabled(false);

        tvDialogShanchu.setVisibility(View.VISIBLE);
        tvDialogShanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        // Entries are appended, so onCreateView relies on dateList being empty beforehand.
        dateList.addAll(beanDate.getData().getUserAlbums());

        for (int i = 0; i < dateList.size(); i++) {
            // Only "image" gets an image page; any other file type, null included, gets a video
            // page.
            if ("image".equals(dateList.get(i).getFileType())) {
                fragmentList.add(GoddessImageFragment.newInstance("", dateList.get(i)));
            } else {
                fragmentList.add(GoddessVideoFragment.newInstance("", dateList.get(i)));
            }
        }

        simperPageAdapter = new SimperImageVideoPageAdapter(getChildFragmentManager(), fragmentList);
        viewPage.setAdapter(simperPageAdapter);
        viewPage.setCurrentItem(showPosition);

        // A snapchat value of 1 shows as checked; any other value shows unchecked.
        if (dateList.get(showPosition).getSnapchat() == 1) {
            imgDialogIsYuehou.setChecked(true);
        } else {
            imgDialogIsYuehou.setChecked(false);
        }

        // The int sum is evaluated before the string join, so showPosition 0 with 3 pages gives
        // "1/3".
        tvPosition.setText(showPosition + 1 + "/" + fragmentList.size());
        viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps showPosition, the counter and the check box in step with the page the user
                // swiped to.
                showPosition = position;
                tvPosition.setText(position + 1 + "/" + fragmentList.size());
                if (dateList.get(showPosition).getSnapchat() == 1) {
                    imgDialogIsYuehou.setChecked(true);
                } else {
                    imgDialogIsYuehou.setChecked(false);
                }

                // Sets a handler identical to the earlier one; both read showPosition at click
                // time.
                rlIsYuehoujifen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (imgDialogIsYuehou.isChecked()) {
                            postEditalbum(dateList.get(showPosition).getId(), 2);
                            imgDialogIsYuehou.setChecked(false);
                        } else {
                            postEditalbum(dateList.get(showPosition).getId(), 1);
                            imgDialogIsYuehou.setChecked(true);
                        }
                    }
                });

                imgDialogIsYuehou.setEnabled(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Undoes the FLAG_SECURE set on the host window in onCreate.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Packs the start page and data into arguments, which onCreate reads under the same keys.
     */
    public static GoddessImageVideoDialogFragment newInstance(int postion, GoddessDataInfo data) {
        GoddessImageVideoDialogFragment fragment = new GoddessImageVideoDialogFragment();

        Bundle args = new Bundle();
        args.putInt("list_position", postion);
        args.putSerializable("list_date", data);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 在viewPage中删除数据
     */
    private void deleteCurrentPositions() {
        // The event carries showPosition as it was before removal, so listeners get the index of
        // the deleted entry.
        EventBus.getDefault().post(new BeanImageDelete(showPosition, "Goddessrefresh"));
        dateList.remove(viewPage.getCurrentItem());
        // The last remaining page was deleted, so the dialog closes instead of showing an empty
        // pager.
        if (fragmentList.size() == 1) {
            fragmentList.remove(0);
            dismiss();
            return;
        } else {
            // The adapter is rebuilt over the shortened list and the pager moves one page back,
            // e.g. deleting page 2 of 3 leaves 2 pages and shows page 1.
            if (showPosition != 0) {
                fragmentList.remove(viewPage.getCurrentItem());
                simperPageAdapter = new SimperImageVideoPageAdapter(getChildFragmentManager(), fragmentList);
                viewPage.setAdapter(simperPageAdapter);
                viewPage.setCurrentItem(showPosition - 1);
                // showPosition is set directly only for the move from page 1 to page 0.
                if (showPosition == 1) {
                    showPosition = 0;
                }
            } else {
                // Deleting the first page keeps index 0, which now shows the entry that followed
                // it.
                fragmentList.remove(viewPage.getCurrentItem());
                simperPageAdapter = new SimperImageVideoPageAdapter(getChildFragmentManager(), fragmentList);
                viewPage.setAdapter(simperPageAdapter);
                viewPage.setCurrentItem(showPosition);
            }
        }
        tvPosition.setText(showPosition + 1 + "/" + fragmentList.size());

        simperPageAdapter.notifyDataSetChanged();

    }

    /**
     * 接收事件类型
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toComplete(BeanImageDelete event) {
        // Other BeanImageDelete types arrive here too; only this one closes the dialog.
        if ("GoddesstuichuMy".equals(event.getType())) {
            dismiss();
        }

    }

    /**
     * Sends the new snapchat value for album id. On success every loaded entry with that id takes
     * the value and a "Checked" event is posted; on failure only a toast is shown.
     */
    private void postEditalbum(final int id, int snapchat) {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + id);
        params.put("snapchat", "" + snapchat);

        OkGoBase.postHeadNetInfo(getActivity(), "https://203.0.113.1:81/app/personal/editAlBum", params,
                new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                            @Override
                            protected void onSuccess(String str) {
                                for (GoddessDataInfo.DataBean.UserAlbumsBean album : dateList) {
                                    if (album.getId() == id) {
                                        album.setSnapchat(snapchat);
                                    }
                                }
                                 //发送私密通知
                                EventBus.getDefault().post(new BeanImageDelete(id, 1, "Checked"));

                            }

                            @Override
                            protected void onFailure(String str) {
                                // The response can arrive after the fragment is detached, when
                                // there is no activity for a toast.
                                if (getActivity() == null) {
                                    return;
                                }
                                Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity(), "服务器不见了", Toast.LENGTH_SHORT).show();
                    }
                });

    }


    /**
     * Confirmation popup, rebuilt on every showDialog call.
     */
    private AlertDialog dialog; //删除确认弹窗
    private TextView tvChakanziliaoMingzi, tvChakanziliaoJihui, tvChakanziliaoQuxiao, tvChakanziliaoShiyong; //弹窗的组件

    /**
     * 弹窗显示确认删除提示框
     */
    private void showDialog() {
        // Opens the delete confirmation. The view named Quxiao carries the confirm label and
        // deletes; the one named Shiyong carries the cancel label and only closes.
        ContextThemeWrapper cw = new ContextThemeWrapper(getActivity(), R.style.circle_vague_dialog_style);

        dialog = new AlertDialog.Builder(cw).create();
        dialog.setCanceledOnTouchOutside(false);  //点击外面不能取消
        dialog.setCancelable(false);
        // Clearing this flag lets the dialog window take the soft keyboard, and the input mode
        // asks for it to be shown.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // show() comes before setContentView below so the dialog's own layout, installed when
        // shown, does not replace the custom one.
        dialog.show();
        final Window window = dialog.getWindow();

        final DisplayMetrics dm = getResources().getDisplayMetrics();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.5f;  //黑暗度
        // Multiplying by 1 gives the full screen height and width.
        layoutParams.height = dm.heightPixels * 1;  //高度设置为屏幕的1.0
        layoutParams.width = dm.widthPixels * 1;   //宽度设置为屏幕的1.0
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.popup_tuichutishi);

        tvChakanziliaoMingzi = window.findViewById(R.id.tv_chakanziliao_mingzi);
        tvChakanziliaoJihui = window.findViewById(R.id.tv_chakanziliao_jihui);
        tvChakanziliaoQuxiao = window.findViewById(R.id.tv_chakanziliao_quxiao);
        tvChakanziliaoShiyong = window.findViewById(R.id.tv_chakanziliao_shiyong);

        tvChakanziliaoMingzi.setText("温馨提示");
        tvChakanziliaoJihui.setText("确定要删除吗");
        tvChakanziliaoQuxiao.setText("确定");
        tvChakanziliaoShiyong.setText("取消");
        tvChakanziliaoShiyong.setTextColor(Color.parseColor("#333333"));
        /**
         * 点击取消
         */
        tvChakanziliaoShiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The attributes are reapplied to the window after it has been dismissed.
                layoutParams.dimAmount = 1.0f;  //黑暗度
                layoutParams.height = dm.heightPixels * 1;  //高度设置为屏幕的1.0
                layoutParams.width = dm.widthPixels * 1;   //宽度设置为屏幕的1.0
                window.setAttributes(layoutParams);
            }
        });

        /**
         * 点击确定
         */
        tvChakanziliaoQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is removed and the pager rebuilt before the popup is dismissed.
                deleteCurrentPositions();
                layoutParams.dimAmount = 1.0f;  //黑暗度
                layoutParams.height = dm.heightPixels * 1;  //高度设置为屏幕的1.0
                layoutParams.width = dm.widthPixels * 1;   //宽度设置为屏幕的1.0
                window.setAttributes(layoutParams);
                dialog.dismiss();
            }
        });

    }

}
