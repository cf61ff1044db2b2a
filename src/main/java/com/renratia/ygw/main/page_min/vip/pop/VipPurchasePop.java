/*
 * A two-button popup: 去开通 starts WelfareConfigActivity with the popup's own context, while 取消 is
 * given no listener of its own.
 */
package com.renratia.ygw.main.page_min.vip.pop;

import android.content.Context;

import com.renratia.ygw.base.xxbase.XXPopup;
import com.renratia.ygw.main.page_min.vip.welfare.WelfareConfigActivity;

/**
 * Invites the user to become a super member: 去开通 opens the membership page.
 */
public class VipPurchasePop extends XXPopup {

    public VipPurchasePop(Context context) {
        super(context, "开通超级会员，享会员专属福利", "去开通", "取消",
                v -> WelfareConfigActivity.start(context), null);
    }
}
