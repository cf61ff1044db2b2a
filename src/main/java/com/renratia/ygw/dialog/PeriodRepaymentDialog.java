/*
 * Dialog listing repayment entries. Each row shows a repayment date with a fixed due-before suffix
 * and an amount formatted by MoneyUtils. initViews wires the close and OK buttons and sets up the
 * RecyclerView with a vertical LinearLayoutManager and the inner adapter. The adapter reads the
 * dialog's creditList and activity directly, and each row holder is bound by ButterKnife when it
 * is created. Both buttons simply dismiss the dialog.
 */
package com.renratia.ygw.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renratia.ygw.R;
import com.renratia.ygw.bean.mod_bean.CreditList;
import com.renratia.ygw.tools.MoneyUtils;

import com.renratia.ygw.base.BaseDialog;

import java.util.List;

public class PeriodRepaymentDialog extends BaseDialog implements View.OnClickListener {
    private RecyclerView recyclerView;
    private CouponAdapter couponAdapter;
    private Activity activity;
    /**
     * The adapter reads size and items from this list directly, so a null list makes getItemCount
     * throw.
     */
    private List<CreditList> creditList;

    public PeriodRepaymentDialog(Activity activity, List<CreditList> list) {
        super(activity, R.style.dialog_common_down);
        this.activity = activity;
        this.creditList = list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_layout_period;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initViews() {
        findViewById(R.id.iv_btn_close).setOnClickListener(this);
        findViewById(R.id.tv_btn_ok).setOnClickListener(this);
        recyclerView = findViewById(R.id.rv_coupon);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        couponAdapter = new CouponAdapter();
        recyclerView.setAdapter(couponAdapter);

    }

    @Override
    public void onClick(View v) {
        // Close and OK act the same way: neither passes back a result, and both dismiss.
        switch (v.getId()) {
            case R.id.iv_btn_close: {
                dismiss();
            }
            break;

            case R.id.tv_btn_ok: {
                dismiss();
            }
            break;
        }
    }


    /**
     * Non-static inner class, so it can reach the dialog's creditList and activity.
     */
    class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {

        @Override
        public void onBindViewHolder(CouponViewHolder couponViewHolder, int pos) {
            couponViewHolder.bind(creditList.get(pos));
        }

        @Override
        public CouponViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The row is inflated against the parent for its layout parameters but not attached,
            // since RecyclerView adds it itself.
            return new CouponViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_dialog_period, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return creditList.size();
        }

        @OnClick(R.id.tv_btn_receive)
        public void onViewClicked() {

        }


        class CouponViewHolder extends RecyclerView.ViewHolder {


            CreditList credit;
            @BindView(R.id.tv_price)
            TextView tvPrice;
            @BindView(R.id.tv_time)
            TextView tvTime;

            public CouponViewHolder(View itemView) {
                super(itemView);
                // Fills tvPrice and tvTime; this has to happen before bind writes to them.
                ButterKnife.bind(this, itemView);
            }


            /**
             * Keeps the entry in credit and writes the date with the fixed suffix and the
             * formatted amount.
             */
            public void bind(CreditList data) {
                credit = data;
                tvTime.setText(data.repaymentDate + "前应还");
                tvPrice.setText(MoneyUtils.formatPrice(data.repaymentAmount));
            }
        }

    }

}
