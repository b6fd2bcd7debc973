/*
 * Shows a list of image strings as swipeable pages inside a full-screen dialog, opening at a given
 * index, with a "current/total" counter and a close icon. newInstance packs the index and list
 * into the arguments, onCreate reads them back, and onCreateView builds one
 * InvitationImageFragment per string and wires them into the pager. While the view exists,
 * FLAG_SECURE is set on both the host activity window and the dialog window, and the fragment is
 * registered on the default EventBus. onDestroyView undoes the activity flag, the view bindings
 * and the EventBus registration. A BeanImageDelete event of type "tuichu" closes the dialog.
 */
package com.velvetro.tmmd.ui.invitation.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.view.SimperImageVideoPageAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvitationImageDialogFragment extends DialogFragment {


    @BindView(R.id.viewPage)
    ViewPager viewPage;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    Unbinder unbinder;
    @BindView(R.id.img_toolbar_left_icon_jiaozi_dialog)
    ImageView imgToolbarLeftIconJiaoziDialog;
    /**
     * Holds one page fragment per string in beanDate, in the same order; its size is the total
     * shown in the counter.
     */
    ArrayList<Fragment> fragmentList = new ArrayList<>();

    /**
     * Zero-based index of the page opened first; it defaults to 0 when the argument is absent.
     */
    private int showPosition;

    private ArrayList<String> beanDate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps window content out of screenshots and non-secure displays; this sets
        // it on the host activity window, and onDestroyView clears it again.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ImageVideoDialog);
        // newInstance always sets arguments, so beanDate is filled when the fragment is created
        // through it.
        if (getArguments() != null) {
            beanDate = getArguments().getStringArrayList("list_date");
            showPosition = getArguments().getInt("list_position", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so events reach this fragment only while
        // its view exists.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.dialog_viewpager, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The dialog has its own window, so it needs FLAG_SECURE as well.
        if (getDialog() != null) {
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        imgToolbarLeftIconJiaoziDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Requires beanDate to be non-null; each string becomes the second argument of one page
        // fragment.
        for (int i = 0; i < beanDate.size(); i++) {
            fragmentList.add(InvitationImageFragment.newInstance("",beanDate.get(i)));
        }
        // Child fragment manager, so the pages belong to this dialog rather than to the activity.
        SimperImageVideoPageAdapter simperImageVideoPageAdapter = new SimperImageVideoPageAdapter(getChildFragmentManager(),fragmentList);
        viewPage.setAdapter(simperImageVideoPageAdapter);
        viewPage.setCurrentItem(showPosition);
        // The counter is one-based: showPosition 2 with 5 images shows "3/5".
        tvPosition.setText((showPosition + 1) + "/" + fragmentList.size() + "");
        viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page selection matters here; it keeps the counter in step with swipes.
                tvPosition.setText((position + 1) + "/" + fragmentList.size() + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the activity flag needs clearing; the dialog window is discarded with the dialog.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // After this the bound view fields are null, so nothing below may touch them.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    /**
     * MAIN delivery runs dismiss on the UI thread whatever thread posted the event; events of any
     * other type leave the dialog open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BeanImageDelete beanImageDelete) {
        if ("tuichu".equals(beanImageDelete.getType())) {
            dismiss();
        }
    }

    /**
     * Stores the start index under "list_position" and the strings under "list_date", the keys
     * onCreate reads.
     */
    public static InvitationImageDialogFragment newInstance( int showPosition ,ArrayList<String> arrayList) {
        InvitationImageDialogFragment fragment = new InvitationImageDialogFragment();
        Bundle args = new Bundle();
        args.putInt("list_position", showPosition);
        args.putStringArrayList("list_date", arrayList);
        fragment.setArguments(args);
        return fragment;
    }
}
