/*
 * Popup for entering a purchase quantity. It has plus and minus buttons that move by a step, and a
 * confirm button that passes the parsed number to a NumberConfirmListener. Callers use
 * newInstance, which stores the listener, start value and step on the new popup. It then writes
 * the start value, rounded up to a multiple of the step, into the static input field. initView
 * binds that field, routes four buttons to onClick, opens the soft keyboard and selects the text
 * after a delay. Dismissing the popup hides the keyboard again.
 */
package com.renratia.ygw.dialog;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXPopup;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.DecimalMath;
import com.renratia.ygw.tools.KeyboardUtils;

import dialog.DialogHelper;

/**
 * 数量选择
 */
public class NumInputPop extends BaseXPopup implements View.OnClickListener {


    /**
     * Static, so the field is shared by every instance. newInstance writes to whichever EditText
     * the latest initView assigned.
     */
    private static EditText inputEdit;

    /**
     * These three fields are set by newInstance after construction. initView runs earlier, so it
     * still sees null, 0 and 0.
     */
    private NumberConfirmListener confirmListener;
    private double initialValue;
    private double step;

    public NumInputPop(Activity context) {
        super(context, 2);
    }

    public static NumInputPop newInstance(Activity context, double initialValue, double step, NumberConfirmListener listener) {
        final NumInputPop f = new NumInputPop(context);
        f.confirmListener = listener;
        f.initialValue = initialValue;
        f.step = step;
        // For example, a start value of 5 and a step of 2 gives "6.0" from formatValue, which
        // trimTrailingZeros then cleans before display.
        inputEdit.setText(AppUtils.trimTrailingZeros(f.formatValue(initialValue, step)));

        return f;
    }

    /**
     * 根据起订量、步进值计算显示的值
     */
    private String formatValue(double amount, double step) {
        // A zero step would make the division fail, so the amount is shown as is; for example, 3
        // gives "3.0".
        if (step == 0) {
            return String.valueOf(amount);
        }
        String ret;
        try {
            // Rounds up to the next whole multiple of step: 5 divided by 2 gives 2.5, ceil makes
            // 3, and 3 times 2 gives 6.0.
            double n = DecimalMath.divide(amount, step, 1);
            double val = DecimalMath.multiply(Math.ceil(n), step);
            ret = String.valueOf(val);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            ret = "0";
        }
        return ret;
    }

    @Override
    protected void initView() {
        inputEdit = findView(R.id.in_num);
        findView(R.id.c_negativeButton).setOnClickListener(this);
        findView(R.id.c_positiveButton).setOnClickListener(this);
        findView(R.id.iv_btn_add).setOnClickListener(this);
        findView(R.id.iv_btn_mius).setOnClickListener(this);
        showSoftInput(inputEdit, true);

        // Runs in the constructor, before newInstance sets the value and step and shows them rounded.
        inputEdit.setText(formatValue(initialValue, step));

        // After 300 ms the whole text is selected, so the first keystroke replaces the shown
        // value.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                inputEdit.setSelection(0, inputEdit.getText().toString().length());
            }
        }, 300);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        KeyboardUtils.hideKeyboardIfActive(context, inputEdit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.c_negativeButton: {
                closePop();
            }
            break;
            case R.id.c_positiveButton: {
                // An empty or unparsable entry shows a prompt and keeps the popup open. A valid
                // number goes to the listener, if one is set, and then the popup closes.
                String inString = inputEdit.getText().toString();
                if (TextUtils.isEmpty(inString)) {
                    DialogHelper.show(context, "请输入购买数量");
                } else {
                    double d = 0;
                    try {
                        d = Double.parseDouble(inString);
                    } catch (Exception e) {
                        DialogHelper.show(context, "请输入购买数量");
                        return;
                    }
                    if (confirmListener != null) {
                        confirmListener.onNumberConfirmed(d);
                    }
                    closePop();
                }
            }
            break;
            // Empty text becomes one step. Unparsable text leaves n at 0, which also gives one
            // step. Otherwise the step is added, for example 4 plus a step of 2 gives 6.
            case R.id.iv_btn_add: {          //输入框数量加
                String inString = inputEdit.getText().toString();
                if (TextUtils.isEmpty(inString)) {
                    inputEdit.setText(AppUtils.formatDecimal(step));
                } else {
                    double n = 0;
                    try {
                        n = Double.parseDouble(inString);
                    } catch (Exception e) {
                    }
                    inputEdit.setText(AppUtils.formatDecimal(n + step));
                }
                inputEdit.setSelection(inputEdit.getText().toString().length());
            }
            break;

            // Empty text becomes the raw step string, for example "2.0". Unparsable text leaves n
            // at 1, and any value below 2 resets to one step. Otherwise one step is taken off, for
            // example 6 with a step of 2 gives 4.
            case R.id.iv_btn_mius: {         //输入框数量减
                String inString = inputEdit.getText().toString();
                if (TextUtils.isEmpty(inString)) {
                    inputEdit.setText("" + step);
                } else {
                    double n = 1;
                    try {
                        n = Double.parseDouble(inString);
                    } catch (Exception e) {
                    }
                    if (n < 2) {
                        inputEdit.setText(AppUtils.formatDecimal(step));
                    } else {
                        inputEdit.setText(AppUtils.formatDecimal(n - step));
                    }
                }
                inputEdit.setSelection(inputEdit.getText().toString().length());
            }
            break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_num_input;
    }

    /**
     * 数量输入确认回调
     */
    public interface NumberConfirmListener {
        void onNumberConfirmed(double number);
    }

}
