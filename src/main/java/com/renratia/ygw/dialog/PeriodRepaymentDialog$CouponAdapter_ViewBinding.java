/*
 * Connects the adapter's onViewClicked to the tv_btn_receive view found in the given source view.
 * It uses a DebouncingOnClickListener, which drops repeated clicks that come in quick succession.
 * The button reference is kept so unbind can remove the click listener. A second unbind throws,
 * because the target is already null.
 */
package com.renratia.ygw.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratia.ygw.R;

public class PeriodRepaymentDialog$CouponAdapter_ViewBinding implements Unbinder {
    private PeriodRepaymentDialog.CouponAdapter target;

    private View  receiveButton;

    public PeriodRepaymentDialog$CouponAdapter_ViewBinding(final PeriodRepaymentDialog.CouponAdapter target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_btn_receive, "method 'onViewClicked'");
        receiveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PeriodRepaymentDialog.CouponAdapter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The listener is removed so the button no longer holds a reference to the adapter.
        receiveButton.setOnClickListener(null);
        receiveButton = null;
    }
}
