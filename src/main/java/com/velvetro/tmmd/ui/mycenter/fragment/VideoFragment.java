/*
 * Displays one album entry. newInstance stores a string and an album bean in the arguments,
 * onCreate reads them back, and onCreateView binds the views, loads the bean's imgUrl with Glide
 * and wires two clicks. Tapping imageViewVideo posts a BeanImageDelete event on the default
 * EventBus. Tapping imgVideo opens OtherActivity with the item's id, type 1 and fileUrl. The
 * bindings are released in onDestroyView.
 */
package com.velvetro.tmmd.ui.mycenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.mycenter.activity.OtherActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.MyCenterInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * A simple {@link Fragment} subclass.
 */
public class VideoFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.fragment_video_tv)
    TextView fragmentVideoTv;
    @BindView(R.id.fragment_video_tv2)
    TextView fragmentVideoTv2;
    @BindView(R.id.imageView_video)
    ImageView imageViewVideo;
    @BindView(R.id.img_video)
    ImageView imgVideo;
    Unbinder unbinder;

    private String mParam1;
    /**
     * Set only when arguments exist. onCreateView reads it for the Glide load and the imgVideo
     * click, so it must be non-null by then.
     */
    private MyCenterInfo.DataBean.UserAlbumsBean mParam2;

    public VideoFragment() {
    }

    public static VideoFragment newInstance(String param1, MyCenterInfo.DataBean.UserAlbumsBean param2) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        // The bean goes in as a Serializable so it travels in the arguments Bundle and is cast
        // back in onCreate.
        args.putSerializable(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = (MyCenterInfo.DataBean.UserAlbumsBean) getArguments().getSerializable(ARG_PARAM2);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        unbinder = ButterKnife.bind(this, view);
        Glide.with(getContext()).load(mParam2.getImgUrl()).into(imageViewVideo);
        imageViewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries two fixed strings, and its subscribers decide how to react.
                // This fragment itself only posts it.
                EventBus.getDefault().post(new BeanImageDelete("tuichu","tuichuMy"));
            }
        });
        // Both text views are always hidden in this fragment.
        fragmentVideoTv.setVisibility(View.GONE);
        fragmentVideoTv2.setVisibility(View.GONE);
        imgVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // OtherActivity reads the extras "id", "type" and "url" from this Bundle.
                b.putInt("id", mParam2.getId());
                b.putInt("type", 1);
                b.putString("url", mParam2.getFileUrl());
                OtherActivity.openActivity(getActivity(), OtherActivity.class, b);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // unbind nulls the bound view fields. unbinder is then set to null so that a later
            // onDestroyView does not call unbind twice, which would throw.
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
