/*
 * Sends the top bar's taps to the listener of its host as codes, with the typed keyword added for
 * search. The edit switch works on a view owned by the host, given through setBjView. Because that
 * view's visibility is the only edit state, setBjView must be called before initData, finishEdit
 * or a tap on the edit text. The listener is looked up at tap time, so it may be set after
 * initListener.
 */
package com.renratia.ygw.main.page_cart.cart_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renratia.ygw.R;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;

/**
 * The cart page's top bar. It reports to its host: 101 search with the typed keyword, 102 open the
 * list page, 103 back (shown for type 1, the cart as a page of its own), 104 reload the cart when
 * editing ends. Its edit switch shows and hides the host's edit bar.
 */
public class CartTopView extends BaseXViewGroup {
    private TextView backView;
    private TextView titleView;
    private TextView editView;
    private EditText keywordEdit;
    /**
     * The host's edit bar. Its visibility is what the edit switch reads to tell whether editing is
     * on.
     */
    private View bjView;

    public CartTopView(Context context) {
        super(context);
    }

    public CartTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_cart_top;
    }

    @Override
    public void initView() {
        super.initView();
        backView = findViewById(R.id.cart_top_back);
        titleView = findViewById(R.id.cart_top_title);
        keywordEdit = findViewById(R.id.cart_top_edt);
        editView = findViewById(R.id.cart_top_edit);
        // The title and the edit label are fixed texts, and the label switches between its two
        // texts as editing starts and ends.
        titleView.setText("购物车");
        editView.setText("编辑");
    }

    @Override
    protected void initListener() {
        super.initListener();
        backView.setOnClickListener(v -> getListener().onViewChange(103));
        findViewById(R.id.cart_top_search).setOnClickListener(v -> getListener().onViewChange(101, keywordEdit.getText().toString()));
        findViewById(R.id.cart_top_more).setOnClickListener(v -> getListener().onViewChange(102));
        editView.setOnClickListener(v -> {
            // A visible edit bar means editing is on. A tap then ends it and asks the host to
            // reload with 104; otherwise the tap only shows the bar and changes the label.
            if (bjView.getVisibility() == VISIBLE) {
                finishEdit();
                getListener().onViewChange(104);
            } else {
                bjView.setVisibility(VISIBLE);
                editView.setText("完成");
            }
        });
    }

    public void setType(int type) {
        // Any type other than 1 hides the back button.
        backView.setVisibility(type == 1 ? VISIBLE : GONE);
    }

    /** The host's edit bar, shown while editing. */
    public void setBjView(View bjView) {
        this.bjView = bjView;
    }

    /** Starts the bar afresh: no keyword, not editing. */
    public void initData() {
        // Clears the keyword only in the field. No search is sent, so the host's list keeps
        // whatever it last loaded.
        keywordEdit.setText("");
        finishEdit();
    }

    public void finishEdit() {
        bjView.setVisibility(GONE);
        editView.setText("编辑");
    }
}
