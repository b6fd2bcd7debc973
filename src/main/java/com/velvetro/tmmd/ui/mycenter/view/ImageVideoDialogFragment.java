/*
 * Shows a user's album items full screen in a ViewPager, one child fragment per item, and lets the
 * user page through them, toggle each item's snapchat flag on the server, or delete the current
 * item after a confirmation popup. The arguments set by newInstance are read in onCreate and used
 * in onCreateView, which builds dateList and fragmentList side by side so that one index names the
 * same item in both. showPosition tracks the page shown and is the index every click handler
 * reads. While the fragment lives, the host activity and the dialog window carry FLAG_SECURE.
 * EventBus carries BeanImageDelete events out to other screens and back in to close this one.
 */
package com.velvetro.tmmd.ui.mycenter.view;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.ui.mycenter.fragment.ImageFragment;
import com.velvetro.tmmd.ui.mycenter.fragment.VideoFragment;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.MyCenterInfo;
import com.velvetro.tmmd.util.ReturnUtil;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageVideoDialogFragment extends DialogFragment {
    @BindView(R.id.img_toolbar_left_icon_jiaozi_dialog)
    ImageView imgToolbarLeftIconJiaoziDialog;
    @BindView(R.id.tv_dialog_shanchu)
    TextView tvDialogShanchu;
    private AlertDialog dialog;
    private TextView tv_chakanziliao_mingzi_2;
    private TextView tv_chakanziliao_jihui_2;
    private TextView tv_chakanziliao_quxiao_2;
    private TextView tv_chakanziliao_shiyong_2;
    SimperImageVideoPageAdapter simperPageAdapter;
    @BindView(R.id.viewPage)
    ViewPager viewPage;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.rl_is_yuehoujifen)
    RelativeLayout rlIsYuehoujifen;
    Unbinder unbinder;
    @BindView(R.id.img_dialog_is_yuehou)
    CheckBox imgDialogIsYuehou;
    @BindView(R.id.tv_dialog_is_yuehou)
    TextView tvDialogIsYuehou;
    List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Index of the page shown, used for both dateList and fragmentList; it starts from the
     * "list_position" argument and is changed by onPageSelected and by deleteCurrentPositions.
     */
    private int showPosition;
    private List<MyCenterInfo.DataBean.UserAlbumsBean> dateList=new ArrayList<>();
    private MyCenterInfo beanDate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on the activity window here and cleared in onDestroy, so it covers the whole life of
        // this fragment.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ImageVideoDialog);
        // onCreateView dereferences beanDate without a check, so the fragment has to be created
        // through newInstance, which always sets both keys.
        if (getArguments() != null) {
            beanDate =(MyCenterInfo) getArguments().getSerializable("list_date");
            // Falls back to the first item when no position was passed.
            showPosition = getArguments().getInt("list_position", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with unregister in onDestroyView, so events are only handled while the view
        // exists.
        EventBus.getDefault().register(this);

        View view = inflater.inflate(R.layout.dialog_viewpage, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The dialog has its own window, so it needs FLAG_SECURE as well.
        if (getDialog() != null) {
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        imgToolbarLeftIconJiaoziDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Flips the flag for the item shown. The request sends the opposite of the checkbox state
        // and the checkbox is changed at once, before any reply. Example: checked (snapchat 1)
        // sends 2 and unchecks. restoreYuehou reverts the change if the request fails.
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
        // The checkbox cannot be toggled by itself; its state is only set from code.
        imgDialogIsYuehou.setEnabled(false);
        tvDialogShanchu.setVisibility(View.VISIBLE);
        tvDialogShanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        dateList.addAll(beanDate.getData().getUserAlbums());
        for (int i = 0; i < dateList.size(); i++) {
            // Only the exact string "image" gets an ImageFragment; any other file type, null
            // included, gets a VideoFragment.
            if ("image".equals(dateList.get(i).getFileType())) {
                fragmentList.add(ImageFragment.newInstance("",  dateList.get(i)));
            } else {
                fragmentList.add(VideoFragment.newInstance("",  dateList.get(i)));
            }
        }

        simperPageAdapter = new SimperImageVideoPageAdapter(getChildFragmentManager(), fragmentList);
        viewPage.setAdapter(simperPageAdapter);
        viewPage.setCurrentItem(showPosition);
        // Any snapchat value other than 1 leaves the box unchecked.
        if (dateList.get(showPosition).getSnapchat()==1) {
            imgDialogIsYuehou.setChecked(true);
        }else {
            imgDialogIsYuehou.setChecked(false);
        }
        // Addition runs left to right, so showPosition 0 with 5 fragments gives 0 + 1 = 1 and then
        // the text "1/5".
        tvPosition.setText(showPosition + 1 + "/" + fragmentList.size());
        viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                showPosition = i;
                tvPosition.setText(i + 1 + "/" + fragmentList.size());
                //动态更新是否阅后即焚
                if (dateList.get(showPosition).getSnapchat() == 1) {
                    imgDialogIsYuehou.setChecked(true);
                } else {
                    imgDialogIsYuehou.setChecked(false);
                }
                // Registers the same toggle as before. It reads showPosition when clicked, so it
                // always acts on the page then shown.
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
            public void onPageScrollStateChanged(int i) {

            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view; callbacks that arrive later must check the views for null, as
        // restoreYuehou does.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Puts the checkbox back to its state before the toggle, if the same item is still shown.
     */
    private void restoreYuehou(int id, int snapchat) {
        // The reply can arrive after the view is unbound, after a delete has shortened the list,
        // or after the user has paged away, so only the item with the same id is reverted.
        // Example: a failed request that sent 2 re-checks the box, and one that sent 1 unchecks
        // it.
        if (imgDialogIsYuehou != null && showPosition < dateList.size()
                && dateList.get(showPosition).getId() == id) {
            imgDialogIsYuehou.setChecked(snapchat != 1);
        }
    }

    /**
     * The keys here must match the ones read in onCreate; MyCenterInfo travels as a Serializable.
     */
    public static ImageVideoDialogFragment newInstance(int posision,MyCenterInfo info) {
        ImageVideoDialogFragment fragment = new ImageVideoDialogFragment();
        Bundle args = new Bundle();
        args.putInt("list_position", posision);
        args.putSerializable("list_date",info);
        fragment.setArguments(args);
        return fragment;
    }

    private void deleteCurrentPositions() {
        // The event carries the index from before the removal, so listeners can drop the same
        // position from their own lists.
        EventBus.getDefault().post(new BeanImageDelete(showPosition,"refresh"));
        dateList.remove(showPosition);
        // Removing the last item closes the dialog instead of building an empty pager.
        if (fragmentList.size() == 1) {
            fragmentList.remove(0);
            dismiss();
        } else {
            if (showPosition != 0) {
                // A new adapter starts at page 0, so moving to showPosition - 1 fires
                // onPageSelected when that page is not 0, and the listener updates showPosition.
                // Moving to page 0 is no page change, so showPosition is set by hand. Example:
                // with showPosition 1, the first item is shown and showPosition becomes 0.
                fragmentList.remove(viewPage.getCurrentItem());
                simperPageAdapter = new SimperImageVideoPageAdapter(getChildFragmentManager(), fragmentList);
                viewPage.setAdapter(simperPageAdapter);
                viewPage.setCurrentItem(showPosition - 1);
                if (showPosition == 1) {
                    showPosition = 0;
                }
            } else {
                // Deleting the first item keeps index 0, which now holds the item that was second.
                fragmentList.remove(viewPage.getCurrentItem());
                simperPageAdapter = new SimperImageVideoPageAdapter(getChildFragmentManager(), fragmentList);
                viewPage.setAdapter(simperPageAdapter);
                viewPage.setCurrentItem(showPosition);
            }
            tvPosition.setText(showPosition + 1 + "/" + fragmentList.size());
            // Shows the flag of whichever item is now at showPosition.
            imgDialogIsYuehou.setChecked(dateList.get(showPosition).getSnapchat() == 1);
            simperPageAdapter.notifyDataSetChanged();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toComplete(BeanImageDelete event) {
        if ("tuichuMy".equals(event.getType())) {
            dismiss();
        }

    }


    /**
     * 更新阅后即焚
     */
    private void postEditalbum(int id, int snapchat) {
        // Both values are sent as decimal strings.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id + "");
        params.put("snapchat", snapchat + "");
        OkGoBase.postHeadNetInfo(getActivity(), "https://api.example//app/personal/editAlBum", params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        // Updates every entry with this id, so the checkbox is correct when the
                        // user pages back to it.
                        for (MyCenterInfo.DataBean.UserAlbumsBean album : dateList) {
                            if (album.getId() == id) {
                                album.setSnapchat(snapchat);
                            }
                        }
                        // Subscribers get a "Checked" event with the id of the item whose flag
                        // was changed.
                        EventBus.getDefault().post(new BeanImageDelete(id, 1,"Checked"));

                    }
                    @Override
                    protected void onFailure(String msg) {
                        // Both failure paths, a rejected reply and a network error, put the
                        // checkbox back through restoreYuehou.
                        restoreYuehou(id, snapchat);
                        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                restoreYuehou(id, snapchat);
                Toast.makeText(App.getInstance(), "服务器不见了", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showDialog() {
        // Builds a confirmation popup, sized to the full screen at half dim, with the
        // popup_tuichutishi layout.
        ContextThemeWrapper context = new ContextThemeWrapper(getActivity(), R.style.circle_vague_dialog_style);
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //显示软键盘
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // The content view is set after show(), so the AlertDialog's own layout, installed when it
        // is first shown, does not replace it.
        dialog.show();
        Window window = dialog.getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = window.getAttributes();
        p.dimAmount = 0.5f;
        // A factor of 1 makes the popup window exactly the screen size in pixels.
        p.height = (int) (dm.heightPixels * 1);
        p.width = (int) (dm.widthPixels * 1);
        window.setAttributes(p);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.popup_tuichutishi);
        tv_chakanziliao_mingzi_2 = (TextView) window.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanziliao_jihui_2 = (TextView) window.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanziliao_quxiao_2 = (TextView) window.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanziliao_shiyong_2 = (TextView) window.findViewById(R.id.tv_chakanziliao_shiyong);
        tv_chakanziliao_mingzi_2.setText("温馨提示");
        tv_chakanziliao_jihui_2.setText("确定要删除吗");
        // The view named tv_chakanziliao_quxiao_2 carries the confirm label and runs the delete;
        // tv_chakanziliao_shiyong_2 carries the cancel label and only closes the popup.
        tv_chakanziliao_quxiao_2.setText("确定");
        tv_chakanziliao_shiyong_2.setText("取消");
        tv_chakanziliao_shiyong_2.setTextColor(Color.parseColor("#333333"));
        tv_chakanziliao_shiyong_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                p.dimAmount = 1.0f;
                p.height = (int) (dm.heightPixels * 1);
                p.width = (int) (dm.widthPixels * 1);
                window.setAttributes(p);
            }
        });
        tv_chakanziliao_quxiao_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the delete first, so the pager and counter already show the next item when
                // the popup closes.
                deleteCurrentPositions();
                p.dimAmount = 1.0f;
                p.height = (int) (dm.heightPixels * 1);
                p.width = (int) (dm.widthPixels * 1);
                window.setAttributes(p);
                dialog.dismiss();

            }
        });
    }
    /**
     * 删除相册
     */
    private void postDelAlBum(int position) {
        HashMap<String, Object> params = new HashMap<>();
        // position must be a valid index into dateList; the id is sent as an object, not as a
        // string.
        params.put("id", dateList.get(position).getId());
        HttpClient.postStr(getActivity(), "https://api.example//app/personal/delAlBum", params, new CallBack<String>() {
            @Override
            public void onSuccess(String data) {
                ReturnUtil.isOk(getActivity(), data, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        Toast.makeText(App.getInstance(), "删除成功", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    protected void onFailure(String msg) {
                        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                Toast.makeText(App.getInstance(), "服务器不见了", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
