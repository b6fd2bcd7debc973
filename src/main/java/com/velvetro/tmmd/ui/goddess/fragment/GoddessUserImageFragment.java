/*
 * Shows one album photo from a user's profile, passed in through the fragment arguments together
 * with the viewer's UserInfo, and runs the burn-after-reading flow for it. A photo whose
 * getSnapchat() is 2 loads plainly. Any other photo loads blurred and, if not yet snapped, a long
 * press reveals it, starts a CountDownView and a CountDownTimer, and posts BeanImageDelete events
 * on EventBus. The reveal ends when the timer finishes or when the finger lifts after at least one
 * tick. Both ends re-blur the image, call setIsSnap(1) and pick an upgrade prompt from the stored
 * sex and type. The listeners share state through the fields tickCount, isTicking, countDownTimer,
 * isSnapDone and shouldPostEvent.
 */
package com.velvetro.tmmd.ui.goddess.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.goddess.model.GoddessDataInfo;
import com.velvetro.tmmd.ui.homePage.model.UserInfo;
import com.velvetro.tmmd.ui.homePage.view.CountDownView;
import com.velvetro.tmmd.ui.mycenter.activity.MembershipCenterActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;

/**
 * Must be built through newInstance: onCreateView reads mParam2 directly, so the arguments Bundle
 * has to be present.
 */
public class GoddessUserImageFragment extends Fragment {

