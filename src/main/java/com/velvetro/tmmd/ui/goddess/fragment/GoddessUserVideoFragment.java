/*
 * Shows one album video of another user and applies its burn-after-reading rules. newInstance
 * stores a label and a serialized album entry in the arguments, onCreate reads them back, and
 * onCreateView picks one of three states from the entry. With snapchat 2 the video is plain and
 * has an unblurred cover; otherwise the cover is blurred, and the video is either already burned
 * (isSnap 1) or playable once. Playing a burnable video sets videoOpened and queues a delayed
 * handler message that posts a delete event and switches the view to the burned state; toComplete
 * makes the same switch when a "complete" event arrives. Both paths share mParam2, and its isSnap
 * flag decides the state if the view is rebuilt.
 */
package com.velvetro.tmmd.ui.goddess.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.goddess.model.GoddessDataInfo;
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
 * 女神相册中的视频，阅后即焚的视频查看后焚毁
 */


public class GoddessUserVideoFragment extends Fragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use these same
     * constants.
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
    /**
     * Album entry that drives every branch: getSnapchat chooses plain or burnable, getIsSnap marks
     * a burned video, and the handler and toComplete set isSnap to 1 on this object.
     */
    private GoddessDataInfo.DataBean.UserAlbumsBean mParam2;
    Unbinder unbinder;
    /**
     * Delay in milliseconds between opening the player and burning, so the handler message fires
     * 500 ms after the play tap.
     */
    private static final int DELAY_TIME = 500;
    /**
     * Message code the handler checks; any other message sent to it is ignored.
     */
    private static final int WHAT_DELAY = 17;
    /**
     * Set when this fragment opens the player for its burn-after-reading video.
     */
    private boolean videoOpened;

    public GoddessUserVideoFragment() {
    }

    /**
     * The fragment is meant to be created here. onCreateView dereferences mParam2 without a null
     * check, so param2 must not be null.
     */
    public static GoddessUserVideoFragment newInstance(String param1, GoddessDataInfo.DataBean.UserAlbumsBean param2) {
        GoddessUserVideoFragment fragment = new GoddessUserVideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so toComplete can receive events while the view exists;
        // onCreateView registers again after the view is recreated.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = (GoddessDataInfo.DataBean.UserAlbumsBean) getArguments().getSerializable(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        unbinder = ButterKnife.bind(this, view);
        // onDestroyView unregisters, so a view rebuilt for the same instance must register again;
        // the check is needed because EventBus throws when an object registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Cover options for burnable videos. The image is blurred with radius 25 after
        // downsampling by 5, then FitCenter scales the blurred bitmap into the view;
        // MultiTransformation applies the two in list order.
        RequestOptions options = new RequestOptions();
        List<Transformation<Bitmap>> bitmapTransFormations = new ArrayList<>();
        bitmapTransFormations.add(new BlurTransformation(25, 5));
        bitmapTransFormations.add(new FitCenter());
        options.transform(new MultiTransformation(bitmapTransFormations));
        imageViewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the cover only posts a BeanImageDelete built from "tuichu" and
                // "GoddesstuichuUser" for a subscriber to act on.
                EventBus.getDefault().post(new BeanImageDelete("tuichu", "Goddesstuichu" + "User"));

            }
        });
        // Snapchat 2 is the plain case: the cover loads without blur, the label reads "ordinary
        // video" in dark grey, and the video can be replayed because nothing burns.
        if (mParam2.getSnapchat() == 2) {
            Glide.with(getContext())
                    .load(mParam2.getImgUrl())
                    .into(imageViewVideo);
            fragmentVideoTv.setText("普通视频");
            fragmentVideoTv.setTextColor(Color.parseColor("#333333"));
            imgVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The player receives the file url, the album id and type 1; only the burnable
                    // branch below sends type 2.
                    bundle.putString("url", mParam2.getFileUrl());
                    bundle.putInt("id", mParam2.getId());
                    bundle.putInt("type", 1);
                    OtherActivity.openActivity(getActivity(), OtherActivity.class, bundle);
                }
            });
        } else {
            Glide.with(getContext())
                    .load(mParam2.getImgUrl())
                    .apply(options)
                    .into(imageViewVideo);
            // With isSnap 1 the video was already burned: the play button and second label are
            // hidden, and only the grey burned label stays.
            if (mParam2.getIsSnap() == 1) {
                fragmentVideoTv.setText("视频已被焚毁");
                fragmentVideoTv.setTextColor(Color.parseColor("#999999"));
                fragmentVideoTv2.setVisibility(View.GONE);
                imgVideo.setVisibility(View.GONE);
                // A button appears only when getType returns 3. With getGender 1 it opens the
                // membership center; with any other gender value it shows a toast that points to
                // real-name verification in the personal center.
                if (ReturnUtil.getGender(getContext()) == 1) {
                    if (ReturnUtil.getType(getContext()) == 3) {
                        fragmentBtn2.setVisibility(View.VISIBLE);
                        fragmentBtn2.setText("马上成为会员");
                        fragmentBtn2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MembershipCenterActivity.openActivity(getActivity(), MembershipCenterActivity.class, null);
                            }
                        });
                    }

                } else {
                    if (ReturnUtil.getType(getContext()) == 3) {
                        fragmentBtn2.setVisibility(View.VISIBLE);
                        fragmentBtn2.setText("马上成为认证用户");
                        fragmentBtn2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(getContext(), "请前往个人中心进行真实认证", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                }
            } else {
                imgVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", mParam2.getFileUrl());
                        bundle.putInt("id", mParam2.getId());
                        bundle.putInt("type", 2);
                        // videoOpened is set before launching, so a later "complete" event is
                        // applied only by the fragment that played the video. The burn message is
                        // queued after launch and fires 500 ms later, even while the player is in
                        // front.
                        videoOpened = true;
                        OtherActivity.openActivity(getActivity(), OtherActivity.class, bundle);
                        handler.sendEmptyMessageDelayed(WHAT_DELAY, DELAY_TIME);
                    }
                });
            }

        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Handler bound to the looper of the thread that constructs the fragment, so handleMessage
     * runs there and can touch views. On WHAT_DELAY it burns the video: it disables the play
     * button, posts a delete event carrying the album id, shows the burned label and records
     * isSnap 1, so a rebuilt view starts in the burned state.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_DELAY) {
                imgVideo.setClickable(false);
                EventBus.getDefault().post(new BeanImageDelete(mParam2.getId(), "Goddess" + "deletevideo"));
                fragmentVideoTv.setText("视频已被焚毁");
                fragmentVideoTv.setTextColor(Color.parseColor("#999999"));
                imgVideo.setVisibility(View.GONE);
                fragmentVideoTv2.setVisibility(View.GONE);
                mParam2.setIsSnap(1);
            }

        }
    };


    /**
     * Runs on the main thread because of ThreadMode.MAIN. It acts only on events whose getType()
     * is "complete", and only if this fragment opened the player and snapchat is 1; it updates the
     * view without posting a delete, which the handler already does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toComplete(BeanImageDelete beanImageDelete) {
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
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops toComplete from running while no view exists; onCreateView registers again if the
        // view is rebuilt.
        EventBus.getDefault().unregister(this);
    }
}
