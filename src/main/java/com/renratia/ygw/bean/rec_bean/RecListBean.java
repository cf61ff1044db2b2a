/*
 * Holds one tier's thresholds and bonus as doubles, and formats its bonus text.
 */
package com.renratia.ygw.bean.rec_bean;

import com.renratia.ygw.tools.AppUtils;

/**
 * A recharge bonus tier: from moneyPass on, every moneyStep recharged gives moneyGive. root_type is
 * the scheme's type, copied on; isClick marks the chosen tier.
 */
public class RecListBean {
    public double moneyPass;
    public double moneyStep;
    public double moneyGive;
    public int root_type;
    public boolean isClick;

    /** The bonus for num steps, e.g. moneyGive 10 and num 6 give "60元". */
    public String getBonusText(int num) {
        // Multiplies before formatting, so the text gives the total for num steps; how many
        // decimals appear is up to AppUtils.formatDecimal.
        return AppUtils.formatDecimal(moneyGive * num) + "元";
    }
}
