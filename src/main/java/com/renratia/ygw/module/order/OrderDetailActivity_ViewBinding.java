/*
 * Wires an OrderDetailActivity to its layout with Butter Knife helpers: the constructor looks up
 * each required view under source, casts it into the activity's fields, and gives each tappable
 * view a DebouncingOnClickListener that forwards to target.onViewClicked. Tappable views are also
 * kept here, so unbind can null the activity's fields, detach those listeners and drop the
 * references. One instance binds once and may unbind once.
 */
package com.renratia.ygw.module.order;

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

public class OrderDetailActivity_ViewBinding implements Unbinder  {
  /**
   * The activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private OrderDetailActivity target;

  /**
   * Each tappable view is kept so unbind can clear its listener, including the four (back, order,
   * balance, balance-all) that have no matching activity field.
   */
  private View tvBtnBuyView;

  private View tvBtnPayView;

  private View tvBtnCancelView;

  private View tvBtnOtimeView;

  private View tvBtnSqshView;

  private View tvBtnOpenView;

  private View ivBtnBackView;

  private View tvBtnOrderView;

  private View tvBtnBalanceView;

  private View tvBtnBalanceAllView;


  /**
   * The required lookups throw IllegalStateException with the quoted field or method text when an
   * id is missing from source, so a layout without one of these ids fails here instead of leaving
   * a null field.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Reused for each tappable view: it is found untyped first so the same instance can be cast
    // into the field, stored for unbind and given its listener.
    View view;
    target.ivBtnMore = Utils.findRequiredViewAsType(source, R.id.iv_btn_more, "field 'ivBtnMore'", ImageView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", DefaultLoadView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    target.llPriceContent = Utils.findRequiredViewAsType(source, R.id.llPriceContent, "field 'llPriceContent'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.tvPayTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'tvPayTitle'", TextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_buy, "field 'tvBtnBuy' and method 'onViewClicked'");
    target.tvBtnBuy = Utils.castView(view, R.id.tv_btn_buy, "field 'tvBtnBuy'", TextView.class);
    tvBtnBuyView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
       // Every button shares this one handler; onViewClicked has to tell them apart by the view's
       // id.
       target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_pay, "field 'tvBtnPay' and method 'onViewClicked'");
    target.tvBtnPay = Utils.castView(view, R.id.tv_btn_pay, "field 'tvBtnPay'", TextView.class);
    tvBtnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
       target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_cancel, "field 'tvBtnCancel' and method 'onViewClicked'");
    target.tvBtnCancel = Utils.castView(view, R.id.tv_btn_cancel, "field 'tvBtnCancel'", TextView.class);
    tvBtnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
       target.onViewClicked(p0);
      }
    });
    // The activity's fields for this button and the next are named tv_btn_otime and tv_btn_sqsh,
    // and the binding uses those names as they stand.
    view = Utils.findRequiredView(source, R.id.tv_btn_otime, "field 'tv_btn_otime' and method 'onViewClicked'");
    target.tv_btn_otime = Utils.castView(view, R.id.tv_btn_otime, "field 'tv_btn_otime'", TextView.class);
    tvBtnOtimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
       target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_sqsh, "field 'tv_btn_sqsh' and method 'onViewClicked'");
    target.tv_btn_sqsh = Utils.castView(view, R.id.tv_btn_sqsh, "field 'tv_btn_sqsh'", TextView.class);
    tvBtnSqshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
       target.onViewClicked(p0);
      }
    });
    // Display-only views such as tvBalance get no listener, so they are bound by type and nothing
    // is kept for them here.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_open, "field 'tvBtnOpen' and method 'onViewClicked'");
    target.tvBtnOpen = Utils.castView(view, R.id.tv_btn_open, "field 'tvBtnOpen'", TextView.class);
    tvBtnOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
       target.onViewClicked(p0);
      }
    });
    target.etBalance = Utils.findRequiredViewAsType(source, R.id.et_balance, "field 'etBalance'", EditText.class);
    target.llZjyeIn = Utils.findRequiredViewAsType(source, R.id.ll_zjye_in, "field 'llZjyeIn'", LinearLayout.class);
    target.llZjyeAll = Utils.findRequiredViewAsType(source, R.id.ll_zjye_all, "field 'llZjyeAll'", LinearLayout.class);
    target.order_wuliu_lyout = Utils.findRequiredViewAsType(source, R.id.order_wuliu_lyout, "field 'order_wuliu_lyout'", LinearLayout.class);
    target.ll_out_lyout = Utils.findRequiredViewAsType(source, R.id.ll_out_lyout, "field 'll_out_lyout'", LinearLayout.class);
    target.ll_out_content = Utils.findRequiredViewAsType(source, R.id.ll_out_content, "field 'll_out_content'", LinearLayout.class);
    // No activity field takes this view; the reference kept here is the only handle unbind has to
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
    ivBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
       target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_order, "method 'onViewClicked'");
    tvBtnOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
       target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_balance, "method 'onViewClicked'");
    tvBtnBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
       target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_balance_all, "method 'onViewClicked'");
    tvBtnBalanceAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
       target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must follow the constructor and run at most once.
   */
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is copied to a local and the field cleared first, so the rest of the method uses
    // the local and any later call sees null.
    this.target = null;

    // After this, code in the activity that reads these fields gets null; the views can be
    // released while the activity object lives on.
    target.ivBtnMore = null;
    target.tvTitleRight = null;
    target.tvTitleCenter = null;
    target.loadingView = null;
    target.tvStatus = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvOrder = null;
    target.llStatus = null;
    target.llPriceContent = null;
    target.llContent = null;
    target.tvPayTitle = null;
    target.tvPayPrice = null;
    target.tvBtnBuy = null;
    target.tvBtnPay = null;
    target.tvBtnCancel = null;
    target.tv_btn_otime = null;
    target.tv_btn_sqsh = null;
    target.tvBalance = null;
    target.tvBtnOpen = null;
    target.etBalance = null;
    target.llZjyeIn = null;
    target.llZjyeAll = null;
    target.order_wuliu_lyout = null;
    target.ll_out_lyout = null;
    target.ll_out_content = null;

    // Listeners come off before the references are dropped, so the views stop holding listeners
    // that reach the activity.
    tvBtnBuyView.setOnClickListener(null);
    tvBtnBuyView = null;
    tvBtnPayView.setOnClickListener(null);
    tvBtnPayView = null;
    tvBtnCancelView.setOnClickListener(null);
    tvBtnCancelView = null;
    tvBtnOtimeView.setOnClickListener(null);
    tvBtnOtimeView = null;
    tvBtnSqshView.setOnClickListener(null);
    tvBtnSqshView = null;
    tvBtnOpenView.setOnClickListener(null);
    tvBtnOpenView = null;
    ivBtnBackView.setOnClickListener(null);
    ivBtnBackView = null;
    tvBtnOrderView.setOnClickListener(null);
    tvBtnOrderView = null;
    tvBtnBalanceView.setOnClickListener(null);
    tvBtnBalanceView = null;
    tvBtnBalanceAllView.setOnClickListener(null);
    tvBtnBalanceAllView = null;
  }
}
