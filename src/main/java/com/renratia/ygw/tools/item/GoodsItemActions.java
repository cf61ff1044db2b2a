/*
 * Routes taps on goods list rows to the matching action and adds goods to the cart through the
 * mall API. handleItemClick dispatches on the tapped view's id. Row areas open details. Add
 * buttons either go straight to the cart with the row's number input or open an add popup. The
 * number field opens an input popup whose confirmation runs through NumInputChangeListener and
 * then CartCountListener. Goods with ac_type 1 or 2 are sent to the group zone or the seckill page
 * instead of being added, and after a successful add the goods' cart count grows by the added
 * amount and its row is redrawn.
 */
package com.renratia.ygw.tools.item;

import android.content.Context;
import android.view.View;

import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.R;
import com.renratia.ygw.bean.base.PopAddBean;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.bean.home_bean.zone.ZoneTitleBean;
import com.renratia.ygw.main.page_home.zone_all.ZoneApartActivity;
import com.renratia.ygw.module.activits.SeckillActivity;
import com.renratia.ygw.module.goods.GoodsDetailActivity;
import com.renratia.ygw.tools.ToastUtil;
import com.renratia.ygw.tools.ViewChangeListener;
import com.renratia.ygw.tools.item.pop.GoodsAddPop;
import com.renratia.ygw.tools.item.pop.GoodsInputPop;
import com.renratia.ygw.tools.item.pop.GoodsPlayPop;

import com.chad.library.adapter.base.BaseQuickAdapter;
import api.request.MallApiRequests;
import dialog.DialogHelper;
import event.EventReporter;
import log.LogUtil;

public class GoodsItemActions {


    /**
     * Checks run in the order stock, purchase limit, quantity, and the first failing check shows a
     * dialog and stops before any request. On a 200 response onListener receives code 100 with
     * cartNum as values[0]. Any other code shows the server message, and a failed call shows a
     * network error dialog.
     */
    public static void addToCart(Context context, GoodsNumInputView numInputView,
                                 double cartNum, ViewChangeListener onListener) {
        PopAddBean bean = numInputView.getAddBean();
        if (bean.quantity == 0) {
            DialogHelper.show(context, "暂无库存");
            return;
        }
        if (bean.maximum == 0) {
            DialogHelper.show(context, "该商品可购买数量已达上限");
            return;
        }
        // Covers zero and negative amounts, so a cartNum of 0 or -1 never reaches the API.
        if (cartNum <= 0) {
            DialogHelper.show(context, "购买数量不能为0");
            return;
        }
        MallApiRequests.addCart(bean.id, cartNum, bean.getCartBasketType())
                .submit(new callback.ApiCallback<ResponseData<String>>() {
                    @Override
                    public void onSuccess(ResponseData<String> response) {
                        if (response.getCode() == 200) {
                            ToastUtil.show("添加成功");
                            EventReporter.send(332133);
                            if (onListener != null) {
                                // Listeners read values[0] as a double and add it to the local
                                // cart count, so the quantity must travel here.
                                onListener.onViewChange(100, cartNum);
                            }
                        } else {
                            DialogHelper.show(context, response.getMessage());
                        }
                    }

                    @Override
                    public void onError(ERR err) {
                        DialogHelper.show(context, "加入购物车失败,请检查网络是否通畅");
                    }
                });
    }

    /**
     * Same flow as addToCart, but the quantity is read from the view's current input only after
     * the stock and limit checks pass.
     */
    public static void addToCartFromInput(Context context, GoodsNumInputView numInputView,
                                          ViewChangeListener onListener) {
        PopAddBean bean = numInputView.getAddBean();
        if (bean.quantity == 0) {
            DialogHelper.show(context, "暂无库存");
            return;
        }
        if (bean.maximum == 0) {
            DialogHelper.show(context, "该商品可购买数量已达上限");
            return;
        }
        double cartNum;
        try {
            // getNowNumber can throw on input it cannot read, and that becomes a dialog asking for
            // a valid quantity instead of reaching the caller.
            cartNum = numInputView.getNowNumber();
        } catch (Exception e) {
            DialogHelper.show(context, "请输入正确的购买数量");
            return;
        }
        if (cartNum <= 0) {
            DialogHelper.show(context, "购买数量不能为0");
            return;
        }
        MallApiRequests.addCart(bean.id, cartNum, bean.getCartBasketType())
                .submit(new callback.ApiCallback<ResponseData<String>>() {
                    @Override
                    public void onSuccess(ResponseData<String> response) {
                        if (response.getCode() == 200) {
                            ToastUtil.show("添加成功");
                            EventReporter.send(332133);
                            if (onListener != null) {
                                onListener.onViewChange(100, cartNum);
                            }
                        } else {
                            DialogHelper.show(context, response.getMessage());
                        }
                    }

                    @Override
                    public void onError(ERR err) {
                        DialogHelper.show(context, "加入购物车失败,请检查网络是否通畅");
                    }
                });
    }


