/*
 * Binds the activity's views. The constructor looks up each required view by id, casts it and
 * assigns it to the matching activity field. It attaches a TextWatcher that forwards
 * afterTextChanged, and debounced click listeners that call onViewClicked for the location and
 * release views. unbind reverses this by nulling the fields and detaching the listeners, and a
 * second call throws.
 */
package com.velvetro.tmmd.ui.track.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.REditText;
import com.suke.widget.SwitchButton;

public class TrackReleaseActivity_ViewBinding implements Unbinder {
    private TrackReleaseActivity target;

    private View etContentView;
    private TextWatcher etContentTextWatcher;
    private View tvLocationView;
    private View tvReleaseView;

    /**
     * Binds against the window's decor view, so the layout must already be set. findRequiredView
     * throws if any listed id is missing.
     */
    public TrackReleaseActivity_ViewBinding(TrackReleaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TrackReleaseActivity_ViewBinding(final TrackReleaseActivity target, View source) {
        this.target = target;

        // Views that also get listeners are kept in fields so that unbind can detach exactly those
        // listeners later.
        View view;
        view = Utils.findRequiredView(source, R.id.et_content, "field 'mEtContent' and method 'afterTextChanged'");
        target.mEtContent = Utils.castView(view, R.id.et_content, "field 'mEtContent'", EditText.class);
        etContentView = view;
        // Only afterTextChanged is forwarded to the activity. The other two callbacks are
        // intentionally empty.
        etContentTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(etContentTextWatcher);
        target.mTvResidueNum = Utils.findRequiredViewAsType(source, R.id.tv_residue_num, "field 'mTvResidueNum'", TextView.class);
        target.mRvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'mRvPicture'", RecyclerView.class);
        target.mSwConceal = Utils.findRequiredViewAsType(source, R.id.sw_conceal, "field 'mSwConceal'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'onViewClicked'");
        target.mTvLocation = Utils.castView(view, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        tvLocationView = view;
        // Butter Knife's debouncing listener filters rapid repeat clicks, so release cannot easily
        // fire submitData twice from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_release, "field 'mTvRelease' and method 'onViewClicked'");
        target.mTvRelease = Utils.castView(view, R.id.tv_release, "field 'mTvRelease'", TextView.class);
        tvReleaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rEditText = Utils.findRequiredViewAsType(source, R.id.rEditText, "field 'rEditText'", REditText.class);
    }

    @Override
    public void unbind() {
        TrackReleaseActivity target = this.target;
        // target is cleared before the views, so any later unbind call fails fast with this
        // exception instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtContent = null;
        target.mTvResidueNum = null;
        target.mRvPicture = null;
        target.mSwConceal = null;
        target.mTvLocation = null;
        target.mTvRelease = null;
        target.rEditText = null;

        ((TextView) etContentView).removeTextChangedListener(etContentTextWatcher);
        etContentTextWatcher = null;
        etContentView = null;
        tvLocationView.setOnClickListener(null);
        tvLocationView = null;
        tvReleaseView.setOnClickListener(null);
        tvReleaseView = null;
    }
}
