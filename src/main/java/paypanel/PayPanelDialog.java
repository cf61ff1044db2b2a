/*
 * Passes every argument straight to PayListDialog and adds nothing. The panel flow therefore
 * shares the same rows, amount display and routing by order type, so any change made in
 * PayListDialog shows here too.
 */
package paypanel;

import android.app.Activity;

import com.renratia.ygw.bean.pay_bean.PayStateBean;

import java.util.List;

import paylist.PayListDialog;

/**
 * The payment-method choice that AppUtils.payWithPanelDialog opens: the same dialog as PayListDialog.
 */
public class PayPanelDialog extends PayListDialog {

    public PayPanelDialog(Activity activity, int type, String orderId, String orderNumber, double amount,
                          List<Integer> systemPayTypeIds, List<PayStateBean> payStates) {
        super(activity, type, orderId, orderNumber, amount, systemPayTypeIds, payStates);
    }
}
