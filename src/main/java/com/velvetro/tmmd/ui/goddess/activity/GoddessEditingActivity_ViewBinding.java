/*
 * Binds the editing screen's views into fields of the target activity and wires nine clickable
 * views to the activity's single onViewClicked handler. unbind undoes both steps. The constructor
 * looks up each view by resource id under a root view and casts it to the field's type. Two views
 * are both stored in a field and clickable, seven rows only get a listener, and nine text and
 * input views are only stored. Each clickable view is kept in a private field so unbind can detach
 * its listener. Construction must happen on the UI thread after the layout is set, and unbind may
 * run only once.
 */
package com.velvetro.tmmd.ui.goddess.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;

public class GoddessEditingActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, and that is how a second
     * unbind call is detected.
     */
    private GoddessEditingActivity target;

    /**
     * Each of these holds a view that got a click listener. They are kept only so unbind can
     * remove the listener and drop the reference.
     */
    private View btnToolbarRightView;
    private View imgFengmianView;
    private View rlDataAddressView;
    private View rlShengriView;
    private View rlZhutiView;
    private View rlDuixiangView;
    private View rlShengaoView;
    private View rlTizhongView;
    private View rlZhiyeView;

    @UiThread
    public GoddessEditingActivity_ViewBinding(GoddessEditingActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoddessEditingActivity_ViewBinding(final GoddessEditingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, with this description in its message,
        // when no view with the id exists under source. castView fails in the same way if the view
        // is not a TextView.
        view = Utils.findRequiredView(source, R.id.btn_toolbar_right, "field 'btnToolbarRight' and method 'onViewClicked'");
        target.btnToolbarRight = Utils.castView(view, R.id.btn_toolbar_right, "field 'btnToolbarRight'", TextView.class);
        btnToolbarRightView = view;
        // The debouncing listener sets a flag shared by all such listeners and clears it by
        // posting to the main thread. A second click on any debounced view before that post runs
        // is dropped, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view calls the same handler and passes the clicked view, so
                // onViewClicked must tell the views apart by that argument, for example by its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_goddess_editing_fengmian, "field 'imgGoddessEditingFengmian' and method 'onViewClicked'");
        target.imgGoddessEditingFengmian = Utils.castView(view, R.id.img_goddess_editing_fengmian, "field 'imgGoddessEditingFengmian'", CustomRoundAngleImageView.class);
        imgFengmianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click binding are looked up and cast in one call. Lookup order only
        // decides which missing view is reported first.
        target.edGoddessEditingName = Utils.findRequiredViewAsType(source, R.id.ed_goddess_editing_name, "field 'edGoddessEditingName'", EditText.class);
        target.tvGoddessEditingAddress = Utils.findRequiredViewAsType(source, R.id.tv_goddess_editing_address, "field 'tvGoddessEditingAddress'", TextView.class);
        target.tvGoddessEditingShengri = Utils.findRequiredViewAsType(source, R.id.tv_goddess_editing_shengri, "field 'tvGoddessEditingShengri'", TextView.class);
        target.tvGoddessEditingZhuti = Utils.findRequiredViewAsType(source, R.id.tv_goddess_editing_zhuti, "field 'tvGoddessEditingZhuti'", TextView.class);
        target.tvGoddessEditingDuixiang = Utils.findRequiredViewAsType(source, R.id.tv_goddess_editing_duixiang, "field 'tvGoddessEditingDuixiang'", TextView.class);
        target.tvGoddessEditingShengao = Utils.findRequiredViewAsType(source, R.id.tv_goddess_editing_shengao, "field 'tvGoddessEditingShengao'", TextView.class);
        target.tvGoddessEditingTizhong = Utils.findRequiredViewAsType(source, R.id.tv_goddess_editing_tizhong, "field 'tvGoddessEditingTizhong'", TextView.class);
        target.tvDgoddessEditingZhiyie = Utils.findRequiredViewAsType(source, R.id.tv_dgoddess_editing_zhiyie, "field 'tvDgoddessEditingZhiyie'", TextView.class);
        target.edGoddessEditingQianming = Utils.findRequiredViewAsType(source, R.id.ed_goddess_editing_qianming, "field 'edGoddessEditingQianming'", EditText.class);
        // From here on the rows get listeners but no target field, so the activity reaches them
        // only through the view passed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.rl_data_address, "method 'onViewClicked'");
        rlDataAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_goddess_editing_shengri, "method 'onViewClicked'");
        rlShengriView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_goddess_editing_zhuti, "method 'onViewClicked'");
        rlZhutiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_goddess_editing_duixiang, "method 'onViewClicked'");
        rlDuixiangView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_goddess_editing_shengao, "method 'onViewClicked'");
        rlShengaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_goddess_editing_tizhong, "method 'onViewClicked'");
        rlTizhongView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_goddess_editing_zhiye, "method 'onViewClicked'");
        rlZhiyeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoddessEditingActivity target = this.target;
        // A second unbind fails fast here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first means a failure later in this method still leaves the binding
        // marked as released.
        this.target = null;

        // The fields are nulled so that any use of them after unbind fails with a
        // NullPointerException rather than touching released views.
        target.btnToolbarRight = null;
        target.imgGoddessEditingFengmian = null;
        target.edGoddessEditingName = null;
        target.tvGoddessEditingAddress = null;
        target.tvGoddessEditingShengri = null;
        target.tvGoddessEditingZhuti = null;
        target.tvGoddessEditingDuixiang = null;
        target.tvGoddessEditingShengao = null;
        target.tvGoddessEditingTizhong = null;
        target.tvDgoddessEditingZhiyie = null;
        target.edGoddessEditingQianming = null;

        // Removing each listener detaches the anonymous listener, which holds the activity, from
        // its view. The saved view is then released as well.
        btnToolbarRightView.setOnClickListener(null);
        btnToolbarRightView = null;
        imgFengmianView.setOnClickListener(null);
        imgFengmianView = null;
        rlDataAddressView.setOnClickListener(null);
        rlDataAddressView = null;
        rlShengriView.setOnClickListener(null);
        rlShengriView = null;
        rlZhutiView.setOnClickListener(null);
        rlZhutiView = null;
        rlDuixiangView.setOnClickListener(null);
        rlDuixiangView = null;
        rlShengaoView.setOnClickListener(null);
        rlShengaoView = null;
        rlTizhongView.setOnClickListener(null);
        rlTizhongView = null;
        rlZhiyeView.setOnClickListener(null);
        rlZhiyeView = null;
    }
}
