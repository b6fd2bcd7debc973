/*
 * Shows one album video as a cover image with a play icon, and applies burn-after-reading to
 * videos that are not ordinary. newInstance packs a label and the album entry into the arguments.
 * onCreateView loads the cover, sharp for snapchat 2 and blurred otherwise, and wires the play
 * icon to open OtherActivity with the video's url, id and a type of 1 or 2. For an unburnt burn
 * video, a tap sets videoOpened and queues a delayed message. The handler and the toComplete
 * subscriber both switch the page to its burned state and set isSnap to 1 on the entry.
 */
package com.velvetro.tmmd.ui.homePage.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.homePage.model.UserDataExhibitionInfo;
import com.velvetro.tmmd.ui.mycenter.activity.MembershipCenterActivity;
import com.velvetro.tmmd.ui.mycenter.activity.OtherActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UserVideoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserVideoFragment extends Fragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.imageView_video)
    ImageView imageViewVideo;
    @BindView(R.id.fragment_video_tv)
    TextView fragmentVideoTv;
    @BindView(R.id.fragment_video_tv2)
    TextView fragmentVideoTv2;
    @BindView(R.id.img_video)
    ImageView imgVideo;
    @BindView(R.id.fragment_btn_2)
    Button fragmentBtn2;

    private String mParam1;
    private UserDataExhibitionInfo.DataBean.UserAlbumsBean mParam2;
    Unbinder unbinder;
    /**
     * The handler acts only on this message code. The burn runs DELAY_TIME milliseconds after the
     * play tap, whether or not playback has finished.
     */
    private static final int WHAT_DELAY = 0x11;
    private static final int DELAY_TIME = 500;
    /**
     * Set when this fragment opens the player for its burn-after-reading video.
     */
    private boolean videoOpened;

    /**
     * The no-argument Handler delivers on the looper of the thread that constructs the fragment,
     * which has to be the main thread for the view changes below.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Burn step: makes the play icon unclickable and hides it, hides the second text,
            // shows the burned message in grey, posts a deletevideo event with the entry id and
            // marks the entry snapped.
            if (msg.what==WHAT_DELAY){
                imgVideo.setClickable(false);
                EventBus.getDefault().post(new BeanImageDelete(mParam2.getId(), "deletevideo"));
                fragmentVideoTv.setText("视频已被焚毁");
                fragmentVideoTv.setTextColor(Color.parseColor("#999999"));
                imgVideo.setVisibility(View.GONE);
                fragmentVideoTv2.setVisibility(View.GONE);
                // Changes the object held in mParam2, so if this instance's view is recreated,
                // onCreateView takes the isSnap 1 branch.
                mParam2.setIsSnap(1);
            }
        }
    };



    public UserVideoFragment() {
        // Required empty public constructor
    }


    public static UserVideoFragment newInstance(String param1, UserDataExhibitionInfo.DataBean.UserAlbumsBean param2) {
        UserVideoFragment fragment = new UserVideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // EventBus throws if the same object registers twice, which is why onCreateView checks
        // isRegistered first.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = (UserDataExhibitionInfo.DataBean.UserAlbumsBean) getArguments().getSerializable(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_video, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        // onDestroyView unregisters, but a fragment can get a new view without a new onCreate, so
        // registration is restored here only when it is absent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Same chain as the photo page: blur with radius 25 and sampling 5, then FitCenter.
        RequestOptions requestOptions = new RequestOptions();
        List<Transformation<Bitmap>> transformations = new ArrayList<>();
        transformations.add(new BlurTransformation(25, 5));
        transformations.add(new FitCenter());
        requestOptions.transform(new MultiTransformation<Bitmap>(transformations));
        imageViewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the cover only posts a tuichuUser event on the default bus.
                EventBus.getDefault().post(new BeanImageDelete("tuichu", "tuichuUser"));
            }
        });
        // Snapchat 2 is the ordinary case: sharp cover, dark label, and a play icon that opens the
        // player with type 1 on every tap and never burns.
        if (mParam2.getSnapchat() == 2) {
            Glide.with(getContext())
                    .load(mParam2.getImgUrl())
                    .into(imageViewVideo);
            fragmentVideoTv.setText("普通视频");
            fragmentVideoTv.setTextColor(Color.parseColor("#333333"));
            imgVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                        Bundle bundle = new Bundle();
                        bundle.putString("url", mParam2.getFileUrl());
                        bundle.putInt("id", mParam2.getId());
                        bundle.putInt("type", 1);
                        OtherActivity.openActivity(getActivity(), OtherActivity.class, bundle);

                }
            });
        } else {
            // Every other snapchat value, e.g. 0 or 1, gets the blurred cover. Only isSnap then
            // decides between the burned and the playable state.
            Glide.with(getContext())
                    .load(mParam2.getImgUrl())
                    .apply(requestOptions)
                    .into(imageViewVideo);
            // isSnap 1 means already burned. The play icon is GONE and gets no listener.
            if (mParam2.getIsSnap() == 1) {
                fragmentVideoTv.setText("视频已被焚毁");
                fragmentVideoTv.setTextColor(Color.parseColor("#999999"));
                fragmentVideoTv2.setVisibility(View.GONE);
                imgVideo.setVisibility(View.GONE);

                // Worked cases: gender 1 with type 3 shows a button that opens
                // MembershipCenterActivity. Any other gender with type 3 shows a button that only
                // toasts. Any type other than 3 leaves fragmentBtn2 as the layout defines it.
                if (ReturnUtil.getGender(getContext())==1) {
                    if (ReturnUtil.getType(getContext())==3) {
                        fragmentBtn2.setVisibility(View.VISIBLE);
                        fragmentBtn2.setText("马上成为会员");
                        fragmentBtn2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MembershipCenterActivity.openActivity(getActivity(), MembershipCenterActivity.class, null);
                            }
                        });

                    }

                }else {
                    if (ReturnUtil.getType(getContext())==3) {
                        fragmentBtn2.setVisibility(View.VISIBLE);
                        fragmentBtn2.setText("马上成为认证用户");
                        fragmentBtn2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Toast.makeText(getContext(), "请前往个人中心进行真实认证", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            } else {
                // Not yet burned: a tap opens the player with type 2 and starts the burn timer.
                imgVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url",mParam2.getFileUrl());
                        bundle.putInt("id", mParam2.getId());
                        bundle.putInt("type",2);
                        // Set before the player opens, so a complete event that arrives afterwards
                        // passes toComplete's check.
                        videoOpened = true;
                        OtherActivity.openActivity(getActivity(), OtherActivity.class,bundle);
                        // The burn is timed from the tap, not from the end of playback. toComplete
                        // may apply the same view changes as well, and both set the same values.
                        handler.sendEmptyMessageDelayed(WHAT_DELAY,DELAY_TIME);
                    }
                });
            }
        }
        return inflate;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * This runs on the main thread and ignores every event type except "complete". It burns the
     * view only when this fragment opened the player, and only for snapchat value 1, so other
     * non-2 values stay blurred but unburnt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toComplete(BeanImageDelete beanImageDelete) {
        // A null type is handled, because the literal is the receiver of equals.
        if ("complete".equals(beanImageDelete.getType())) {
            if (videoOpened && mParam2.getSnapchat() == 1) {
                fragmentVideoTv.setText("视频已被焚毁");
                fragmentVideoTv.setTextColor(Color.parseColor("#999999"));
                imgVideo.setVisibility(View.GONE);
                fragmentVideoTv2.setVisibility(View.GONE);
                mParam2.setIsSnap(1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fragment was unregistered in onDestroyView too. This covers the case where
        // onCreateView re-registered it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery while no view exists, so toComplete never runs against a released
        // layout between views.
        EventBus.getDefault().unregister(this);
    }

}
