/*
 * Wires the login-bind screen's views for ButterKnife. The constructor writes the two EditText
 * fields into the activity and gives each of the four buttons a debouncing listener. All four
 * listeners call onViewClicked, which switches on the view id. Each button is kept in a field so
 * unbind can detach its listener. unbind may run only once, and it clears those fields and the
 * target.
 */
package com.renratia.ygw.main.page_afront;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.renratia.ygw.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginBindActivity_ViewBinding implements Unbinder {
  private LoginBindActivity target;

  private View closeView;

  private View loginView;

  private View forgetPsdView;

  private View registerView;

  public LoginBindActivity_ViewBinding(final LoginBindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType and findRequiredView throw when the id is missing from the source
    // view, naming the field or method in the message.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'etPsd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_login, "method 'onViewClicked'");
    loginView = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_forgetpsd, "method 'onViewClicked'");
    forgetPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_register, "method 'onViewClicked'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and nulled first, so a second unbind call hits the guard instead of
    // touching views that were already cleared.
    LoginBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPsd = null;

    loginView.setOnClickListener(null);
    loginView = null;
    forgetPsdView.setOnClickListener(null);
    forgetPsdView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
