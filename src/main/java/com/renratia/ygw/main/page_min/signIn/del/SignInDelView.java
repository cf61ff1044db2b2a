/*
 * Sends the mall one browse report per setGoodsId call and draws nothing of its own, so it sits in
 * a goods page only for that side effect.
 */
package com.renratia.ygw.main.page_min.signIn.del;

import android.content.Context;
import android.util.AttributeSet;

import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.base.xxbase.BaseXViewGroup;
import com.renratia.ygw.bean.base.ResponseData;

import api.request.MallApiRequests;
import callback.ApiCallback;

/** The sign-in task of the goods detail: tells the mall that the goods was browsed. It shows nothing. */
public class SignInDelView extends BaseXViewGroup {
    public SignInDelView(Context context) {
        super(context);
    }

    public SignInDelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignInDelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Each call submits a fresh request, so setting the same id twice reports it twice; neither
     * the answer nor an error changes anything in the view.
     */
    public void setGoodsId(String goodsId) {
        MallApiRequests.browseGoods(goodsId).submit(new ApiCallback<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> data) {
            }

            @Override
            public void onError(ERR err) {
            }
        });
    }

    /** Nothing is held between the browse report and the page's end. */
    public void release() {
    }
}
