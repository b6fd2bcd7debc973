/*
 * Shows one album photo of the owner, given as a serialized album entry in the fragment's
 * arguments. The view loads the photo with Glide. It shows the verified badge when the entry's
 * type is 1, and the burn-after-reading label when its snapchat flag is 1. A tap on the photo only
 * posts an event on EventBus's default bus. ButterKnife binds the views in onCreateView and
 * unbinds them in onDestroyView.
 */
package com.velvetro.tmmd.ui.goddess.fragment;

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
import com.velvetro.tmmd.ui.goddess.model.GoddessDataInfo;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;

import org.greenrobot.eventbus.EventBus;

/**
 * 女神中心自己的照片: the owner's own album photo, always shown sharp (nothing is burned for the
 * owner); a tap closes the album dialog, like GoddessVideoFragment.
 */
public class GoddessImageFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.fragment_tv)
    TextView fragmentTv;
    @BindView(R.id.zhenshirenzheng)
    ImageView zhenshirenzheng;
    /**
     * The album entry read from the arguments; it stays null if the fragment was not made through
     * newInstance.
     */
    private GoddessDataInfo.DataBean.UserAlbumsBean mParam2;
    Unbinder unbinder;

    public GoddessImageFragment() {
    }

    /**
     * The entry goes in as a Serializable argument, so it survives the fragment being recreated.
     */
    public static GoddessImageFragment newInstance(String param1, GoddessDataInfo.DataBean.UserAlbumsBean param2) {
        GoddessImageFragment fragment = new GoddessImageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam2 stays null, and onCreateView then throws at the getFileUrl
        // call.
        if (getArguments() != null) {
            mParam2 = (GoddessDataInfo.DataBean.UserAlbumsBean) getArguments().getSerializable(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        // The binding is kept so onDestroyView can release these views.
        unbinder = ButterKnife.bind(this, view);
        // The photo is loaded as it is, with no placeholder or blur, whatever the snapchat flag
        // says.
        Glide.with(getContext()).load(mParam2.getFileUrl()).into(imageView);
        // 真实认证的照片带标记
        zhenshirenzheng.setVisibility(mParam2.getType() == 1 ? View.VISIBLE : View.GONE);
        // 阅后即焚的照片标明状态（自己看不焚毁）
        if (mParam2.getSnapchat() == 1) {
            fragmentTv.setVisibility(View.VISIBLE);
            fragmentTv.setText("阅后即焚照片");
        } else {
            fragmentTv.setVisibility(View.GONE);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only posts this event; closing is left to whatever subscribes to it.
                EventBus.getDefault().post(new BeanImageDelete("tuichu", "GoddesstuichuMy"));
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the bound views are released here.
        unbinder.unbind();
    }
}
