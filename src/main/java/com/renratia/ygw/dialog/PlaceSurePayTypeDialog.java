/*
 * Popup offering payment types. A row is shown only if its code (0, 1, 3 or 4) is in the list
 * passed as the first constructor argument; its divider line shows with it. setArgs keeps that
 * list, and initView hides every row before showing the listed ones. Tapping a row sends its code
 * to getListener().onViewChange and closes the popup; cancel only closes.
 */
package com.renratia.ygw.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXPopup;
import com.renratia.ygw.tools.SafeClickListener;

import java.util.List;

public class PlaceSurePayTypeDialog extends BaseXPopup {
    private TextView payType1Text;
    private TextView payType0Text;
    private TextView cancelText;
    private TextView payType4Text;
    private TextView payType3Text;

    /**
     * Read in initView, so setArgs has to run before the views are built.
     */
    private List<Integer> payTypes;

    /**
     * The params go to BaseXPopup along with the value 1, and the list reaches this class through
     * setArgs.
     */
    public PlaceSurePayTypeDialog(Context context, Object... params) {
        super(context, 1, params);
    }

    @Override
    public void setArgs(Object... params) {
        super.setArgs(params);
        // Unchecked cast: an empty params array throws ArrayIndexOutOfBoundsException, and a first
        // argument that is not a List throws ClassCastException.
        payTypes = (List<Integer>) params[0];
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each handler sends the same code whose presence in payTypes made the row visible. For
        // example, a list of 0 and 3 shows tv_type_zz and tv_type_hd, and tapping the latter sends
        // 3.
        payType1Text.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                getListener().onViewChange(1);
                closePop();
            }
        });
        payType0Text.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                getListener().onViewChange(0);
                closePop();
            }
        });
        payType3Text.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                getListener().onViewChange(3);
                closePop();
            }
        });
        payType4Text.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                getListener().onViewChange(4);
                closePop();
            }
        });
        cancelText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                closePop();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // Code mapping used below: tv_type_zq is 4, tv_type_zx is 1, tv_type_zz is 0 and
        // tv_type_hd is 3.
        payType4Text = findView(R.id.tv_type_zq);
        payType1Text = findView(R.id.tv_type_zx);
        payType0Text = findView(R.id.tv_type_zz);
        payType3Text = findView(R.id.tv_type_hd);
        cancelText = findView(R.id.tv_bnt);

        // Hiding every row first means only listed codes show. Duplicate codes change nothing, and
        // other codes are ignored. An empty list leaves only the cancel button.
        payType0Text.setVisibility(View.GONE);
        payType1Text.setVisibility(View.GONE);
        payType3Text.setVisibility(View.GONE);
        payType4Text.setVisibility(View.GONE);
        findView(R.id.tv_type_zz_line).setVisibility(View.GONE);
        findView(R.id.tv_type_zx_line).setVisibility(View.GONE);
        findView(R.id.tv_type_hd_line).setVisibility(View.GONE);
        findView(R.id.tv_type_zq_line).setVisibility(View.GONE);

        if (payTypes.contains(0)) {
            payType0Text.setVisibility(View.VISIBLE);
            findView(R.id.tv_type_zz_line).setVisibility(View.VISIBLE);
        }
        if (payTypes.contains(1)) {
            payType1Text.setVisibility(View.VISIBLE);
            findView(R.id.tv_type_zx_line).setVisibility(View.VISIBLE);
        }
        if (payTypes.contains(3)) {
            payType3Text.setVisibility(View.VISIBLE);
            findView(R.id.tv_type_hd_line).setVisibility(View.VISIBLE);
        }
        if (payTypes.contains(4)) {
            payType4Text.setVisibility(View.VISIBLE);
            findView(R.id.tv_type_zq_line).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_layout_placesure_paytype;
    }
}
