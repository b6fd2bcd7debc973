/*
 * Shows another user's profile inside UserDetailsActivity. A sticky EventBus post of
 * UserDataExhibitionInfo fills the text fields, the three-column album grid and the phone and
 * edDataWeixin contact rows. Separately, initData fetches the viewer's own UserInfo over the
 * network. The two results meet in the album dialog, which receives both, so a tap before the
 * login-info reply arrives passes a null userInfo. Each contact row picks its label and tap action
 * from server flags plus the viewer's gender and type read through ReturnUtil, and many actions
 * are passed to methods of the host activity, so the host must be a UserDetailsActivity or the
 * casts fail.
 */
package com.velvetro.tmmd.ui.home.fragment;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseFragment;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.decoration.GridDecoration;
import com.velvetro.tmmd.ui.home.activity.UserDetailsActivity;
import com.velvetro.tmmd.ui.homePage.fragment.UserImageVideoDialogFragment;
import com.velvetro.tmmd.ui.homePage.model.DisablingInfo;
import com.velvetro.tmmd.ui.homePage.model.UserDataExhibitionInfo;
import com.velvetro.tmmd.ui.homePage.model.UserInfo;
import com.velvetro.tmmd.ui.homePage.view.UserDataAlbumAdapter;
import com.velvetro.tmmd.util.ReturnUtil;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserDetailsFragment extends BaseFragment {

    @BindView(R.id.tv_data_zhuti)
    TextView tvDataZhuti;
    @BindView(R.id.tv_data_duixiang)
    TextView tvDataDuixiang;
    @BindView(R.id.tv_data_shengao)
    TextView tvDataShengao;
    @BindView(R.id.tv_data_tizhong)
    TextView tvDataTizhong;
    @BindView(R.id.tv_data_address)
    TextView tvDataAddress;
    @BindView(R.id.ed_data_qianming)
    TextView edDataQianming;
    /**
     * Despite its name, init fills this view with the profile's phone value or a status label,
     * never anything else. It is public, unlike most bound views.
     */
    @BindView(R.id.ed_data_qq_s)
    public TextView edDataQq;
    @BindView(R.id.ed_data_weixin_s)
    TextView edDataWeixin;
    @BindView(R.id.phoen_show)
    TextView phoen_show;
    @BindView(R.id.weinxin_show)
    TextView weinxin_show;
    @BindView(R.id.rv_exhibition_xiangce)
    RecyclerView rvExhibitionXiangce;

    @BindView(R.id.rl_weixin)
    RelativeLayout rlWeixin;

    /**
     * The whole phone row; init hides it when phoneFlag is 2.
     */
    @BindView(R.id.rl_qq)
    public RelativeLayout rlQq;

    @BindView(R.id.bt_shenqing)
    Button btShenqing;

    /**
     * This panel and the one below are only toggled by init when applying to view is required;
     * otherwise both keep their layout-defined visibility.
     */
    @BindView(R.id.ll_exhibition_xuyaoqingshen)
    LinearLayout ll_exhibition_xuyaoqingshen;
    @BindView(R.id.ll_exhibition_buxuyaoqingshen)
    LinearLayout ll_exhibition_buxuyaoqingshen;

    /**
     * Rebuilt on every init call around the newest album list.
     */
    UserDataAlbumAdapter userDataAlbumAdapter;
    /**
     * Null until the login-info request succeeds; it is stored here and only read when a media
     * dialog opens.
     */
    UserInfo userInfo;

    /**
     * The latest sticky payload. Click listeners read it when tapped, so taps see the newest post.
     */
    private UserDataExhibitionInfo mUserDataExhibitionInfo;
    /**
     * Written only by postProhibit, from its last successful response.
     */
    DisablingInfo disablingInfo;

    /**
     * The Bundle is empty: the profile arrives through the sticky EventBus event, not through
     * arguments.
     */
    public static UserDetailsFragment newInstance() {
        Bundle bundle = new Bundle();
        UserDetailsFragment fragment = new UserDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getRootViewLayout() {

        return R.layout.fragment_user_details;
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * Starts the asynchronous login-info request. Rendering does not wait for it.
     */
    @Override
    protected void initData() {
        getLoginInfo();
    }
    /**
     * The sticky subscriber init depends on this fragment being registered with EventBus.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Android keeps one click listener per view, so the listener init sets on btShenqing replaces
     * this binding for that button.
     */
    @OnClick({R.id.bt_shenqing, R.id.myNiece})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.myNiece:
                break;
            case R.id.bt_shenqing:
                break;
        }
    }

    /**
     * Sticky delivery hands over an event posted before registration. MAIN keeps every view update
     * on the UI thread, and each new post runs the whole method again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void init(final UserDataExhibitionInfo mUserDataExhibitionInfo) {
        this.mUserDataExhibitionInfo = mUserDataExhibitionInfo;
        // With null data the payload is still stored but no view, list or listener is touched.
        UserDataExhibitionInfo.DataBean dataBean = mUserDataExhibitionInfo.getData();
        if (dataBean != null) {
            tvDataZhuti.setText(dataBean.getThemeName());
            tvDataDuixiang.setText(dataBean.getLabelName());
            // Units are appended to the raw numbers, e.g. height 170 shows "170CM" and weight 50
            // shows "50KG".
            tvDataShengao.setText(dataBean.getHeight() + "CM");
            tvDataTizhong.setText(dataBean.getWeight() + "KG");
            tvDataAddress.setText(dataBean.getCityName());
            // An empty signature leaves the text alone and sets a hint instead: the "他" wording
            // when gender is 1, the "她" wording for any other value.
            if (TextUtils.isEmpty(dataBean.getAutograph())) {
                if (dataBean.getGender() == 1) {
                    SpannableString ss = new SpannableString("他还没有设置个性签名");//定义hint的值
                    edDataQianming.setHint(ss);
                } else {
                    SpannableString ss = new SpannableString("她还没有设置个性签名");//定义hint的值
                    edDataQianming.setHint(ss);
                }
            } else {
                edDataQianming.setText(dataBean.getAutograph());
            }
            // First values for both contact fields. The flag branches below may overwrite them
            // with labels.
            edDataWeixin.setText(dataBean.getWechat());
            edDataQq.setText(dataBean.getPhone());

            // The apply panel shows only when infoStatus and applyFlag both differ from 1, e.g. 0
            // and 0; if either is 1 nothing here changes.
            if (dataBean.getInfoStatus() != 1 && dataBean.getApplyFlag() != 1) {
                ll_exhibition_buxuyaoqingshen.setVisibility(View.GONE);
                ll_exhibition_xuyaoqingshen.setVisibility(View.VISIBLE);
                btShenqing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A fresh dialog is built on every tap, telling the user that applying to
                        // view needs one photo.
                        final AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(getContext());
                        alterDiaglog.setTitle("申请查看");
                        alterDiaglog.setMessage("申请查看需要提交一张照片哦");
                        // Confirming hands over to the activity's requestPhotoPermiss with request
                        // code 292.
                        alterDiaglog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                ((UserDetailsActivity)getActivity()).requestPhotoPermiss(292);
                            }
                        });
                        alterDiaglog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alterDiaglog.create();
                            }
                        });
                        alterDiaglog.show();
                    }
                });
            }
            // Three columns, so e.g. seven album entries fill rows of 3, 3 and 1.
            userDataAlbumAdapter = new UserDataAlbumAdapter(getContext(), dataBean.getUserAlbums());
            rvExhibitionXiangce.setLayoutManager(new GridLayoutManager(getContext(), 3));
            rvExhibitionXiangce.setItemAnimator(new DefaultItemAnimator());
            rvExhibitionXiangce.setAdapter(userDataAlbumAdapter);
            // The override returns true for all four sides at every position, so every cell gets
            // offsets on each edge, in white.
            rvExhibitionXiangce.addItemDecoration(new GridDecoration(getContext(), 5, getResources().getColor(R.color.color_ffffff)) {
                @Override
                public boolean[] getItemSidesIsHaveOffsets(int position) {
                    return new boolean[]{true, true, true, true,};
                }
            });
            // pos is the tapped adapter index. The dialog receives the full payload and userInfo,
            // which is still null if getLoginInfo has not answered.
            userDataAlbumAdapter.setOnItemClickListener(new UserDataAlbumAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos, View view) {
                    UserImageVideoDialogFragment.newInstance(pos, mUserDataExhibitionInfo,userInfo).show(getChildFragmentManager(), "");

                }
            });
            // phoneFlag 2 hides the phone row and skips every listener below for it.
            if (mUserDataExhibitionInfo.getData().getPhoneFlag() == 2) {
                rlQq.setVisibility(View.GONE);
            } else {
                // Viewer gender comes from ReturnUtil, not the payload; per the existing comment,
                // 2 is female.
                if (ReturnUtil.getGender(getContext()) == 2) {//性别女
                    // For this viewer, contactHid 2 means the phone is shown as is and a tap
                    // copies it.
                    if (mUserDataExhibitionInfo.getData().getContactHid() == 2) {
                        edDataQq.setText(mUserDataExhibitionInfo.getData().getPhone());
                        edDataQq.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                //获取剪贴板管理器：
                                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                // Copies whatever edDataQq shows at tap time, which here is the
                                // phone value set just above.
                                cm.setText(edDataQq.getText().toString());
                                showToast("复制成功");
                            }
                        });

                    } else {
                        // Otherwise a hidden label is shown. A viewer of type 3 only gets a toast
                        // asking them to verify; any other type opens the activity popup with the
                        // phone wording and "nv".
                        edDataQq.setText("已隐藏，申请查看");
                        if (ReturnUtil.getType(getContext()) == 3) {
                            edDataQq.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showToast("您还未认证，请先去认证哦");
                                }
                            });
                        } else {
                            edDataQq.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String shoutText = "手机号";
                                    ((UserDetailsActivity) getActivity()).openTab1PopupWindow(v,shoutText, "nv");
                                }
                            });

                        }
                    }
                } else {
                    // Any other viewer gender. contactHid 2 leads to a check on whether the phone
                    // value came back empty.
                    if (mUserDataExhibitionInfo.getData().getContactHid() == 2) {
                        // An empty phone gets the "filled in, tap to view" label and one choice:
                        // type 3 opens the fufei popup with 2; yearVip 1 applies at once; nonzero
                        // overChat opens the ZiLiao popup with nickname and that count; otherwise
                        // the fufei popup with 1.
                        if (TextUtils.isEmpty(mUserDataExhibitionInfo.getData().getPhone())) {
                            edDataQq.setText("已填写，点击查看");
                            if (ReturnUtil.getType(getContext()) == 3) {
                                edDataQq.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((UserDetailsActivity) getActivity()).openPopupWindowfufei(v,2);
                                    }
                                });
                            } else {
                                if (mUserDataExhibitionInfo.getData().getYearVip() == 1) {
                                    // The apply request fires while init runs, with no tap.
                                    // edDataQq keeps whatever listener it already had.
                                    postApplycontact(null);
                                } else {
                                    if (mUserDataExhibitionInfo.getData().getOverChat() != 0) {
                                        edDataQq.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ((UserDetailsActivity) getActivity()).openPopupWindowZiLiao(v, mUserDataExhibitionInfo.getData().getNickName(),
                                                        mUserDataExhibitionInfo.getData().getOverChat(), 1);
                                            }
                                        });
                                    } else {
                                        edDataQq.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ((UserDetailsActivity) getActivity()).openPopupWindowfufei(v, 1);
                                            }
                                        });
                                    }
                                }
                            }
                        } else {
                            // A non-empty phone is shown and copied on tap, like the female-viewer
                            // path.
                            edDataQq.setText(mUserDataExhibitionInfo.getData().getPhone());
                            edDataQq.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(android.view.View v) {
                                    //获取剪贴板管理器：
                                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    cm.setText(edDataQq.getText().toString());
                                    showToast("复制成功");
                                }
                            });
                        }

                    } else {
                        // Without contactHid 2, maleHid 1 hides the phone and taps open the
                        // activity popup with "nan" instead of "nv".
                        if (mUserDataExhibitionInfo.getData().getMaleHid() == 1) {
                            edDataQq.setText("已隐藏，申请查看");
                            edDataQq.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String shoutText = "手机号";

                                    ((UserDetailsActivity) getActivity()).openTab1PopupWindow(v,shoutText, "nan");

                                }
                            });
                        } else {
                            // Same decision ladder as the empty-phone case above, made once here
                            // during init.
                            edDataQq.setText("已填写，点击查看");
                            if (ReturnUtil.getType(getContext()) == 3) {
                                edDataQq.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((UserDetailsActivity) getActivity()).openPopupWindowfufei(v, 2);
                                    }
                                });
                            } else {
                                if (mUserDataExhibitionInfo.getData().getYearVip() == 1) {
                                    postApplycontact(null);
                                } else {
                                    if (mUserDataExhibitionInfo.getData().getOverChat() != 0) {
                                        edDataQq.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ((UserDetailsActivity) getActivity()).openPopupWindowZiLiao(v, mUserDataExhibitionInfo.getData().getNickName(),
                                                        mUserDataExhibitionInfo.getData().getOverChat(), 1);
                                            }
                                        });
                                    } else {
                                        edDataQq.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ((UserDetailsActivity) getActivity()).openPopupWindowfufei(v, 1);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                }
            }


            // Same structure as the phone block, driven by wechatFlag and the profile's wechat
            // value.
            if (mUserDataExhibitionInfo.getData().getWechatFlag() == 2) {
                rlWeixin.setVisibility(View.GONE);
            } else {
                if (ReturnUtil.getGender(getContext()) == 2) {//性别女
                    if (mUserDataExhibitionInfo.getData().getContactHid() == 2) {

                        // Here the copy listener goes on the rlWeixin row; the other branches put
                        // theirs on edDataWeixin itself.
                        edDataWeixin.setText(mUserDataExhibitionInfo.getData().getWechat());
                        rlWeixin.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                android.content.ClipboardManager c = (android.content.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                c.setText(edDataWeixin.getText().toString());
                                showToast("复制成功");
                            }
                        });
                    } else {
                        // Hidden label again: type 3 viewers get the verify toast, other types
                        // open the activity popup with "weixin" and "nv".
                        edDataWeixin.setText("已隐藏，申请查看");
                        if (ReturnUtil.getType(getContext()) == 3) {
                            edDataWeixin.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showToast("您还未认证，请先去认证哦");
                                }
                            });
                        } else {
                            edDataWeixin.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String shoutText = "weixin";

                                    ((UserDetailsActivity) getActivity()).openTab1PopupWindow(v,shoutText, "nv");
                                }
                            });

                        }
                    }
                } else {
                    if (mUserDataExhibitionInfo.getData().getContactHid() == 2) {
                        // An empty value leads to the same type, yearVip and overChat ladder as
                        // for the phone, decided once during init.
                        if (TextUtils.isEmpty(mUserDataExhibitionInfo.getData().getWechat())) {
                            edDataWeixin.setText("已填写，点击查看");
                            if (ReturnUtil.getType(getContext()) == 3) {
                                edDataWeixin.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((UserDetailsActivity) getActivity()).openPopupWindowfufei(v, 2);
                                    }
                                });
                            } else {
                                if (mUserDataExhibitionInfo.getData().getYearVip() == 1) {
                                    // If the phone block took the same yearVip path, this is a
                                    // second apply request in the same init pass.
                                    postApplycontact(null);
                                } else {
                                    if (mUserDataExhibitionInfo.getData().getOverChat() != 0) {
                                        edDataWeixin.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ((UserDetailsActivity) getActivity()).openPopupWindowZiLiao(v, mUserDataExhibitionInfo.getData().getNickName(),
                                                        mUserDataExhibitionInfo.getData().getOverChat(), 1);
                                            }
                                        });
                                    } else {
                                        edDataWeixin.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ((UserDetailsActivity) getActivity()).openPopupWindowfufei(v, 1);
                                            }
                                        });
                                    }
                                }
                            }
                        } else {
                            // A non-empty value is shown and copied on tap.
                            edDataWeixin.setText(mUserDataExhibitionInfo.getData().getWechat());
                            edDataWeixin.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    android.content.ClipboardManager c = (android.content.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                    c.setText(edDataWeixin.getText().toString());
                                    showToast("复制成功");
                                }
                            });
                        }


                    } else {
                        // maleHid 1 hides the value; taps open the activity popup with "weixin"
                        // and "nan".
                        if (mUserDataExhibitionInfo.getData().getMaleHid() == 1) {
                            edDataWeixin.setText("已隐藏，申请查看");

                            edDataWeixin.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String shoutText = "weixin";
                                    ((UserDetailsActivity) getActivity()).openTab1PopupWindow(v,shoutText, "nan");
                                }
                            });
                        } else {
                            // Unlike the matching phone branch, the choice waits until the first
                            // tap and is read from state at that moment.
                            edDataWeixin.setText("已填写，点击查看");
                            edDataWeixin.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // On that first tap, types 3 and the overChat cases each
                                    // install a direct listener and open their popup right away,
                                    // so later taps skip this check. The yearVip 1 case keeps this
                                    // listener, so every tap sends another apply request.
                                    if (ReturnUtil.getType(getContext()) == 3) {
                                        edDataWeixin.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ((UserDetailsActivity) getActivity()).openPopupWindowfufei(v, 2);
                                            }
                                        });
                                        ((UserDetailsActivity) getActivity()).openPopupWindowfufei(v, 2);
                                    } else {
                                        if (mUserDataExhibitionInfo.getData().getYearVip() == 1) {
                                            postApplycontact(null);
                                        } else {
                                            if (mUserDataExhibitionInfo.getData().getOverChat() != 0) {
                                                edDataWeixin.setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        ((UserDetailsActivity) getActivity()).openPopupWindowZiLiao(v, mUserDataExhibitionInfo.getData().getNickName(),
                                                                mUserDataExhibitionInfo.getData().getOverChat(), 1);
                                                    }
                                                });
                                                ((UserDetailsActivity) getActivity()).openPopupWindowZiLiao(v, mUserDataExhibitionInfo.getData().getNickName(),
                                                        mUserDataExhibitionInfo.getData().getOverChat(), 1);
                                            } else {
                                                edDataWeixin.setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        ((UserDetailsActivity) getActivity()).openPopupWindowfufei(v, 1);
                                                    }
                                                });
                                                ((UserDetailsActivity) getActivity()).openPopupWindowfufei(v, 1);
                                            }
                                        }
                                    }

                                }
                            });

                        }
                    }
                }

            }


        }


    }



 /*获取用户信息*/
    private void getLoginInfo() {
        // Null parameters. The raw reply goes to ReturnUtil.isOk, which calls exactly one of the
        // two callbacks below.
        OkGoBase.postHeadNetInfo(getContext(), "https://203.0.113.1:81/app/user/loginInfo", null, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        // The parsed viewer profile is only stored; nothing on screen is redrawn
                        // from it.
                        userInfo = GsonUtils.fromJson(data, UserInfo.class);

                    }

                    @Override
                    protected void onFailure(String data) {
                        // The failure text from ReturnUtil is shown to the user as is.
                        showToast(data);
                    }
                });

            }

            // Transport errors go only to the superclass handler; no toast is shown here.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * 申请查看联系方式
     *
     * @param type 申请内容，可为空
     */
    private void postApplycontact(String type) {
        // userId is sent as a string built from the host activity's id, e.g. 42 becomes "42".
        Map map = new HashMap();
        map.put("userId", "" + ((UserDetailsActivity) getActivity()).id);
        // applyContent is sent only when non-empty. Every call in this class passes null, so only
        // userId is sent.
        if (!TextUtils.isEmpty(type)) {
            map.put("applyContent", type);
        }
        OkGoBase.postHeadNetInfo(getContext(), "https://203.0.113.1:81/app/user/applyContact", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // On success, control goes back to the activity's postUserinfo; on failure, its
                // message becomes a toast.
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        ((UserDetailsActivity) getActivity()).postUserinfo();
                    }

                    @Override
                    protected void onFailure(String data) {
                        showToast(data);
                    }
                });

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Changes the alpha of the whole host activity window, e.g. 0.5f makes it half transparent and
     * 1.0f fully opaque. Callers must restore it themselves.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Sends an empty parameter map, then either warns the user or opens the media dialog at pos.
     */
    private void postProhibit(final int pos){
        HashMap<String, String> params = new HashMap<>();
        OkGoBase.postHeadNetInfo(getActivity(), "https://203.0.113.1:81/app/notice/prohibit", params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        // The reply is parsed with ReturnUtil's own JSON helper rather than
                        // GsonUtils.
                        disablingInfo = ReturnUtil.gsonFromJson(data, DisablingInfo.class);
                        // The constant is the receiver of equals, so a null status goes to the
                        // else branch instead of throwing.
                        if ("1".equals(disablingInfo.getData().getProhibitStatus())) {
                            final AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(getActivity());
                            alterDiaglog.setTitle("警告");
                            // The warning text comes straight from the server response.
                            alterDiaglog.setMessage(disablingInfo.getData().getMessage());
                            alterDiaglog.setNeutralButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    alterDiaglog.create();
                                }
                            });
                            alterDiaglog.show();
                        } else {
                            // Opens the same dialog as an album tap, but through
                            // getFragmentManager instead of the child fragment manager.
                            UserImageVideoDialogFragment.newInstance(pos, mUserDataExhibitionInfo,userInfo).show(getFragmentManager(), "");
                        }
                    }

                    @Override
                    protected void onFailure(String data) {
                        showToast(data);
                    }
                });

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }


}
