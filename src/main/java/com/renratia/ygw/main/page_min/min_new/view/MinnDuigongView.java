/*
 * Shows a bank transfer block (account holder name, bank name and account number) from
 * MinnData.bank_info, with a button that copies the account number to the clipboard. The block
 * starts hidden in initView. bindData shows it only when bank_info exists and has a non-empty
 * account. The copy listener is set again on every bind and reads the data object captured at that
 * bind.
 */
package com.renratia.ygw.main.page_min.min_new.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.min_bean.MinnData;
import com.renratia.ygw.bean.min_bean.MinnDuigong;
import com.renratia.ygw.tools.AppUtils;
import com.renratia.ygw.tools.ErrorHandler;
import com.renratia.ygw.tools.SafeClickListener;

public class MinnDuigongView extends BaseXViewGroup {


    TextView nameView;
    TextView bankNameView;
    TextView accountView;
    TextView copyView;



    public MinnDuigongView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        super.initView();
        nameView=findViewById(R.id.minn_duig_dwm);
        bankNameView=findViewById(R.id.minn_duig_khh);
        accountView=findViewById(R.id.minn_duig_khhh);
        copyView=findViewById(R.id.minn_duig_khhh_fz);

        // Hidden until bindData finds an account, so a view that was never bound shows nothing.
        setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    public void bindData(MinnData data){

        MinnDuigong bank_info = data.bank_info;
        // A missing bank_info or an empty account hides the whole block, even if a name and bank
        // name are present.
        if (bank_info==null || TextUtils.isEmpty(bank_info.bank_account)){
            setVisibility(GONE);

        }else {

            setVisibility(VISIBLE);

            nameView.setText(data.bank_info.name);
            bankNameView.setText(data.bank_info.bank_name);
            accountView.setText(data.bank_info.bank_account);

            // The listener is replaced on every bind, so a click always copies the account of the
            // most recently bound data.
            copyView.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    // The account is read again at click time from the captured data, so an
                    // account emptied after binding copies nothing and shows no message.
                    if (!TextUtils.isEmpty(data.bank_info.bank_account)){
                        AppUtils.copyToClipboard(getContext(),data.bank_info.bank_account);
                        ErrorHandler.showError("复制成功");
                    }
                }
            });

        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_minn_duig;
    }



    public MinnDuigongView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MinnDuigongView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }



}
