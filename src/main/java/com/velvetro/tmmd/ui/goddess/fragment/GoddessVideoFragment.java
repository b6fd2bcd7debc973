/*
 * Shows one video from the user's own album with an unblurred cover and no status labels.
 * newInstance stores a label and a serialized album entry, onCreate reads them back, and
 * onCreateView binds the views, loads the cover and wires two taps. Tapping the cover posts an
 * exit event, and the play button opens the player with type 1, so nothing here is ever burned.
 * onDestroyView releases the bindings.
 */
package com.velvetro.tmmd.ui.goddess.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.goddess.model.GoddessDataInfo;
import com.velvetro.tmmd.ui.mycenter.activity.OtherActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;

import org.greenrobot.eventbus.EventBus;

/**
 * 女神中心自己的视频
 */


public class GoddessVideoFragment extends Fragment {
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
    private String mParam1;
    private GoddessDataInfo.DataBean.UserAlbumsBean mParam2;
    Unbinder unbinder;

    public GoddessVideoFragment() {
    }

    public static GoddessVideoFragment newInstance(String param1, GoddessDataInfo.DataBean.UserAlbumsBean param2) {
        GoddessVideoFragment fragment = new GoddessVideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = (GoddessDataInfo.DataBean.UserAlbumsBean) getArguments().getSerializable(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        // The unbinder is kept so that onDestroyView can null the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        // onCreateView dereferences mParam2 without a check, so the fragment must come from
        // newInstance with a non-null album entry.
        Glide.with(getContext())
                .load(mParam2.getImgUrl())
                .into(imageViewVideo);
        imageViewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the exit event with the tag for the own-album view; this fragment never
                // subscribes to the bus, it only posts.
                EventBus.getDefault().post(new BeanImageDelete("tuichu","GoddesstuichuMy"));
            }
        });
                // Both labels are hidden because the owner's own video has no plain or burned
                // state to show.
                fragmentVideoTv.setVisibility(View.GONE);
                fragmentVideoTv2.setVisibility(View.GONE);
                imgVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The player gets the album id, type 1 and the file url, the same extras
                        // the user fragment sends for a plain video.
                        bundle.putInt("id", mParam2.getId());
                        bundle.putInt("type", 1);
                        bundle.putString("url", mParam2.getFileUrl());
                        OtherActivity.openActivity(getActivity(), OtherActivity.class, bundle);
                    }
                });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
