/*
 * A bottom dialog that builds one tappable text row per PayStateBean under the formatted amount. A
 * tap on a row parses that method's type and hands it, with the order fields given at
 * construction, to pay. pay closes the dialog and starts the activity that matches the order type.
 * The close button shares the dialog's onClick, which only dismisses.
 */
package paylist;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.BaseDialog;
import com.renratia.ygw.bean.pay_bean.PayStateBean;
import com.renratia.ygw.main.page_min.coupon_shop.coupon_pay.CouponPayActivity;
import com.renratia.ygw.main.page_min.recharge.rec_pay.RecPayActivity;
import com.renratia.ygw.module.pay.PayActivity;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.SafeClickListener;

import java.util.List;

/**
 * Chooses how to pay an order: the amount, then one row per payment method the server offers.
 * Choosing one closes the dialog and opens the payment page of the order's type (1 goods order:
 * PayActivity, 3 recharge: RecPayActivity, 4 coupon package: CouponPayActivity) with the method's
 * type as its pay type.
 */
public class PayListDialog extends BaseDialog {
    /**
     * Host used to start the payment page once the dialog has closed.
     */
    private final Activity activity;
    /**
     * Order type; it picks the payment activity in pay and is also passed to that activity.
     */
    private final int type;
    private final String orderId;
    private final String orderNumber;
    private final double amount;
    /**
     * Rows in list order; an empty list leaves only the amount and the close button.
     */
    private final List<PayStateBean> payStates;

    /**
     * systemPayTypeIds is taken as the callers pass it; nothing in the tree says what it selects,
     * so every method in payStates is offered.
     */
    public PayListDialog(Activity activity, int type, String orderId, String orderNumber, double amount,
                         List<Integer> systemPayTypeIds, List<PayStateBean> payStates) {
        // dialog_common_down is the dialog's style resource.
        super(activity, R.style.dialog_common_down);
        this.activity = activity;
        this.type = type;
        this.orderId = orderId;
        this.orderNumber = orderNumber;
        this.amount = amount;
        this.payStates = payStates;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay_list;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.pay_list_amount)).setText("￥" + AppUtils.formatDecimal(amount));
        LinearLayout payLayout = findViewById(R.id.pay_list_layout);
        // Converts dp to pixels for the row padding; at density 3, 14 dp is 42 px above and below
        // the text.
        float dp = getContext().getResources().getDisplayMetrics().density;
        for (PayStateBean payState : payStates) {
            TextView row = new TextView(getContext());
            row.setText(payState.name);
            row.setTextSize(15);
            row.setTextColor(Color.parseColor("#222222"));
            row.setGravity(Gravity.CENTER);
            row.setPadding(0, (int) (14 * dp), 0, (int) (14 * dp));
            row.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    // payState.type is a string and must hold a whole number; anything else throws
                    // NumberFormatException when the row is tapped.
                    pay(Integer.parseInt(payState.type));
                }
            });
            payLayout.addView(row);
        }
        // The dialog is its own click listener, and onClick only dismisses it.
        findViewById(R.id.pay_list_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * The dialog closes before the switch, so the payment page never opens under it. Type 2 or any
     * other unlisted type only closes the dialog.
     */
    private void pay(int payType) {
        dismiss();
        switch (type) {
            case 1:
                PayActivity.start(activity, type, orderId, orderNumber, payType, amount);
                break;
            case 3:
                RecPayActivity.start(activity, type, orderId, orderNumber, payType, amount);
                break;
            case 4:
                CouponPayActivity.start(activity, type, orderId, orderNumber, payType, amount);
                break;
        }
    }
}
