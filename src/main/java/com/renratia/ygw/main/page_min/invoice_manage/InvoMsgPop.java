/*
 * The constructor decides the pop's form. With an InvoBean it shows the title and tax number and
 * wires up the OK button; without one it shows a notice with a single button.
 */
package com.renratia.ygw.main.page_min.invoice_manage;

import android.content.Context;

import com.renratia.ygw.base.xxbase.XXPopup;
import com.renratia.ygw.bean.invo_bean.InvoBean;

/**
 * Shows the user's invoice details before orders are invoiced: 确认开票 closes it and reports
 * onViewChange(100) to its listener. Without details it only says they could not be loaded.
 */
public class InvoMsgPop extends XXPopup {

    public InvoMsgPop(Context context, InvoBean invo) {
        super(context, "开票信息\n抬头: " + invo.invoice_title + "\n税号: " + invo.tax_number,
                "确认开票", "取消", null, null);
        okButton.setOnClickListener(v -> {
            // The pop closes before the listener is told, so the listener runs with the pop
            // already gone.
            closePop();
            getListener().onViewChange(100);
        });
    }

    public InvoMsgPop(Context context) {
        super(context, "未获取到开票信息", "确定", null);
    }
}