    /**
     * ac_type 1 opens the group zone searched by the goods name, 2 opens the seckill page, and
     * anything else shows an add popup unless stock is zero or less. onListener is called only
     * from the popup path.
     */
    public static void openGoodsAdd(Context context, Goods goods, ViewChangeListener onListener) {
        switch (goods.getAc_type()) {
            case 1:
                ZoneTitleBean ztb = new ZoneTitleBean();
                ztb.url = "groupZone";
                ztb.title = "拼团专区";
                ztb.keyword = goods.getName();
                ZoneApartActivity.start(context, ztb);
                break;
            case 2:
                SeckillActivity.start(context, goods.getName(), goods.getGoodsId());
                break;
            default:
                if (goods.getQuantity() <= 0) {
                    return;
                }
                GoodsAddPop addPop = new GoodsAddPop(context, GoodsAddPop.buildBean(goods));
                addPop.setOnViewChangeListener(new ViewChangeListener() {
                    @Override
                    public void onViewChange(int msgCode, Object... values) {
                        // The popup's values[0] is the amount added, and it is summed into the
                        // goods' own cart count so the redrawn row shows the new total.
                        double addedCount = (double) values[0];
                        goods.setCartBasketCount(goods.getCartBasketCount() + addedCount);
                        if (onListener != null) {
                            // Sent without values, so outer listeners learn only that something
                            // changed.
                            onListener.onViewChange(100);
                        }
                    }
                });
                addPop.showPopup();
                break;

        }
    }


    /**
     * Matches openGoodsAdd for ac_type 1 and 2, but the default path adds straight from the row's
     * number input. Nothing happens when stock is zero or less, when the view is null, or when
     * checkNumber rejects the entry.
     */
    public static void addGoodsFromView(Context context, Goods goods,
                                        GoodsNumInputView numInputView,
                                        ViewChangeListener onListener) {
        switch (goods.getAc_type()) {
            case 1:
                ZoneTitleBean ztb = new ZoneTitleBean();
                ztb.url = "groupZone";
                ztb.title = "拼团专区";
                ztb.keyword = goods.getName();
                ZoneApartActivity.start(context, ztb);
                break;
            case 2:
                SeckillActivity.start(context, goods.getName(), goods.getGoodsId());
                break;
            default:
                if (goods.getQuantity() <= 0) {
                    return;
                }
                if (numInputView != null) {
                    if (!numInputView.checkNumber()) {
                        return;
                    }
                    addToCartFromInput(context, numInputView,
                            new ViewChangeListener() {
                                @Override
                                public void onViewChange(int msgCode, Object... values) {
                                    double addedCount = (double) values[0];
                                    goods.setCartBasketCount(goods.getCartBasketCount() + addedCount);
                                    if (onListener != null) {
                                        onListener.onViewChange(100);
                                    }
                                }
                            });
                }
                break;
        }
    }


    /**
     * 打开商品详情页，根据商品活动类型分别跳转
     */
    public static void openGoodsDetail(Context context, Goods goods) {
        // An id of 0 is treated as missing goods and stops before any navigation.
        if (goods.getId() == 0) {
            DialogHelper.show(context, "未查询到商品信息");
            return;
        }
        // Activity goods never open the plain detail page; ac_type 1 and 2 go to their own pages,
        // as in openGoodsAdd.
        switch (goods.getAc_type()) {
            case 1:
                ZoneTitleBean ztb = new ZoneTitleBean();
                ztb.url = "groupZone";
                ztb.title = "拼团专区";
                ztb.keyword = goods.getName();
                ZoneApartActivity.start(context, ztb);
                break;
            case 2:
                SeckillActivity.start(context, goods.getName(), goods.getGoodsId());
                break;
            default:
                GoodsDetailActivity.start(context, goods.getId());
        }
    }


