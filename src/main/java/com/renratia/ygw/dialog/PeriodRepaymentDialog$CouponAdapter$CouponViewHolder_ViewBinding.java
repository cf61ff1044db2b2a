/*
 * Connects a CouponViewHolder to its item view. The constructor finds tv_time and tv_price in the
 * source view and assigns them to the holder's fields, failing if either one is missing or has the
 * wrong type. unbind clears both fields, and a second unbind throws because the target was already
 * set to null.
 */
package com.renratia.ygw.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratia.ygw.R;

public class PeriodRepaymentDialog$CouponAdapter$CouponViewHolder_ViewBinding implements Unbinder {
    private PeriodRepaymentDialog.CouponAdapter.CouponViewHolder target;

    public PeriodRepaymentDialog$CouponAdapter$CouponViewHolder_ViewBinding(PeriodRepaymentDialog.CouponAdapter.CouponViewHolder target, View source) {
        this.target = target;

        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        PeriodRepaymentDialog.CouponAdapter.CouponViewHolder target = this.target;
        // Setting target to null before clearing makes any repeat call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTime = null;
        target.tvPrice = null;
    }
}
