/*
 * Binds WritingInvitationActivity's toolbar, form fields, lists and action views from a root view.
 * Every bound click goes to the one onViewClicked method, which tells the sources apart by view
 * id. The object row and the time-interval row are only clickable, so they are kept only in view7f
 * fields; every other clickable view is also cast and stored on the activity. unbind clears every
 * field and listener and may run only once.
 */
package com.velvetro.tmmd.ui.invitation.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class WritingInvitationActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; it is set to null by unbind, which is how a repeated
     * unbind is detected.
     */
    private WritingInvitationActivity target;

    /**
     * Each of the nine views below carries a click listener and is kept so unbind can remove that
     * listener, including the two rows with no field on the activity.
     */
    private View view7f09082b;
    private View view7f09082c;
    private View view7f0903fc;
    private View view7f0903fd;
    private View view7f0903fa;
    private View view7f0907c4;
    private View view7f090287;
    private View view7f0903fb;
    private View view7f0903fe;

    @UiThread
    public WritingInvitationActivity_ViewBinding(WritingInvitationActivity target) {
        // Shorter form rooted at the decor view; the content view must be set first, or the
        // lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WritingInvitationActivity_ViewBinding(final WritingInvitationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the id is absent, so the layout
        // must contain every id bound here.
        view = Utils.findRequiredView(source, R.id.writing_toolbar_left_text, "field 'writingToolbarLeftText' and method 'onViewClicked'");
        // castView checks the type and names the field in its error if the view is not a TextView.
        target.writingToolbarLeftText = Utils.castView(view, R.id.writing_toolbar_left_text, "field 'writingToolbarLeftText'", TextView.class);
        view7f09082b = view;
        // Each listener forwards the clicked view itself, so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.writing_toolbar_right_icon, "field 'writingToolbarRightIcon' and method 'onViewClicked'");
        target.writingToolbarRightIcon = Utils.castView(view, R.id.writing_toolbar_right_icon, "field 'writingToolbarRightIcon'", ImageView.class);
        view7f09082c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handling are looked up and cast in one call, because no listener
        // needs the raw view.
        target.etWritingContent = Utils.findRequiredViewAsType(source, R.id.et_writing_content, "field 'etWritingContent'", EditText.class);
        target.txWritingNum = Utils.findRequiredViewAsType(source, R.id.tx_writing_num, "field 'txWritingNum'", TextView.class);
        target.imgWritingOpenTheme = Utils.findRequiredViewAsType(source, R.id.img_writing_open_theme, "field 'imgWritingOpenTheme'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_writing_theme, "field 'llWritingTheme' and method 'onViewClicked'");
        target.llWritingTheme = Utils.castView(view, R.id.ll_writing_theme, "field 'llWritingTheme'", RelativeLayout.class);
        view7f0903fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvWriting = Utils.findRequiredViewAsType(source, R.id.rv_writing, "field 'rvWriting'", RecyclerView.class);
        target.tvWritingTime = Utils.findRequiredViewAsType(source, R.id.tv_writing_time, "field 'tvWritingTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_writing_time, "field 'llWritingTime' and method 'onViewClicked'");
        target.llWritingTime = Utils.castView(view, R.id.ll_writing_time, "field 'llWritingTime'", RelativeLayout.class);
        view7f0903fd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvWritingAddress = Utils.findRequiredViewAsType(source, R.id.tv_writing_address, "field 'tvWritingAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_writing_address, "field 'llWritingAddress' and method 'onViewClicked'");
        target.llWritingAddress = Utils.castView(view, R.id.ll_writing_address, "field 'llWritingAddress'", RelativeLayout.class);
        view7f0903fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.writingRelease = Utils.findRequiredViewAsType(source, R.id.writing_release, "field 'writingRelease'", RecyclerView.class);
        target.tvWritingOpenObject = Utils.findRequiredViewAsType(source, R.id.tv_writing_open_object, "field 'tvWritingOpenObject'", TextView.class);
        target.imgWritingOpenObject = Utils.findRequiredViewAsType(source, R.id.img_writing_open_object, "field 'imgWritingOpenObject'", ImageView.class);
        target.tvWritingTimeInterval = Utils.findRequiredViewAsType(source, R.id.tv_writing_time_interval, "field 'tvWritingTimeInterval'", TextView.class);
        target.rvObject = Utils.findRequiredViewAsType(source, R.id.rv_object, "field 'rvObject'", RecyclerView.class);
        target.tvWritingShuoming = Utils.findRequiredViewAsType(source, R.id.tv_writing_shuoming, "field 'tvWritingShuoming'", TextView.class);
        // The release button is bound like the toolbar views: it is cast onto its field and its
        // raw view is kept for the listener.
        view = Utils.findRequiredView(source, R.id.tv_writing_release, "field 'tvWritingRelease' and method 'onViewClicked'");
        target.tvWritingRelease = Utils.castView(view, R.id.tv_writing_release, "field 'tvWritingRelease'", TextView.class);
        view7f0907c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_yaoyue_fanhui, "field 'imgYaoyueFanhui' and method 'onViewClicked'");
        target.imgYaoyueFanhui = Utils.castView(view, R.id.img_yaoyue_fanhui, "field 'imgYaoyueFanhui'", ImageView.class);
        view7f090287 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two rows are click targets only; the activity has no field for them, so only the
        // local view reference is kept.
        view = Utils.findRequiredView(source, R.id.ll_writing_object, "method 'onViewClicked'");
        view7f0903fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_writing_time_interval, "method 'onViewClicked'");
        view7f0903fe = view;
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
        WritingInvitationActivity target = this.target;
        // Fails fast on a second call instead of writing nulls through a target that was already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Field references are dropped so the activity no longer points at views from its layout.
        target.writingToolbarLeftText = null;
        target.writingToolbarRightIcon = null;
        target.etWritingContent = null;
        target.txWritingNum = null;
        target.imgWritingOpenTheme = null;
        target.llWritingTheme = null;
        target.rvWriting = null;
        target.tvWritingTime = null;
        target.llWritingTime = null;
        target.tvWritingAddress = null;
        target.llWritingAddress = null;
        target.writingRelease = null;
        target.tvWritingOpenObject = null;
        target.imgWritingOpenObject = null;
        target.tvWritingTimeInterval = null;
        target.rvObject = null;
        target.tvWritingShuoming = null;
        target.tvWritingRelease = null;
        target.imgYaoyueFanhui = null;

        // Each kept view loses its listener, which captured target, before the reference itself is
        // cleared.
        view7f09082b.setOnClickListener(null);
        view7f09082b = null;
        view7f09082c.setOnClickListener(null);
        view7f09082c = null;
        view7f0903fc.setOnClickListener(null);
        view7f0903fc = null;
        view7f0903fd.setOnClickListener(null);
        view7f0903fd = null;
        view7f0903fa.setOnClickListener(null);
        view7f0903fa = null;
        view7f0907c4.setOnClickListener(null);
        view7f0907c4 = null;
        view7f090287.setOnClickListener(null);
        view7f090287 = null;
        view7f0903fb.setOnClickListener(null);
        view7f0903fb = null;
        view7f0903fe.setOnClickListener(null);
        view7f0903fe = null;
    }
}
