/*
 * Passes every argument straight to PayListDialog and adds nothing. The sheet flow therefore
 * shares the same rows, amount display and routing by order type, so any change made in
 * PayListDialog shows here too.
 */
package paysheet;

import android.app.Activity;

import com.renratia.ygw.bean.pay_bean.PayStateBean;

import java.util.List;

import paylist.PayListDialog;

/**
 * The payment-method choice that AppUtils.payWithSheetDialog opens: the same dialog as PayListDialog.
 */
public class PaySheetDialog extends PayListDialog {

    public PaySheetDialog(Activity activity, int type, String orderId, String orderNumber, double amount,
                          List<Integer> systemPayTypeIds, List<PayStateBean> payStates) {
        super(activity, type, orderId, orderNumber, amount, systemPayTypeIds, payStates);
    }
}
