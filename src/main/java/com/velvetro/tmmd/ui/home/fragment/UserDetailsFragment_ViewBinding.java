/*
 * Binds the views of UserDetailsFragment's layout to its fields and connects two clickable text
 * views to its onViewClicked handler. The constructor finds each required view by id inside source
 * and assigns it to the fragment. unbind later clears those fields and detaches the click
 * listeners. The binding is used once: the target reference also serves as the bound flag, so it
 * cannot be unbound twice.
 */
package com.velvetro.tmmd.ui.home.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class UserDetailsFragment_ViewBinding implements Unbinder {

    /**
     * Fragment being bound; unbind sets this to null, which makes a second unbind throw.
     */
    private UserDetailsFragment target;
    /**
     * Kept so unbind can remove the click listener from the phoen_show view after the fragment
     * field is cleared.
     */
    private View phoenShowView;
    /**
     * Same role as phoenShowView, for the weinxin_show view.
     */
    private View weinxinShowView;

    /**
     * Every lookup here is required. If an id is missing from source or its view has another type,
     * Butter Knife throws with the quoted field description, so the layout and the fragment fields
     * must stay in step.
     */
    @UiThread
    public UserDetailsFragment_ViewBinding(final UserDetailsFragment target, View source) {
        this.target = target;

        View view;
        target.tvDataShengao = Utils.findRequiredViewAsType(source, R.id.tv_data_shengao, "field 'tvDataShengao'", TextView.class);
        target.tvDataTizhong = Utils.findRequiredViewAsType(source, R.id.tv_data_tizhong, "field 'tvDataTizhong'", TextView.class);
        target.tvDataAddress = Utils.findRequiredViewAsType(source, R.id.tv_data_address, "field 'tvDataAddress'", TextView.class);
        target.tvDataZhuti = Utils.findRequiredViewAsType(source, R.id.tv_data_zhuti, "field 'tvDataZhuti'", TextView.class);
        target.tvDataDuixiang = Utils.findRequiredViewAsType(source, R.id.tv_data_duixiang, "field 'tvDataDuixiang'", TextView.class);
        target.rlQq = Utils.findRequiredViewAsType(source, R.id.rl_qq, "field 'rlQq'", RelativeLayout.class);
        target.edDataQq = Utils.findRequiredViewAsType(source, R.id.ed_data_qq_s, "field 'edDataQq'", TextView.class);
        target.edDataQianming = Utils.findRequiredViewAsType(source, R.id.ed_data_qianming, "field 'edDataQianming'", TextView.class);
        target.rlWeixin = Utils.findRequiredViewAsType(source, R.id.rl_weixin, "field 'rlWeixin'", RelativeLayout.class);
        target.edDataWeixin = Utils.findRequiredViewAsType(source, R.id.ed_data_weixin_s, "field 'edDataWeixin'", TextView.class);
        // Fetched as a plain View first so one reference can be cast into the field, stored for
        // unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.phoen_show, "field 'phoen_show' and method 'onViewClicked'");
        target.phoen_show = Utils.castView(view, R.id.phoen_show, "field 'phoen_show'", TextView.class);
        phoenShowView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both clickable views share onViewClicked, and the clicked view is passed so the
                // fragment can tell them apart by id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.weinxin_show, "field 'weinxin_show' and method 'onViewClicked'");
        target.weinxin_show = Utils.castView(view, R.id.weinxin_show, "field 'weinxin_show'", TextView.class);
        weinxinShowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ll_exhibition_buxuyaoqingshen = Utils.findRequiredViewAsType(source, R.id.ll_exhibition_buxuyaoqingshen, "field 'll_exhibition_buxuyaoqingshen'", LinearLayout.class);
        target.ll_exhibition_xuyaoqingshen = Utils.findRequiredViewAsType(source, R.id.ll_exhibition_xuyaoqingshen, "field 'll_exhibition_xuyaoqingshen'", LinearLayout.class);
        target.btShenqing = Utils.findRequiredViewAsType(source, R.id.bt_shenqing, "field 'btShenqing'", Button.class);
        target.rvExhibitionXiangce = Utils.findRequiredViewAsType(source, R.id.rv_exhibition_xiangce, "field 'rvExhibitionXiangce'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later unbind hits the check above instead of touching a
        // released fragment.
        this.target = null;

        target.tvDataShengao = null;
        target.tvDataTizhong = null;
        target.tvDataAddress = null;
        target.tvDataZhuti = null;
        target.tvDataDuixiang = null;
        target.rlQq = null;
        target.edDataQq = null;
        target.edDataQianming = null;
        target.rlWeixin = null;
        target.edDataWeixin = null;
        target.phoen_show = null;
        target.weinxin_show = null;
        target.ll_exhibition_buxuyaoqingshen = null;
        target.ll_exhibition_xuyaoqingshen = null;
        target.btShenqing = null;
        target.rvExhibitionXiangce = null;

        // Removing the listeners drops the views' hold on the anonymous classes that capture
        // target.
        phoenShowView.setOnClickListener(null);
        phoenShowView = null;
        weinxinShowView.setOnClickListener(null);
        weinxinShowView = null;
    }
}
