/*
 * Connects DiaryDetailsActivity's layout views to its fields and routes clicks on the ll_pinglun
 * container to the activity's no-argument onViewClicked. The one-argument constructor takes the
 * activity's window decor view as the lookup root and delegates to the two-argument form, which
 * performs every lookup. unbind reverses the work: it nulls each field and detaches the click
 * listener. After that the binding cannot be unbound again.
 */
package com.velvetro.tmmd.ui.homePage.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DiaryDetailsActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled; null after unbind.
     */
    private DiaryDetailsActivity target;
    /**
     * Clickable ll_pinglun view, retained only so unbind can clear its listener.
     */
    private View llPinglunView;

    /**
     * Searches the whole window, so every bound id must exist in the activity's view hierarchy by
     * the time this runs, or the required lookups throw.
     */
    @UiThread
    public DiaryDetailsActivity_ViewBinding(DiaryDetailsActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * Accepts any root view, so the same lookups can run against a view other than the window.
     */
    @UiThread
    public DiaryDetailsActivity_ViewBinding(final DiaryDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Cast to the project's CustomRoundAngleImageView, so the layout must declare that class
        // or a subclass at this id.
        target.imgKeepHeda = Utils.findRequiredViewAsType(source, R.id.img_keep_heda, "field 'imgKeepHeda'", CustomRoundAngleImageView.class);
        target.imgKeepSex = Utils.findRequiredViewAsType(source, R.id.img_keep_sex, "field 'imgKeepSex'", ImageView.class);
        target.tvKeepName = Utils.findRequiredViewAsType(source, R.id.tv_keep_name, "field 'tvKeepName'", TextView.class);
        target.tvKeepTime = Utils.findRequiredViewAsType(source, R.id.tv_keep_time, "field 'tvKeepTime'", TextView.class);
        target.imgKeepShenfen = Utils.findRequiredViewAsType(source, R.id.img_keep_shenfen, "field 'imgKeepShenfen'", ImageView.class);
        target.imgKeepIsVip = Utils.findRequiredViewAsType(source, R.id.img_keep_is_vip, "field 'imgKeepIsVip'", ImageView.class);
        target.tvKeepContent = Utils.findRequiredViewAsType(source, R.id.tv_keep_content, "field 'tvKeepContent'", TextView.class);
        target.rvTupian = Utils.findRequiredViewAsType(source, R.id.rv_tupian, "field 'rvTupian'", RecyclerView.class);
        target.tvKeepShuikanl = Utils.findRequiredViewAsType(source, R.id.tv_keep_shuikanl, "field 'tvKeepShuikanl'", TextView.class);
        target.tvKeepDianzan = Utils.findRequiredViewAsType(source, R.id.tv_keep_dianzan, "field 'tvKeepDianzan'", TextView.class);
        target.tvKeepPinglun = Utils.findRequiredViewAsType(source, R.id.tv_keep_pinglun, "field 'tvKeepPinglun'", TextView.class);
        target.rvKeepDetails = Utils.findRequiredViewAsType(source, R.id.rv_keep_details, "field 'rvKeepDetails'", RecyclerView.class);
        target.edKeepDetailsReply = Utils.findRequiredViewAsType(source, R.id.ed_keep_details_reply, "field 'edKeepDetailsReply'", EditText.class);
        target.tvKeepFasong = Utils.findRequiredViewAsType(source, R.id.tv_keep_fasong, "field 'tvKeepFasong'", TextView.class);
        target.imgToolbarRightIcon = Utils.findRequiredViewAsType(source, R.id.img_toolbar_right_icon, "field 'imgToolbarRightIcon'", ImageView.class);
        target.tvKeepAddress = Utils.findRequiredViewAsType(source, R.id.tv_keep_address, "field 'tvKeepAddress'", TextView.class);
        target.llKeepDianzan = Utils.findRequiredViewAsType(source, R.id.ll_keep_dianzan, "field 'llKeepDianzan'", LinearLayout.class);
        target.imgKeepDianzan = Utils.findRequiredViewAsType(source, R.id.img_keep_dianzan, "field 'imgKeepDianzan'", ImageView.class);
        // Found as a plain View so one reference serves the field, the retained listener owner and
        // setOnClickListener.
        view = Utils.findRequiredView(source, R.id.ll_pinglun, "field 'llPinglun' and method 'onViewClicked'");
        target.llPinglun = Utils.castView(view, R.id.ll_pinglun, "field 'llPinglun'", LinearLayout.class);
        llPinglunView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not forwarded, because this handler has a single source.
                target.onViewClicked();
            }
        });
        // Only assigned here; the binding attaches no listeners to the refresh layout.
        target.refreshLayoutDiaryList = Utils.findRequiredViewAsType(source, R.id.refreshLayout_diary_list, "field 'refreshLayoutDiaryList'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiaryDetailsActivity target = this.target;
        // Guards against a double unbind: the first call nulls target, so a repeat throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field stops the activity from holding views once the binding is released.
        target.imgKeepHeda = null;
        target.imgKeepSex = null;
        target.tvKeepName = null;
        target.tvKeepTime = null;
        target.imgKeepShenfen = null;
        target.imgKeepIsVip = null;
        target.tvKeepContent = null;
        target.rvTupian = null;
        target.tvKeepShuikanl = null;
        target.tvKeepDianzan = null;
        target.tvKeepPinglun = null;
        target.rvKeepDetails = null;
        target.edKeepDetailsReply = null;
        target.tvKeepFasong = null;
        target.imgToolbarRightIcon = null;
        target.tvKeepAddress = null;
        target.llKeepDianzan = null;
        target.imgKeepDianzan = null;
        target.llPinglun = null;
        target.refreshLayoutDiaryList = null;

        // Detaching the listener frees the anonymous class that captures target.
        llPinglunView.setOnClickListener(null);
        llPinglunView = null;
    }
}
