package com.renratia.ygw.main.page_min.msg.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.renratia.ygw.R;

import y0.b_2;
import y0.c_2;

/**
 * Wires ItemViewHolder's fields and the scan button click to the views of one item layout.
 * unbind() reverses every step.
 */
public class NoticeFragment$ItemViewHolder_ViewBinding implements Unbinder {
  private NoticeFragment.ItemViewHolder target;

  private View scanButtonView;

  @UiThread
  public NoticeFragment$ItemViewHolder_ViewBinding(final NoticeFragment.ItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvTime = c_2.c(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = c_2.c(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flImg = c_2.c(source, R.id.fl_img, "field 'flImg'", FrameLayout.class);
    target.tvStatusGo = c_2.c(source, R.id.tv_status_going, "field 'tvStatusGo'", TextView.class);
    target.tvStatusEnd = c_2.c(source, R.id.tv_status_end, "field 'tvStatusEnd'", TextView.class);
    // vPot is a plain View, so no target type is passed for it.
    target.vPot = c_2.b(source, R.id.v_pot, "field 'vPot'");
    target.ivImg = c_2.c(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvContent = c_2.c(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The scan button has no field on the holder. The view is kept here only so unbind can remove
    // its listener.
    view = c_2.b(source, R.id.tv_btn_scan, "method 'onViewClicked'");
    scanButtonView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeFragment.ItemViewHolder target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvTitle = null;
    target.flImg = null;
    target.tvStatusGo = null;
    target.tvStatusEnd = null;
    target.vPot = null;
    target.ivImg = null;
    target.tvContent = null;

    scanButtonView.setOnClickListener(null);
    scanButtonView = null;
  }
}
