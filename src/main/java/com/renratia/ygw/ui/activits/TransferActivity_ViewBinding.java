/*
 * Connects TransferActivity's fields and click handler to the inflated layout and disconnects them
 * later. The constructor looks up each view by id, stores it in the activity's fields, and routes
 * clicks on the title-right and back views to onViewClicked; unbind reverses this.
 */
package com.renratia.ygw.ui.activits;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.Unbinder;

import com.renratia.ygw.R;

public class TransferActivity_ViewBinding implements Unbinder {

    private TransferActivity target;

    /**
     * Clickable views are also kept here so unbind can remove their listeners; the back view has
     * no activity field of its own.
     */
    private View tvTitleRightView;

    private View ivBtnBackView;

    public TransferActivity_ViewBinding(final TransferActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitleCenter = Utils
                .findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
        view = Utils
                .findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
        target.tvTitleRight = Utils
                .castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
        tvTitleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.dgzz_img = Utils
                .findRequiredViewAsType(source, R.id.dgzz_img, "field 'dgzz_img'", ImageView.class);
        view = Utils
                .findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
        ivBtnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        TransferActivity target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvTitleCenter = null;
        target.tvTitleRight = null;
        target.dgzz_img = null;

        // Detaching the listeners stops a later click from calling onViewClicked on an activity
        // whose fields are already null.
        tvTitleRightView.setOnClickListener(null);
        tvTitleRightView = null;

        ivBtnBackView.setOnClickListener(null);
        ivBtnBackView = null;
    }
}