    /**
     * A wrong index or a non-Goods item throws here and is only logged.
     */
    public static void onItemClick(Context mContext, BaseQuickAdapter adapter, View view, int position) {
        try {
            Goods goods = (Goods) adapter.getData().get(position);
            handleItemClick(mContext, adapter, view, goods, position, null);
        } catch (Exception e) {
            LogUtil.logError(e);
        }

    }

    public static void onItemClickWithListener(Context mContext, BaseQuickAdapter adapter, View view, int position, ViewChangeListener listener) {
        try {
            Goods goods = (Goods) adapter.getData().get(position);
            handleItemClick(mContext, adapter, view, goods, position, listener);
        } catch (Exception e) {
            LogUtil.logError(e);
        }
    }

    /**
     * position must still be the data index, because it is used to find the row's views and to
     * redraw the row.
     */
    public static void onItemClickGoods(Context mContext, BaseQuickAdapter adapter, View view, Goods goods, int position) {
        try {
            handleItemClick(mContext, adapter, view, goods, position, null);
        } catch (Exception e) {
            LogUtil.logError(e);
        }
    }

    /**
     * View ids not listed are ignored. Every redraw uses position plus the header count, so data
     * index 2 with one header redraws adapter item 3. Any exception from a branch is caught and
     * logged, so a tap never crashes the list.
     */
    private static void handleItemClick(Context mContext, BaseQuickAdapter adapter, View view, Goods goods, int position, ViewChangeListener listener) {
        try {
            switch (view.getId()) {
                case R.id.cate_lyout:
                case R.id.home_but_lyout:
                case R.id.regmn_lyout:
                    openGoodsDetail(mContext, goods);
                    break;
                case R.id.regmn_add_view:
                    // The number input comes from the same row, so the typed quantity is the one
                    // that gets added.
                    GoodsNumInputView numInputView = (GoodsNumInputView) adapter.getViewByPosition(position, R.id.regmn_numpt_view);
                    addGoodsFromView(mContext, goods, numInputView, new ViewChangeListener() {
                        @Override
                        public void onViewChange(int msgCode, Object... values) {
                            // By now addGoodsFromView's listener has already raised the cart
                            // count; false is passed as the change payload.
                            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), false);
                            if (listener != null) {
                                listener.onViewChange(100);
                            }
                        }
                    });
                    break;
                case R.id.home_but_add:
                case R.id.cate_add:
                    GoodsItemActions.openGoodsAdd(mContext, goods, new ViewChangeListener() {
                        @Override
                        public void onViewChange(int msgCode, Object... values) {
                            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), false);
                            if (listener != null) {
                                listener.onViewChange(100);
                            }
                        }
                    });
                    break;
                case R.id.regmn_play_lyout:
                    GoodsPlayPop playPop = new GoodsPlayPop(mContext, goods);
                    playPop.setOnViewChangeListener(new ViewChangeListener() {
                        @Override
                        public void onViewChange(int msgCode, Object... values) {
                            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), false);
                            if (listener != null) {
                                // The play popup reports 101 instead of 100, so outer listeners
                                // can tell the two apart.
                                listener.onViewChange(101);
                            }
                        }
                    });
                    playPop.showPopup();

                    LogUtil.log(goods.getId());
                    break;
                case R.id.adp_num:
                    GoodsNumInputView numPointV = (GoodsNumInputView) adapter.getViewByPosition(position, R.id.regmn_numpt_view);
                    // The current value seeds the popup; if reading it throws, the catch below
                    // logs it and no popup opens.
                    double number = numPointV.getNowNumber();
                    GoodsInputPop inputPop = new GoodsInputPop(mContext, numPointV.getAddBean(),
                            number);
                    inputPop.setOnViewChangeListener(new NumInputChangeListener(mContext, numPointV, goods, adapter, position, listener));
                    inputPop.showPopup();
                    break;
            }
        } catch (Exception e) {
            LogUtil.logError(e);
        }
    }

}
