package com.renratia.ygw.main.page_afront;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.renratia.ygw.R;

import y0.b_2;
import y0.c_2;

/**
 * Fills LoginBindActivity's two EditText fields and routes all four buttons to onViewClicked. The
 * click views are kept so unbind can detach their listeners.
 */
public class LoginBindActivity_ViewBinding implements Unbinder {
  private LoginBindActivity target;

  private View closeView;

  private View loginView;

  private View forgetPsdView;

  private View registerView;

  public LoginBindActivity_ViewBinding(final LoginBindActivity target, View source) {
    this.target = target;

    View view;
    target.etAccount = c_2.c(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPsd = c_2.c(source, R.id.et_psd, "field 'etPsd'", EditText.class);
    view = c_2.b(source, R.id.tv_btn_login, "method 'onViewClicked'");
    loginView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onViewClicked(v);
      }
    });
    view = c_2.b(source, R.id.tv_btn_forgetpsd, "method 'onViewClicked'");
    forgetPsdView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onViewClicked(v);
      }
    });
    view = c_2.b(source, R.id.tv_btn_register, "method 'onViewClicked'");
    registerView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onViewClicked(v);
      }
    });
    view = c_2.b(source, R.id.iv_btn_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginBindActivity target = this.target;
    // unbind may run only once. target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields and listeners drops the references to views held after
    // unbinding.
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
