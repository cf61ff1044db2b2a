/*
 * Connects the success page's title view when binding and clears it on unbind.
 */
package com.renratia.ygw.main.page_min.coupon_shop.coupon_pay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratia.ygw.R;

public class CouponPayFinishActivity_ViewBinding implements Unbinder {
  private CouponPayFinishActivity target;

  public CouponPayFinishActivity_ViewBinding(CouponPayFinishActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when tv_title_center is missing or is not a TextView.
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponPayFinishActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCenter = null;
  }
}
