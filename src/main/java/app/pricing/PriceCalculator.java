/*
 * Turns a requested cart quantity for an IGood into an allowed one. The step size is the good's
 * middle number when getIs_zbz() is 1 and that number is positive, and 1 otherwise. The minimum is
 * the good's min number, floored at 0, rounded to cents and then up to a whole step. The maximum
 * is the smaller of max number and stock, floored to a whole step, and 0 when either is 0.
 * checkIncrease and checkDecrease move one step from the current amount and pass the target to
 * checkQuantity, which clamps it and adds a message when a limit was hit.
 */
package app.pricing;

import android.content.Context;

import com.renratia.ygw.bean.goods.IGood;
import com.renratia.ygw.tools.AppUtils;

/**
 * 购物车商品数量计算工具
 * 统一处理加减号的累加/累减逻辑
 */
public class PriceCalculator {

    /**
     * Holds the resulting amount and an empty message unless a limit was applied.
     */
    public static class PriceResult {
        public double amount = 0;
        public String message = "";

        public double getAmount() {
            return amount;
        }

        public String formatAmount() {
            return AppUtils.formatDecimal(this.amount);
        }
    }

    public static PriceResult checkIncrease(Context context, IGood shop, double s) {
        return checkQuantity(context, shop, s + getStepSize(shop));
    }

    public static PriceResult checkDecrease(Context context, IGood shop, double s) {
        return checkQuantity(context, shop, s - getStepSize(shop));
    }

    /**
     * For example, with a minimum of 2, a step of 2 and a current amount of 2, checkDecrease gives
     * a target of 0, so the amount becomes 2 with the minimum message. A maximum of 0 turns off
     * the upper clamp.
     */
    public static PriceResult checkQuantity(Context context, IGood shop, double target) {
        PriceResult result = new PriceResult();
        double minPurchase = getMinPurchase(shop);
        double maxPurchase = getMaxQuantity(shop);
        double stepSize = getStepSize(shop);

        if (target < minPurchase) {
            result.amount = minPurchase;
            result.message = "该商品最低购买量为" + AppUtils.formatDecimal(minPurchase);
        } else if (maxPurchase > 0 && target > maxPurchase) {
            result.amount = maxPurchase;
            result.message = "该商品最大可购买" + AppUtils.formatDecimal(maxPurchase);
        } else {
            result.amount = roundUpToStep(target, stepSize);
        }

        return result;
    }

    public static double getStepSize(IGood e) {
        if (e.getIs_zbz() == 1) {
            double mn = e.getMiddleNum();
            if (mn > 0) {
                return mn;
            } else {
                return 1.0d;
            }
        } else {
            return 1.0d;
        }
    }

    public static double getMinQuantity(IGood e) {
        return getMinPurchase(e);
    }

    public static String getMinQuantityText(IGood e) {
        double minPurchase = getMinPurchase(e);
        return AppUtils.formatDecimal(minPurchase);
    }

    /**
     * Example: max 10, stock 7.5 and step 2 give min 7.5, then floor(7.5 / 2) = 3 steps, so the
     * result is 6.
     */
    public static double getMaxQuantity(IGood e) {
        if (e == null) {
            return 0.0d;
        }
        double rawMax = e.getMaxNum();
        double stock = e.getStockNum();
        if (rawMax == 0 || stock == 0) {
            return 0.0d;
        }
        double finalMax = roundToCents(Math.min(rawMax, stock));
        double finalStep = getStepSize(e);
        return roundToCents(Math.floor(finalMax / finalStep) * finalStep);
    }

    public static double getMinPurchase(IGood e) {
        if (e == null) {
            return 0.0d;
        }
        double rawMin = e.getMinNum();
        double minNum = Math.max(0.0d, rawMin);
        minNum = roundToCents(minNum);
        double stepSize = getStepSize(e);
        return roundUpToStep(minNum, stepSize);
    }

    /**
     * Math.round works on hundredths, so 1.006 becomes 100.6, then 101, then 1.01.
     */
    private static double roundToCents(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /**
     * Rounds up to a whole multiple of the step, then to cents. For example, a value of 2.5 with a
     * step of 2 gives ceil(1.25) = 2, so the result is 4.
     */
    public static double roundUpToStep(double value, double stepSize) {
        if (stepSize <= 0) {
            return roundToCents(value);
        }
        // 去掉浮点误差（如 (0.2 + 0.1) / 0.1 = 3.0000000000000004），免得多进一步
        return roundToCents(Math.ceil(value / stepSize - 1e-9) * stepSize);
    }
}
