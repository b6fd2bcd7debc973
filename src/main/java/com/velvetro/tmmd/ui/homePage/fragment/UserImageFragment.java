/*
 * Shows one album photo in a full-screen pager page. newInstance packs a label string, the album
 * entry and a UserInfo into the argument Bundle. onCreate unpacks them, together with gender and
 * type values read through ReturnUtil. onCreateView then binds the views, loads the photo through
 * Glide, sharp or blurred by the entry's snapchat value, and sets the zhenshirenzheng image's
 * visibility. The fragment talks to the rest of the app only by posting BeanImageDelete events on
 * the default EventBus, both when the photo is tapped and from initEventBus.
 */
package com.velvetro.tmmd.ui.homePage.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.velvetro.tmmd.ui.homePage.model.UserInfo;
import com.velvetro.tmmd.ui.homePage.view.CountDownView;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;

/**
 * Use the {@link UserImageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserImageFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance and onCreate. A value has to be read back under the same
     * key and with the same getter, or onCreate gets null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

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
    private List<Boolean> isClicks;
    private String mParam1;
    private UserDataExhibitionInfo.DataBean.UserAlbumsBean mParam2;
    private UserInfo mParam3;
    Unbinder unbinder;
    boolean isEnabled = false;
    int minutes;
    int millis;

    CountDownTimer countDownTimer;
    /**
     * Starts true and is cleared by initEventBus when it posts the photoSnap event.
     */
    boolean shouldPost = true;
    int counter = 0;
    int index = 0;
    /**
     * Filled only when arguments exist, so they stay 0 for a fragment built without them.
     */
    private int sex;
    private int type;

    public UserImageFragment() {
        // Required empty public constructor
    }


    /**
     * The system recreates fragments through the empty constructor and restores this Bundle, so
     * values passed here survive that, where constructor fields would not. Both objects go in as
     * Serializable.
     */
    public static UserImageFragment newInstance(String param1, UserDataExhibitionInfo.DataBean.UserAlbumsBean param2, UserInfo param3) {
        UserImageFragment fragment = new UserImageFragment();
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
        // onCreateView dereferences mParam2 without a check, so the fragment has to be built
        // through newInstance. sex and type are also read only inside this branch.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = (UserDataExhibitionInfo.DataBean.UserAlbumsBean) getArguments().getSerializable(ARG_PARAM2);
            mParam3 = (UserInfo) getArguments().getSerializable(ARG_PARAM3);
            sex = ReturnUtil.getGender(getContext());
            type = ReturnUtil.getType(getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_image, container, false);
        // Fills the @BindView fields through UserImageFragment_ViewBinding. The returned Unbinder
        // is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, inflate);
        // The blur (radius 25, sampling 5) runs first and FitCenter then scales the blurred bitmap
        // into the view, because MultiTransformation applies the list in order.
        RequestOptions requestOptions = new RequestOptions();
        List<Transformation<Bitmap>> list = new ArrayList<>();
        list.add(new BlurTransformation(25, 5));
        list.add(new FitCenter());
        requestOptions.transform(new MultiTransformation<>(list));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap only posts a tuichuUser event. What happens next depends on whichever
                // subscribers are registered on the default bus.
                EventBus.getDefault().post(new BeanImageDelete("tuichu", "tuichuUser"));
            }
        });
        // Entry type 1 shows the zhenshirenzheng image. Any other value, e.g. 0 or 2, sets it to
        // GONE, so it takes no layout space.
        if (mParam2.getType() == 1) {
            zhenshirenzheng.setVisibility(View.VISIBLE);
        } else {
            zhenshirenzheng.setVisibility(View.GONE);
        }

        // Snapchat 2 is an ordinary photo and loads sharp; a burn-after-reading photo loads blurred.
        Glide.with(getContext())
                .load(mParam2.getFileUrl())
                .apply(mParam2.getSnapchat() == 2 ? new RequestOptions() : requestOptions)
                .into(imageView);
        return inflate;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the six view fields. unbind throws IllegalStateException if it runs twice, and
        // the fields are only valid again after onCreateView binds a new view.
        unbinder.unbind();
    }

    /**
     * Clears shouldPost, then posts a photoSnap event carrying the album entry's id. The boolean
     * argument does not change what is posted.
     */
    private void initEventBus(boolean b) {
        shouldPost = false;
        EventBus.getDefault().post(new BeanImageDelete(mParam2.getId(), "photoSnap"));
    }
}
