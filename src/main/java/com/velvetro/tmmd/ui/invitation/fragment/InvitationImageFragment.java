/*
 * Builds its page entirely in code: a full-size ImageView on a black background, fitted center,
 * that Glide fills from the url argument. newInstance stores type and url in the arguments bundle,
 * so both survive fragment recreation, though only url is read here. A tap posts a BeanImageDelete
 * on the default EventBus, and the fragment keeps no reference to whoever receives it.
 */
package com.velvetro.tmmd.ui.invitation.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;

import org.greenrobot.eventbus.EventBus;

/**
 * One page of InvitationImageDialogFragment: the image at the given URL, whole on a black
 * ground; a tap posts "tuichu", which closes the dialog.
 */
public class InvitationImageFragment extends Fragment {

    private static final String ARG_TYPE = "type";
    private static final String ARG_URL = "url";

    public static InvitationImageFragment newInstance(String type, String url) {
        InvitationImageFragment fragment = new InvitationImageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Missing arguments give a null url rather than a crash at this line.
        String url = getArguments() == null ? null : getArguments().getString(ARG_URL);
        // Glide.with(this) ties the load to this fragment's lifecycle, so the load is cancelled
        // when the fragment is destroyed.
        Glide.with(this).load(url).into(imageView);
        imageView.setOnClickListener(v -> EventBus.getDefault().post(new BeanImageDelete("tuichu", "tuichu")));
        return imageView;
    }
}
