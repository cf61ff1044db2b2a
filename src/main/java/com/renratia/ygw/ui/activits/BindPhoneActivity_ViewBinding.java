/*
 * Binds the views of BindPhoneActivity's layout to its fields and its onViewClicked handler
 * through ButterKnife: the constructor fills the fields and sets listeners, and unbind undoes
 * both, once. Five clickable views all feed the one handler, which has to tell them apart by the
 * view passed in.
 */
package com.renratia.ygw.ui.activits;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.enjoy.xbase.ui.load.DefaultLoadView;
import com.renratia.ygw.R;

public class BindPhoneActivity_ViewBinding implements Unbinder  {
  /**
   * The activity being bound; null after unbind, which is how a second unbind is caught.
   */
  private BindPhoneActivity target;

  /**
   * Clickable views are kept here, apart from the activity's fields, so unbind can still remove
   * their listeners after clearing those fields.
   */
  private View tvBtnCode2View;

  private View tvBtnCode1View;

  private View ivBtnBackView;

  private View tvBtn1View;

  private View tvBtn2View;


  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field in the quoted text when the id is
    // missing from source or the view has another type.
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.ivBtnMore = Utils.findRequiredViewAsType(source, R.id.iv_btn_more, "field 'ivBtnMore'", ImageView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.v_load, "field 'loadingView'", DefaultLoadView.class);
    target.llUnit1 = Utils.findRequiredViewAsType(source, R.id.ll_unit_1, "field 'llUnit1'", LinearLayout.class);
    target.tvPhoneInfo = Utils.findRequiredViewAsType(source, R.id.tv_phone_info, "field 'tvPhoneInfo'", TextView.class);
    target.tvBtnTime1 = Utils.findRequiredViewAsType(source, R.id.tv_btn_time_1, "field 'tvBtnTime1'", TextView.class);
    target.etCode1 = Utils.findRequiredViewAsType(source, R.id.et_code_1, "field 'etCode1'", EditText.class);
    target.llUnit2 = Utils.findRequiredViewAsType(source, R.id.ll_unit_2, "field 'llUnit2'", LinearLayout.class);
    target.etPhone2 = Utils.findRequiredViewAsType(source, R.id.et_phone_2, "field 'etPhone2'", EditText.class);
    // Views that are both a field and a click target are found once, then cast, so the same View
    // gets the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_btn_code_2, "field 'tvBtnCode2' and method 'onViewClicked'");
    target.tvBtnCode2 = Utils.castView(view, R.id.tv_btn_code_2, "field 'tvBtnCode2'", TextView.class);
    tvBtnCode2View = view;
    // ButterKnife's DebouncingOnClickListener lets one click through and blocks further clicks on
    // any such listener until the main thread runs its next queued message.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
       // The anonymous listener holds target, which keeps the activity reachable until unbind
       // clears it.
       target.onViewClicked(p0);
      }
    });
    target.tvBtnTime2 = Utils.findRequiredViewAsType(source, R.id.tv_btn_time_2, "field 'tvBtnTime2'", TextView.class);
    target.etCode2 = Utils.findRequiredViewAsType(source, R.id.et_code_2, "field 'etCode2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_code_1, "field 'tvBtnCode1' and method 'onViewClicked'");
    target.tvBtnCode1 = Utils.castView(view, R.id.tv_btn_code_1, "field 'tvBtnCode1'", TextView.class);
    tvBtnCode1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
       target.onViewClicked(p0);
      }
    });
    // Back, tv_btn_1 and tv_btn_2 get only a listener; the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
    ivBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
       target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_1, "method 'onViewClicked'");
    tvBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
       target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_2, "method 'onViewClicked'");
    tvBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
       target.onViewClicked(p0);
      }
    });
  }

  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second call throws here, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCenter = null;
    target.ivBtnMore = null;
    target.loadingView = null;
    target.llUnit1 = null;
    target.tvPhoneInfo = null;
    target.tvBtnTime1 = null;
    target.etCode1 = null;
    target.llUnit2 = null;
    target.etPhone2 = null;
    target.tvBtnCode2 = null;
    target.tvBtnTime2 = null;
    target.etCode2 = null;
    target.tvBtnCode1 = null;

    // Dropping the listeners drops their hold on the activity, so the views no longer keep it
    // alive.
    tvBtnCode2View.setOnClickListener(null);
    tvBtnCode2View = null;
    tvBtnCode1View.setOnClickListener(null);
    tvBtnCode1View = null;
    ivBtnBackView.setOnClickListener(null);
    ivBtnBackView = null;
    tvBtn1View.setOnClickListener(null);
    tvBtn1View = null;
    tvBtn2View.setOnClickListener(null);
    tvBtn2View = null;
  }
}