    /**
     * ButterKnife.bind fills these fields in onCreateView and unbind sets them back to null in
     * onDestroyView, which is why the timer callbacks null-check them.
     */
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.fragment_tv)
    TextView fragmentTv;
    @BindView(R.id.fragment_tv_2)
    TextView fragmentTv2;
    @BindView(R.id.zhenshirenzheng)
    ImageView zhenshirenzheng;
    @BindView(R.id.cdv_time)
    CountDownView cdvTime;
    @BindView(R.id.fragment_btn)
    Button fragmentBtn;
    private String mParam1;
    /**
     * getType, getSnapchat, getIsSnap and getFileUrl choose what is drawn; setIsSnap(1) records
     * that the reveal has been used.
     */
    private GoddessDataInfo.DataBean.UserAlbumsBean mParam2;
    private List<Boolean> isClicks;

    /**
     * The same keys are used by newInstance to write the arguments and by onCreate to read them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    /**
     * Set on each reveal: 2000 ms and 2 seconds by default, 6000 ms and 6 seconds when
     * ReturnUtil.getType returns 1 or 2.
     */
    int millis;
    int seconds;
    /**
     * When getData().getProhibitStatus() is 1, a long press shows a dialog with getProhibitDate()
     * and no reveal happens.
     */
    private UserInfo mParam3;
    /**
     * Read once in onCreate and used only to pick the prompt after a photo is burned; they stay 0
     * if there were no arguments.
     */
    private int sex;
    private int type;
    /**
     * Packs the string and the two Serializable beans into the arguments Bundle, which the
     * framework keeps across recreation so that onCreate can read them back.
     */
    public static GoddessUserImageFragment newInstance(String param1, GoddessDataInfo.DataBean.UserAlbumsBean param2, UserInfo param3) {
        GoddessUserImageFragment fragment = new GoddessUserImageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, param2);
        args.putSerializable(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sex and type are read inside this check, so they are loaded only when arguments exist.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = (GoddessDataInfo.DataBean.UserAlbumsBean) getArguments().getSerializable(ARG_PARAM2);
            mParam3 = (UserInfo) getArguments().getSerializable(ARG_PARAM3);
            sex = ReturnUtil.getGender(getContext());
            type = ReturnUtil.getType(getContext());
        }
    }

    Unbinder unbinder;
    /**
     * Returned by the touch listener as its consumed flag; once true, touches no longer reach the
     * view's own handling, so the long-press listener stops firing.
     */
    boolean isSnapDone = false;
    /**
     * Cleared by initEventBus, so the GoddessphotoSnap event is posted at most once per fragment
     * instance.
     */
    boolean shouldPostEvent = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Blurred preview used while a burn-after-reading photo is hidden
        RequestOptions requestOptions=new RequestOptions();
        // MultiTransformation applies the list in order: first a blur with radius 25 and sampling
        // 5, then FitCenter.
        List<Transformation> transformations=new ArrayList<>();
        transformations.add(new BlurTransformation(25, 5));
        transformations.add(new FitCenter());
        requestOptions.transform(new MultiTransformation(transformations));
        // A tap posts an event whose second tag concatenates to "GoddesstuichuUser".
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new BeanImageDelete("tuichu", "Goddesstuichu"+"User"));
            }
        });
        // A type of 1 shows the zhenshirenzheng badge; every other value hides it.
        if (mParam2.getType() == 1) {
            zhenshirenzheng.setVisibility(View.VISIBLE);
        } else {
            zhenshirenzheng.setVisibility(View.GONE);
        }
        // With getSnapchat() equal to 2 the full image loads and neither the text nor the
        // long-press or touch listeners are set; any other value takes the blurred path below.
        if (mParam2.getSnapchat()==2){
            Glide.with(getContext()).load(mParam2.getFileUrl()).into(imageView);
        }else {
        Glide.with(getContext()).load(mParam2.getFileUrl()).apply(requestOptions).into(imageView);
        fragmentTv.setVisibility(View.VISIBLE);
        // The photo was already revealed, so the burned text shows at once. Pairs of sex and type
        // not matched below, such as sex 1 with type 2, leave fragmentTv2 visible with its
        // existing text and the button untouched.
        if (mParam2.getIsSnap() == 1) {
            fragmentTv.setText("照片已被焚毁");
            fragmentTv2.setVisibility(View.VISIBLE);
            if (sex == 1) {
                if (type == 3) {
                    fragmentTv2.setText("会员可延长查看时间达6秒");
                    fragmentBtn.setVisibility(View.VISIBLE);
                    fragmentBtn.setText("马上成为会员");
                    fragmentBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Counts the event with JAnalytics before opening the membership
                            // centre.
                            CountEvent event = new CountEvent("ephemeralVipEvent");
                            JAnalyticsInterface.onEvent(getActivity(), event);
                            MembershipCenterActivity.openActivity(getActivity(), MembershipCenterActivity.class, null);
                        }
                    });
                } else if (type == 1) {
                    fragmentBtn.setVisibility(View.GONE);
                    fragmentTv2.setVisibility(View.GONE);
                }
            } else {
                if (type == 3) {
                    fragmentBtn.setVisibility(View.VISIBLE);
                    fragmentTv2.setText("认证用户可延长查看时间达6秒");
                    fragmentBtn.setText("成为认证用户");
                    fragmentBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(getContext(), "请前往个人中心进行真实认证", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if (type == 2) {
                    fragmentBtn.setVisibility(View.GONE);
                    fragmentTv2.setVisibility(View.GONE);
                }
            }
        } else {
            // Not yet revealed, so the text invites a long press, which the listener below
            // handles.
            fragmentTv.setTextColor(Color.parseColor("#B0000E"));
            fragmentTv.setText("长按查看阅后即焚照片");
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // mParam3 is read here without a null check, so it must be set whenever the
                    // photo has not been revealed.
                    if (mParam3.getData().getProhibitStatus() == 1) {
                        AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(getActivity());
                        alterDiaglog.setTitle("提示");
                        alterDiaglog.setMessage("由于你对阅后即焚内容进行截图，为保障用户隐私，禁止你查看阅后即焚内容,将于" + mParam3.getData().getProhibitDate() + "解禁");
                        alterDiaglog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alterDiaglog.create();
                            }
                        });
                        alterDiaglog.show();
                    } else {
                        // setIsSnap(1) runs before the timer starts, so if the view is recreated
                        // during the reveal, onCreateView takes the already-snapped branch.
                        fragmentTv.setText("照片已被焚毁");
                        fragmentTv.setTextColor(Color.parseColor("#333333"));
                        mParam2.setIsSnap(1);
                        // "anxia" is posted when a reveal starts; "taiqi" is posted at either end,
                        // from onFinish or from the early lift.
                        EventBus.getDefault().post(new BeanImageDelete(0, "anxia"));
                        // On the first reveal, the photo's id is posted with the GoddessphotoSnap
                        // tag.
                        if (shouldPostEvent) {
                            isSnapDone = false;
                            initEventBus(isSnapDone);
                        }
                        // Example: getType 3 keeps 2000 ms and a 2-second count, while getType 1
                        // or 2 gives 6000 ms and 6 seconds. This reads ReturnUtil.getType again
                        // instead of the type field.
                        millis = 2000;
                        seconds = 2;
                        if (ReturnUtil.getType(getContext()) == 1) {
                            millis = 6000;
                            seconds = 6;
                        } else if (ReturnUtil.getType(getContext()) == 2) {
                            millis = 6000;
                            seconds = 6;

                        }
                        // cdvTime shows the visible seconds; the 1500 ms timer interval only
                        // drives the tick state below.
                        cdvTime.setTime(seconds);

                        cdvTime.start();
                        // The load without blur options replaces the blurred image for the length
                        // of the reveal.
                        Glide.with(getContext()).load(mParam2.getFileUrl()).into(imageView);
                        // Kept in a field so the touch listener can cancel it when the finger
                        // lifts early.
                        countDownTimer = new CountDownTimer(millis, 1500) {

                            @Override
                            public void onTick(long l) {
                                // The timer outlives the view, and after onDestroyView the bound
                                // fields are null.
                                if (cdvTime != null) {
                                    cdvTime.setVisibility(View.VISIBLE);
                                }
                                if (fragmentTv != null) {
                                    fragmentTv.setText("");
                                }
                                // After the first onTick, which CountDownTimer delivers right
                                // after start(), tickCount and isTicking tell the touch listener
                                // that a reveal is running.
                                tickCount++;
                                isTicking = 1;
                            }

                            @Override
                            public void onFinish() {
                                // Reset so that a later lift does not repeat the end steps.
                                tickCount = 0;
                                EventBus.getDefault().post(new BeanImageDelete(0, "taiqi"));
                                if (cdvTime != null) {
                                    cdvTime.setVisibility(View.GONE);
                                }
                                if (fragmentTv != null) {
                                    fragmentTv.setText("照片已被焚毁");
                                    fragmentTv.setTextColor(Color.parseColor("#333333"));
                                }

                                if (mParam2 != null) {
                                    mParam2.setIsSnap(1);
                                }
                                if (fragmentTv2 != null) {
                                    fragmentTv2.setVisibility(View.VISIBLE);
                                }
                                // Chooses the same prompts as the already-snapped branch in
                                // onCreateView.
                                if (sex == 1) {
                                    if (type == 3) {
                                        if (fragmentTv2 != null) {
                                            fragmentTv2.setText("会员可延长查看时间达6秒");
                                        }
                                        if (fragmentBtn != null) {
                                            fragmentBtn.setVisibility(View.VISIBLE);
                                            fragmentBtn.setText("马上成为会员");
                                            fragmentBtn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    CountEvent event = new CountEvent("ephemeralVipEvent");
                                                    JAnalyticsInterface.onEvent(getActivity(), event);
                                                    MembershipCenterActivity.openActivity(getActivity(), MembershipCenterActivity.class, null);
                                                }
                                            });
                                        }
                                    } else if (type == 1) {
                                        if (fragmentBtn != null) {
                                            fragmentBtn.setVisibility(View.GONE);
                                        }
                                        if (fragmentTv2 != null) {
                                            fragmentTv2.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    if (type == 3) {
                                        if (fragmentTv2 != null) {
                                            fragmentTv2.setText("认证用户可延长查看时间达6秒");
                                        }
                                        if (fragmentBtn != null) {
                                            fragmentBtn.setVisibility(View.VISIBLE);
                                            fragmentBtn.setText("成为认证用户");
                                            fragmentBtn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Toast.makeText(getContext(), "请前往个人中心进行真实认证", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    } else if (type == 2) {
                                        if (fragmentBtn != null) {
                                            fragmentBtn.setVisibility(View.GONE);
                                        }
                                        if (fragmentTv2 != null) {
                                            fragmentTv2.setVisibility(View.GONE);
                                        }

                                    }
                                }
                                if (mParam2 != null) {
                                    if (imageView != null) {
                                        // Reuses the blur options built in onCreateView to hide
                                        // the image again.
                                        Glide.with(getContext()).load(mParam2.getFileUrl()).apply(requestOptions).into(imageView);
                                    }
                                }
                                // From now on, touches are consumed and the photo cannot be
                                // long-pressed again.
                                isSnapDone = true;

                            }
                        }.start();
                    }
                    // Returning false reports the long press as not handled.
                    return false;
                }
            });
            // Runs before the view's own touch handling; its result, isSnapDone, decides whether
            // the long-press and tap listeners still receive the event.
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (mParam3 != null){
                    int action = motionEvent.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_UP:
                            // A lift ends the reveal early only once the timer has ticked at least
                            // once; a lift with no reveal running falls through.
                            if (tickCount != 0) {
                                if (isTicking == 1) {
                                    // cancel() stops onFinish from running, so this block repeats
                                    // the end steps itself.
                                    countDownTimer.cancel();
                                    EventBus.getDefault().post(new BeanImageDelete(0, "taiqi"));
                                    isTicking = 0;
                                    tickCount = 0;
                                    Glide.with(getContext()).load(mParam2.getFileUrl()).apply(requestOptions).into(imageView);
                                    fragmentTv.setTextColor(Color.parseColor("#333333"));
                                    fragmentTv.setText("照片已被焚毁");
                                    fragmentTv2.setVisibility(View.VISIBLE);
                                    cdvTime.setVisibility(View.GONE);
                                    mParam2.setIsSnap(1);
                                    if (sex == 1) {
                                        if (type == 3) {
                                            fragmentTv2.setText("会员可延长查看时间达6秒");
                                            fragmentBtn.setVisibility(View.VISIBLE);
                                            fragmentBtn.setText("马上成为会员");
                                            fragmentBtn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    MembershipCenterActivity.openActivity(getActivity(), MembershipCenterActivity.class, null);
                                                }
                                            });
                                        } else if (type == 1) {
                                            fragmentBtn.setVisibility(View.GONE);
                                            fragmentTv2.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (type == 3) {
                                            fragmentTv2.setText("认证用户可延长查看时间达6秒");
                                            fragmentBtn.setVisibility(View.VISIBLE);
                                            fragmentBtn.setText("成为认证用户");
                                            fragmentBtn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Toast.makeText(getContext(), "请前往个人中心进行真实认证", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        } else if (type == 2) {
                                            fragmentBtn.setVisibility(View.GONE);
                                            fragmentTv2.setVisibility(View.GONE);

                                        }
                                    }
                                    // Marking it done makes this and later touches consumed. The
                                    // shouldPostEvent branch runs only if the long press has not
                                    // already posted GoddessphotoSnap.
                                    isSnapDone = true;
                                    if (shouldPostEvent) {
                                        isSnapDone = false;
                                        initEventBus(isSnapDone);
                                    }
                                }

                            }
                            break;

                    }}
                    // Every action, including ACTION_DOWN, returns the current flag, so the touch
                    // counts as consumed only after a reveal has ended.
                    return isSnapDone;
                }
            });
        }}
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Shared between the timer callbacks and the touch listener; both are 0 when no reveal is
     * running.
     */
    int tickCount=0;
    int isTicking=0;
    CountDownTimer countDownTimer;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null; unbind throws IllegalStateException if called
        // a second time.
        unbinder.unbind();
    }

    // Reports the viewed burn-after-reading photo once per fragment
    private void initEventBus(boolean isSnapDone) {
        // The flag is cleared before posting, so callers that check shouldPostEvent post only
        // once.
        shouldPostEvent = false;
        EventBus.getDefault().post(new BeanImageDelete(mParam2.getId(), "GoddessphotoSnap"));

    }
}
