/*
 * Wires a notice list row's views into its holder and sends taps on the scan button to the
 * holder's onViewClicked, then undoes all of it in unbind. The constructor looks up each view in
 * the row by id and assigns it to the matching holder field, and it fails if a required view is
 * missing. unbind nulls those fields and detaches the button listener, and it can run only once
 * per binding.
 */
package com.renratia.ygw.main.page_min.msg.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.renratia.ygw.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NoticeFragment$ItemViewHolder_ViewBinding implements Unbinder {
  private NoticeFragment.ItemViewHolder target;

  /**
   * The scan button has no field in the holder, so it is kept here so that unbind can detach its
   * click listener.
   */
  private View scanButtonView;

  @UiThread
  public NoticeFragment$ItemViewHolder_ViewBinding(final NoticeFragment.ItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flImg = Utils.findRequiredViewAsType(source, R.id.fl_img, "field 'flImg'", FrameLayout.class);
    target.tvStatusGo = Utils.findRequiredViewAsType(source, R.id.tv_status_going, "field 'tvStatusGo'", TextView.class);
    target.tvStatusEnd = Utils.findRequiredViewAsType(source, R.id.tv_status_end, "field 'tvStatusEnd'", TextView.class);
    target.vPot = Utils.findRequiredView(source, R.id.v_pot, "field 'vPot'");
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The description string names the bound method, and it goes into the error raised if the
    // button is missing from the row.
    view = Utils.findRequiredView(source, R.id.tv_btn_scan, "method 'onViewClicked'");
    scanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeFragment.ItemViewHolder target = this.target;
    // A second unbind throws, because the first one nulled target; this also makes the clearing
    // below run at most once.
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

    // Removing the listener drops the click closure's reference to the holder, so the row view no
    // longer points back to it.
    scanButtonView.setOnClickListener(null);
    scanButtonView = null;
  }
}
