/*
 * Shows a single album item from MyCenterInfo as a full-size image. newInstance packs the item
 * into the fragment arguments, onCreate reads it back, and onCreateView binds the layout with
 * ButterKnife, hides two views and loads fileUrl with Glide. A tap posts a BeanImageDelete on the
 * default EventBus, and onDestroyView releases the ButterKnife binding.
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
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.MyCenterInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * One photo of my album in the full-screen viewer; a tap closes the viewer ("tuichuMy"), as on
 * the video page.
 */
public class ImageFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.fragment_tv)
    TextView fragmentTv;
    @BindView(R.id.zhenshirenzheng)
    ImageView zhenshirenzheng;
    private Unbinder unbinder;
    private MyCenterInfo.DataBean.UserAlbumsBean album;

    /**
     * The item goes in as Serializable, which UserAlbumsBean is through its base
     * MeModel.DataBean.UserAlbumBean; param1 is stored under its own key.
     */
    public static ImageFragment newInstance(String param1, MyCenterInfo.DataBean.UserAlbumsBean param2) {
        ImageFragment fragment = new ImageFragment();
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
            // With no arguments, album stays null and the image view is left empty.
            album = (MyCenterInfo.DataBean.UserAlbumsBean) getArguments().getSerializable(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The fragment_tv and zhenshirenzheng views of the shared layout are always hidden in this
        // album view.
        fragmentTv.setVisibility(View.GONE);
        zhenshirenzheng.setVisibility(View.GONE);
        if (album != null) {
            Glide.with(this).load(album.getFileUrl()).into(imageView);
        }
        // This uses the (String, String) constructor, so the event's position and state stay 0.
        imageView.setOnClickListener(v -> EventBus.getDefault().post(new BeanImageDelete("tuichu", "tuichuMy")));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
