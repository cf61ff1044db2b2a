/*
 * Debounces quantity input in an EditText and normalises it through PriceCalculator. Each
 * non-blank edit reschedules one shared PendingInputCheck 500 ms later. The check runs recalculate
 * only if the field still holds that text, so only the last edit of a burst is processed.
 * recalculate writes the corrected amount back without retriggering the watcher and can fill a
 * promotion-limit TextView. It then reports the amount to the listener as event 100.
 */
package com.renratia.ygw.tools;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renratia.ygw.bean.base.PopAddBean;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.bean.goods.IGood;

import app.pricing.PriceCalculator;
import util.BeanUtil;

public class PriceTextWatcher implements TextWatcher {

    private Context context;
    private EditText editText;
    private double currentQuantity;
    private Handler handler;
    private IGood good;
    private PendingInputCheck checkTask;
    private TextView promotionView;
    private PopAddBean popBean;

    public PriceTextWatcher(Context context, EditText editText, IGood good) {
        this.context = context;
        this.editText = editText;
        this.good = good;
        init();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Blank input schedules nothing. A check already pending for earlier text will then find
        // the field changed and do nothing.
        if (s.toString().trim().length() > 0) {
            scheduleCheck(s.toString());
        }
    }

    public ViewChangeListener listener;

    public ViewChangeListener getListener() {
        // Falls back to a no-op listener so recalculate never needs a null check.
        return listener == null ? new ViewChangeListener() {
            @Override
            public void onViewChange(int event, Object... values) {

            }
        } : listener;
    }


    public void init() {
        handler = new Handler();
        // The constructor calls this, so creating the watcher attaches it; calling init again
        // would register it a second time.
        checkTask = new PendingInputCheck();
        editText.addTextChangedListener(this);
    }

    public void scheduleCheck(String s) {
        // Removing the pending task first keeps at most one check queued.
        handler.removeCallbacks(checkTask);
        checkTask.setPendingText(s);
        handler.postDelayed(checkTask, 500);
    }

    public void setTextSilently(String s) {
        // The listener is detached during the write so that setting the corrected text is not
        // treated as new input and does not schedule another check.
        editText.removeTextChangedListener(this);
        editText.setText(AppUtils.trimTrailingZeros(s));
        editText.addTextChangedListener(this);
    }

    public void setPromotion(PopAddBean popBean, TextView promotionView) {
        this.popBean = popBean;
        this.promotionView = promotionView;
    }

    public void setPromotionFromGoods(Goods goods, TextView promotionView) {
        setPromotion(BeanUtil.convert(goods, PopAddBean.class), promotionView);
    }

    public void recalculate(String s) {
        // Unparsable text falls back to 1 before PriceCalculator checks it.
        double value = 1;
        try {
            value = Double.parseDouble(s);
        } catch (Exception e) {
        }
        // With zero stock, the field is forced to "0" and the method returns without notifying the
        // listener.
        if (good.getStockNum() == 0) {
            setTextSilently("0");
            ErrorHandler.showErrorWithContext(context, "暂无库存");
            return;
        }
        PriceCalculator.PriceResult result = PriceCalculator.checkQuantity(context, good, value);

        currentQuantity = result.amount;
        setTextSilently(result.formatAmount());
        // Moves the caret to the end, since rewriting the text resets it.
        editText.setSelection(editText.getText().toString().length());

        // promotionView is only set through setPromotion, which also sets popBean.
        if (promotionView != null) {

            String promotionMsg = "";

            // For example, promotionMaximumNew 2 and promotionMaximum 5 give "新人限购2,超出部分按特价计算 /
            // 特价限购5,超出部分按原价计算".
            if (popBean.promotionMaximumNew > 0) {
                if (popBean.promotionMaximum > 0) {
                    promotionMsg = "新人限购" + AppUtils.formatDecimal(popBean.promotionMaximumNew) + ",超出部分按特价计算";
                } else {
                    promotionMsg = "新人限购" + AppUtils.formatDecimal(popBean.promotionMaximumNew) + ",超出部分按原价计算";
                }
            }

            if (popBean.promotionMaximum > 0) {
                if (!TextUtils.isEmpty(promotionMsg)) {
                    promotionMsg = promotionMsg + " / ";
                }
                promotionMsg = promotionMsg + "特价限购" + AppUtils.formatDecimal(popBean.promotionMaximum) + ",超出部分按原价计算";
            }

            if (TextUtils.isEmpty(promotionMsg)) {
                // promotionInfo's total is used only when neither limit above produced a message.
                if (popBean.promotionInfo != null &&
                        popBean.promotionInfo.getXg_number_total() > 0) {
                    promotionMsg = promotionMsg + "特价限购" + AppUtils.formatDecimal(popBean.promotionInfo.getXg_number_total()) + ",超出部分按原价计算";
                }
            }

            promotionView.setText(promotionMsg);

            promotionView.setVisibility(TextUtils.isEmpty(promotionMsg) ? View.GONE : View.VISIBLE);

        }

        // Sent whenever stock is non-zero, whether or not a promotion view is set.
        getListener().onViewChange(100, result.amount);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void setOnViewChangeListener(ViewChangeListener listener) {
        this.listener = listener;
    }

    public class PendingInputCheck implements Runnable {
        private String text;

        public void setPendingText(String s) {
            text = s;
        }

        @Override
        public void run() {
            String currentText = editText.getText().toString();
            // Skips the recalculation when the field has changed since this check was scheduled.
            if (text.equals(currentText)) {
                recalculate(currentText);
            }
        }
    }

}
