/*
 * Connects CompleteAlbumActivity's fields to views in its layout. Clicks on the head, add and next
 * views are routed to onViewClicked through DebouncingOnClickListener, which drops rapid repeat
 * taps. unbind reverses this: it nulls each bound field, detaches the three click listeners and
 * drops the stored views. A second call throws IllegalStateException.
 */
package com.velvetro.tmmd.ui.login.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.RoundTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CompleteAlbumActivity_ViewBinding implements Unbinder {

    private CompleteAlbumActivity target;
    /**
     * The clickable views are kept separately so that unbind can still remove their listeners
     * after the target's fields are cleared.
     */
    private View ivHeadView;
    private View ivAddView;
    private View tvNextView;

    public CompleteAlbumActivity_ViewBinding(CompleteAlbumActivity target) {
        // The window's decor view is the search root, so the content view must already be set when
        // binding runs.
        this(target, target.getWindow().getDecorView());
    }

    public CompleteAlbumActivity_ViewBinding(CompleteAlbumActivity target, View source) {
        this.target=target;
        View view;
        // A required lookup throws if the id is not found. castView then checks the view's type,
        // and any error names the field.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'onViewClicked'");
        target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", RoundedImageView.class);
        ivHeadView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onViewClicked'");
        target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", CircleImageView.class);
        ivAddView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvAlbumOne = Utils.findRequiredViewAsType(source, R.id.iv_album_one, "field 'mIvAlbumOne'", RoundedImageView.class);
        target.mIvAlbumTwo = Utils.findRequiredViewAsType(source, R.id.iv_album_two, "field 'mIvAlbumTwo'", RoundedImageView.class);
        target.mIvAlbumThree = Utils.findRequiredViewAsType(source, R.id.iv_album_three, "field 'mIvAlbumThree'", RoundedImageView.class);
        target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
        target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", RoundTextView.class);
        tvNextView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvFlag2 = Utils.findRequiredViewAsType(source, R.id.tv_flag2, "field 'tvFlag2'", TextView.class);
        // mViewLint is stored as a plain View, so no cast check is made for it.
        target.mViewLint = Utils.findRequiredView(source, R.id.bl_tint, "field 'mViewLint'");
    }

    @Override
    public void unbind() {
        CompleteAlbumActivity target=this.target;
        if (target==null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at the null check instead of running
        // the teardown again.
        this.target=null;
        target.mIvHead=null;
        target.mIvAdd=null;
        target.mIvAlbumOne=null;
        target.mIvAlbumTwo=null;
        target.mIvAlbumThree=null;
        target.mTvNumber=null;
        target.mTvNext=null;
        target.tvFlag2=null;
        target.mViewLint=null;

        ivHeadView.setOnClickListener(null);
        ivHeadView=null;
        ivAddView.setOnClickListener(null);
        ivAddView=null;
        tvNextView.setOnClickListener(null);
        tvNextView=null;
    }
}
