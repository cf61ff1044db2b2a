/*
 * Connects WXBindActivity's annotated view fields and its onViewClicked handler to the inflated
 * layout, and undoes that in unbind. The constructor finds each view by id, stores the typed views
 * in the activity's fields, and gives the four clickable views (more, back, unbind and bind) a
 * DebouncingOnClickListener that forwards to onViewClicked. It keeps its own references to those
 * four so unbind can remove their listeners after clearing the activity's fields.
 */
package com.renratia.ygw.ui.activits;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.Unbinder;

import com.renratia.ygw.R;

public class WXBindActivity_ViewBinding implements Unbinder {

    private WXBindActivity target;

    /**
     * Only ivBtnMore is both a field and clickable; the back, unbind and bind buttons are kept
     * here alone, since the activity has no fields for them.
     */
    private View ivBtnMoreView;

    private View ivBtnBackView;

    private View tvBtnUnbindView;

    private View tvBtnBindView;

    public WXBindActivity_ViewBinding(final WXBindActivity target, View source) {
        this.target = target;

        // Reused for each clickable view in turn, so each one's reference is saved to its own
        // field before the next lookup overwrites it.
        View view;
        target.tvTitleCenter = Utils
                .findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
        view = Utils
                .findRequiredView(source, R.id.iv_btn_more, "field 'ivBtnMore' and method 'onViewClicked'");
        target.ivBtnMore = Utils
                .castView(view, R.id.iv_btn_more, "field 'ivBtnMore'", ImageView.class);
        ivBtnMoreView = view;
        // Every listener forwards the raw view, and onViewClicked picks its branch by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.ivStatus = Utils
                .findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.tvName = Utils
                .findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils
                .findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvUnit = Utils
                .findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        target.llStatusBind = Utils
                .findRequiredViewAsType(source, R.id.ll_status_bind, "field 'llStatusBind'", LinearLayout.class);
        target.llStatusUnbind = Utils
                .findRequiredViewAsType(source, R.id.ll_status_unbind, "field 'llStatusUnbind'", LinearLayout.class);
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
                .findRequiredView(source, R.id.tv_btn_unbind, "method 'onViewClicked'");
        tvBtnUnbindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The bind button is wired last; its listener leads to the three-second throttle and the
        // WeChat request in onViewClicked.
        view = Utils
                .findRequiredView(source, R.id.tv_btn_bind, "method 'onViewClicked'");
        tvBtnBindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        WXBindActivity target = this.target;
        // A repeated unbind throws, because the first call cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvTitleCenter = null;
        target.ivBtnMore = null;
        target.ivStatus = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvUnit = null;
        target.llStatusBind = null;
        target.llStatusUnbind = null;

        // Listeners are detached after the fields are cleared, so a later click no longer reaches
        // onViewClicked.
        ivBtnMoreView.setOnClickListener(null);
        ivBtnMoreView = null;

        ivBtnBackView.setOnClickListener(null);
        ivBtnBackView = null;

        tvBtnUnbindView.setOnClickListener(null);
        tvBtnUnbindView = null;

        tvBtnBindView.setOnClickListener(null);
        tvBtnBindView = null;
    }
}
