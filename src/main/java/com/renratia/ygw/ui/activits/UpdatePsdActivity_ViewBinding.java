/*
 * Wires UpdatePsdActivity's annotated fields and its onViewClicked handler to the inflated layout,
 * and undoes that wiring in unbind. The constructor finds every view by id, casts it to the
 * field's type, and gives the five clickable views a DebouncingOnClickListener that forwards to
 * onViewClicked; that handler then tells the views apart by id. This object keeps references to
 * the clickable views so unbind can detach them.
 */
package com.renratia.ygw.ui.activits;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.Unbinder;

import com.renratia.ygw.R;

public class UpdatePsdActivity_ViewBinding implements Unbinder {

    private UpdatePsdActivity target;

    /**
     * These are held only for unbind; three of the views also sit in activity fields, while back
     * and submit exist only here.
     */
    private View tvBtnCodeView;

    private View ivBtnScan1View;

    private View ivBtnScan2View;

    private View ivBtnBackView;

    private View tvBtnSubmitView;

    public UpdatePsdActivity_ViewBinding(final UpdatePsdActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: found once, cast into the activity's field where one
        // exists, then given its listener.
        View view;
        target.tvTitleCenter = Utils
                .findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
        target.etPhone = Utils
                .findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils
                .findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        // The description names both the field and the method, and findRequiredView reports it if
        // the layout has no such id.
        view = Utils
                .findRequiredView(source, R.id.tv_btn_code, "field 'tvBtnCode' and method 'onViewClicked'");
        target.tvBtnCode = Utils
                .castView(view, R.id.tv_btn_code, "field 'tvBtnCode'", TextView.class);
        tvBtnCodeView = view;
        // All five listeners call the same onViewClicked, so a new clickable view needs both a
        // listener here and a case in that switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvBtnTime = Utils
                .findRequiredViewAsType(source, R.id.tv_btn_time, "field 'tvBtnTime'", TextView.class);
        target.etPsd = Utils
                .findRequiredViewAsType(source, R.id.et_psd, "field 'etPsd'", EditText.class);
        view = Utils
                .findRequiredView(source, R.id.iv_btn_scan_1, "field 'ivBtnScan1' and method 'onViewClicked'");
        target.ivBtnScan1 = Utils
                .castView(view, R.id.iv_btn_scan_1, "field 'ivBtnScan1'", ImageView.class);
        ivBtnScan1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.etPsdR = Utils
                .findRequiredViewAsType(source, R.id.et_psd_r, "field 'etPsdR'", EditText.class);
        view = Utils
                .findRequiredView(source, R.id.iv_btn_scan_2, "field 'ivBtnScan2' and method 'onViewClicked'");
        target.ivBtnScan2 = Utils
                .castView(view, R.id.iv_btn_scan_2, "field 'ivBtnScan2'", ImageView.class);
        ivBtnScan2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The back and submit buttons have no activity field, so they are only looked up and never
        // cast.
        view = Utils
                .findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
        ivBtnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils
                .findRequiredView(source, R.id.tv_btn_submit, "method 'onViewClicked'");
        tvBtnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        UpdatePsdActivity target = this.target;
        // Calling unbind twice throws, because the first call cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // The fields are nulled so the activity keeps no reference to the views once it is
        // unbound.
        target.tvTitleCenter = null;
        target.etPhone = null;
        target.etCode = null;
        target.tvBtnCode = null;
        target.tvBtnTime = null;
        target.etPsd = null;
        target.ivBtnScan1 = null;
        target.etPsdR = null;
        target.ivBtnScan2 = null;

        // Listeners are removed before the references are dropped, so a late click cannot reach
        // onViewClicked.
        tvBtnCodeView.setOnClickListener(null);
        tvBtnCodeView = null;

        ivBtnScan1View.setOnClickListener(null);
        ivBtnScan1View = null;

        ivBtnScan2View.setOnClickListener(null);
        ivBtnScan2View = null;

        ivBtnBackView.setOnClickListener(null);
        ivBtnBackView = null;

        tvBtnSubmitView.setOnClickListener(null);
        tvBtnSubmitView = null;
    }
}
