/*
 * Base fragment that inflates the subclass's layout, binds ButterKnife once the view exists,
 * registers with EventBus when asked, then calls initView and initData in that order.
 * onDestroyView undoes the binding and the registration, so a fragment whose view is recreated
 * binds and registers again. Clicks of views given this fragment as listener go to onViewClick,
 * and events go to receiveEvent; progress is shown by the host activity only when it is a
 * BaseActivity.
 */
package com.velvetro.tmmd.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.velvetro.tmmd.eventbus.Event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The base of the app's fragments: the layout, ButterKnife, EventBus, progress and toasts.
 * Order: getRootViewLayout, binding, initView, initData.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected final String TAG = getClass().getSimpleName();
    private Unbinder unbinder;

    protected abstract int getRootViewLayout();

    protected void initView(View view) {
    }

    protected void initData() {
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    /** Clicks of views that were given this fragment as their listener. */
    protected void onViewClick(View view) {
    }

    protected void receiveEvent(Event event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        receiveEvent(event);
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself; the
        // container supplies only layout parameters.
        return inflater.inflate(getRootViewLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound here rather than in onCreateView because the view must exist first; the unbinder
        // is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        initData();
    }

    public void showProgress() {
        // Does nothing when the fragment is detached (getActivity is null) or the host is another
        // kind of activity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    public void dismissProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgress();
        }
    }

    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onDestroyView() {
        // Unregistering with the view stops events from reaching receiveEvent after the bound
        // views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so that a later onDestroyView does not unbind twice, which ButterKnife
            // rejects.
            unbinder = null;
        }
        super.onDestroyView();
    }
}
