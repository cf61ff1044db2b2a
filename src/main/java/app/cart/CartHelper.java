/*
 * Keeps the cart's current rows and its list view in static fields and builds from them the lists
 * that cart requests send. setCartItems must run before the getters are useful, and
 * setCartListView before any method that reaches cartListView. Row type 1 is one goods, type 2 a
 * group whose goods are flattened in, type 4 invalid goods and type 5 a pack. Requests that touch
 * the view show loading, submit through MallApiRequests, ask the view to refresh on code 200, and
 * otherwise hide loading and show an error.
 */
package app.cart;

import api.request.MallApiRequests;
import com.enjoy.xbase.qk.bean.ERR;
import com.renratia.ygw.app.MyApp;
import com.renratia.ygw.bean.base.ResponseData;
import com.renratia.ygw.bean.cart_bean.BaseCartBean;
import com.renratia.ygw.bean.cart_bean.CartGoods;
import com.renratia.ygw.bean.cart_bean.CartItem;
import com.renratia.ygw.bean.cart_bean.CartZhInfoBean;
import com.renratia.ygw.bean.cart_bean.CheckGoods;
import com.renratia.ygw.bean.cart_bean.ChoiceGoods;
import com.renratia.ygw.main.page_cart.CartListView;
import com.renratia.ygw.tools.CollectionUtils;
import com.renratia.ygw.tools.ErrorHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import callback.ApiCallback;

public class CartHelper {
    /**
     * Every getter rebuilds its result from this list on each call, so a new list passed to
     * setCartItems shows up at once in all of them.
     */
    private static List<BaseCartBean> cartItems ;
    private static CartListView cartListView;


    /**
     * 收藏商品
     */
    public static void collectGoods() {
        // An empty selection ends here with a message, and no request is sent.
        List<Integer> cartIds = CartHelper.getSelectedCartGoodsIds();
        if (cartIds.size() <= 0){
            ErrorHandler.showErrorWithContext(MyApp.getAppContext(),"暂无选择商品");
            return;
        }
        MallApiRequests.favoriteGoodsEdit(1, 1, cartIds, null)
                .submit(new ApiCallback<ResponseData<String>>() {
                    @Override
                    public void onError(ERR err) {
                        ErrorHandler.showErrorWithContext(MyApp.getAppContext(),"收藏失败,请检查网络是否通畅");
                    }

                    @Override
                    public void onSuccess(ResponseData<String> dto) {
                        // Any code other than 200 counts as failure, and the server's own message
                        // is shown.
                        if (dto.getCode()==200){
                            ErrorHandler.showErrorWithContext(MyApp.getAppContext(),"收藏成功");
                        }else {
                            ErrorHandler.showErrorWithContext(MyApp.getAppContext(),dto.getMessage());
                        }
                    }
                });
    }

    /**
     * 删除商品
     */
    public static void deleteGoods(List<ChoiceGoods>goodsList) {
        // Success does not call hideLoading here; it hands over to refreshData. Every failure path
        // hides loading itself.
        cartListView.showLoading();
        MallApiRequests.delBasket(goodsList)
                .submit(new ApiCallback<ResponseData<String>>() {
                    @Override
                    public void onError(ERR err) {
                        cartListView.hideLoading();
                        ErrorHandler.showErrorWithContext(MyApp.getAppContext(),"删除失败,请检查网络是否通畅");
                    }

                    @Override
                    public void onSuccess(ResponseData<String> dto) {
                        if (dto.getCode()==200){
                            cartListView.refreshData();
                        }else {
                            cartListView.hideLoading();
                            ErrorHandler.showErrorWithContext(MyApp.getAppContext(),dto.getMessage());
                        }
                    }
                });
    }
    /**
     * Selection 1 means selected. Example: a selected type-1 goods, a type-2 group with one of its
     * two goods selected and a selected pack give three entries. The third is a new CartGoods
     * built from the pack, not a row from cartItems.
     */
    public static List<CartGoods> getSelectedGoods(){
        List<CartGoods> list = new ArrayList<>();
        for (int i = 0; i < getNormalGoods().size(); i++) {
            CartGoods cartGoods = getNormalGoods().get(i);
            if (cartGoods.getSelection() == 1) {
                list.add(cartGoods);
            }
        }
        for (int i = 0; i < getPackItems().size(); i++) {
            CartItem pack = getPackItems().get(i);
            if (pack.getSelection() == 1) {
                CartGoods packGoods =new CartGoods();
                // The pack stands in as one goods: packId becomes its id and packNum its quantity.
                packGoods.setFullCombinationId("");
                packGoods.setBasketType(pack.getBasketType());
                packGoods.setId(pack.getPackId());
                packGoods.setCartTempNumber(pack.getPackNum());
                list.add(packGoods);
            }
        }
        return list;
    }

    /**
     * Wraps each selected goods, packs included, with the ChoiceGoods(CartGoods) constructor.
     * getChoiceGoodsList below builds the same list.
     */
    public static List<ChoiceGoods> getSelectedChoiceGoods(){
        List<ChoiceGoods> choiceGoodsList = new ArrayList<>();
        for (int i = 0; i < getSelectedGoods().size(); i++) {
            CartGoods selectedGoods = getSelectedGoods().get(i);
            ChoiceGoods choiceGoods = new ChoiceGoods(selectedGoods);
            choiceGoodsList.add(choiceGoods);
        }
        return choiceGoodsList;
    }
    /**
     * Wraps every invalid (type-4) goods item, whether or not it is selected.
     */
    public static List<ChoiceGoods> getInvalidChoiceGoods(){
        List<ChoiceGoods> choiceGoodsList = new ArrayList<>();
        for (int i = 0; i < getInvalidGoods().size(); i++) {
            CartGoods invalidGoods = getInvalidGoods().get(i);
            ChoiceGoods choiceGoods = new ChoiceGoods(invalidGoods);
            choiceGoodsList.add(choiceGoods);
        }
        return choiceGoodsList;
    }
    /**
     * For pack entries the id comes from the CartGoods made in getSelectedGoods, which sets no
     * cart goods id.
     */
    public static List<Integer> getSelectedCartGoodsIds(){
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < getSelectedGoods().size(); i++) {
            CartGoods cartGoods = getSelectedGoods().get(i);
            list.add(cartGoods.getCartGoodsId());
        }
        return list;
    }

    /**
     * Returns the stored list itself, not a copy, so callers share it with this class.
     */
    public static List<BaseCartBean> getCartItems() {
        return cartItems;
    }

    public static List<ChoiceGoods> getChoiceGoodsList() {
        List<ChoiceGoods> choiceGoodsList = new ArrayList<>();
        for (int i = 0; i < getSelectedGoods().size(); i++) {
            CartGoods cartGoods = getSelectedGoods().get(i);
            choiceGoodsList.add(new ChoiceGoods(cartGoods));
        }
        return choiceGoodsList;
    }

    /**
     * Returns a new empty list when CollectionUtils reports cartItems empty, so callers can loop
     * without checks. Each row's baseBean is cast by type, so a row whose bean does not match its
     * type throws ClassCastException.
     */
    public static List<CartGoods> getNormalGoods() {
        if (CollectionUtils.isEmpty(cartItems)){
            return new ArrayList<>();
        }
        List<CartGoods> goodsList = new ArrayList<>();
        for (int i = 0; i < cartItems.size(); i++) {
            if (cartItems.get(i).itemType == 1) {
                goodsList.add((CartGoods) cartItems.get(i).baseBean);
            }
            if (cartItems.get(i).itemType == 2) {
                // Group goods are added one by one, so a group of three goods adds three entries.
                goodsList.addAll(((CartItem) cartItems.get(i).baseBean).getList());
            }
        }
        return goodsList;
    }
    /**
     * Holds only the invalid (type-4) goods, which getSelectedGoods, getCheckGoods and isAllSelected never see.
     */
    public static List<CartGoods> getInvalidGoods() {
        if (CollectionUtils.isEmpty(cartItems)){
            return new ArrayList<>();
        }
        List<CartGoods> goodsList = new ArrayList<>();
        for (int i = 0; i < cartItems.size(); i++) {
            if (cartItems.get(i).itemType == 4) {
                goodsList.add((CartGoods) cartItems.get(i).baseBean);
            }
        }
        return goodsList;
    }

    /**
     * Covers every normal goods and every pack, selected or not. The list is in the shape
     * checkGoods sends.
     */
    public static List<CheckGoods> getCheckGoods() {
        List<CheckGoods> goodsList = new ArrayList<>();
        for (int i = 0;i<getNormalGoods().size();i++){
            CartGoods cartGoods  = getNormalGoods().get(i);
            CheckGoods goods = new CheckGoods(cartGoods);
            goodsList.add(goods);
        }
        for (int i = 0;i<getPackItems().size();i++){
            CartItem cartItem  = getPackItems().get(i);
            CheckGoods goods = new CheckGoods(cartItem);
            goodsList.add(goods);
        }

        return goodsList;
    }

    public static List<ChoiceGoods> getChoiceGoodsWithLabels(){
        List<ChoiceGoods> choiceGoodsList = new ArrayList<>();
        for (int i = 0; i < getSelectedGoods().size(); i++) {
            CartGoods cartGoods = getSelectedGoods().get(i);
            // Unlike getChoiceGoodsList, this uses getCartNumber rather than the temporary number,
            // and it also passes basket id, price and labels.
            choiceGoodsList.add(new ChoiceGoods(cartGoods.getBasketType(),cartGoods.getId(),cartGoods.getCartNumber(),
                    cartGoods.getBasketId(),cartGoods.getPrice(),cartGoods.getGoodsLabels()));
        }
        return choiceGoodsList;
    }

    /**
     * Pack rows stay whole as CartItem; getSelectedGoods is where they become CartGoods.
     */
    public static List<CartItem> getPackItems() {
        if (CollectionUtils.isEmpty(cartItems)){
            return new ArrayList<>();
        }
        List<CartItem> cartItemList = new ArrayList<>();
        for (int i = 0; i < cartItems.size(); i++) {
            if (cartItems.get(i).itemType == 5) {
                cartItemList.add((CartItem) cartItems.get(i).baseBean);
            }
        }
        return cartItemList;
    }

    public static boolean isAllSelected() {
        // A cart with no normal goods and no packs reports false, even if it holds invalid goods.
        if (CollectionUtils.isEmpty(getNormalGoods()) && CollectionUtils.isEmpty(getPackItems())){
            return false;
        }else {
            boolean isSelectAll = true;
            for (int i = 0; i < getNormalGoods().size(); i++) {
                CartGoods cartGoods = getNormalGoods().get(i);
                // A selection of 0 fails the check, so any other value counts as selected here.
                // getSelectedGoods, by contrast, needs exactly 1. Example: one selected goods plus
                // one pack with selection 0 gives false.
                if (cartGoods.getSelection() == 0) {
                    isSelectAll = false;
                    break;
                }
            }
            for (int i = 0; i < getPackItems().size(); i++) {
                CartItem pack = getPackItems().get(i);
                if (pack.getSelection() == 0) {
                    isSelectAll = false;
                    break;
                }
            }
            return isSelectAll;
        }

    }

    public static void setCartItems(List<BaseCartBean> cartItems) {
        CartHelper.cartItems = cartItems;
    }

    public static void setCartListView(CartListView cartListView) {
        CartHelper.cartListView = cartListView;
    }
    /**
     * On success the refreshed data comes from the server, so the rows in cartItems are not
     * changed here.
     */
    public static void checkGoods(List<CheckGoods> params){
        cartListView.showLoading();
        MallApiRequests.updateSelect(params).submit(new ApiCallback<ResponseData<String>>() {
            @Override
            public void onError(ERR err) {
                cartListView.hideLoading();
                ErrorHandler.showErrorWithContext(MyApp.getAppContext(),"商品勾选失败,请检查网络");
            }

            @Override
            public void onSuccess(ResponseData<String> dto) {
                if (dto.getCode()==200){
                    cartListView.refreshData();
                }else {
                    cartListView.hideLoading();
                    ErrorHandler.showErrorWithContext(MyApp.getAppContext(),dto.getMessage());
                }
            }
        });
    }
    /**
     * Redraws from the adapter's current data without any request; needs setCartListView first.
     */
    public static void refreshAdapter(){
        cartListView.getAdapter().notifyDataSetChanged();
    }
    public static void updateCartItem(CartItem cartItem){
        // The result is ignored on both paths, and the view is not touched.
        MallApiRequests.openCombination(cartItem).submit(new ApiCallback<ResponseData<String>>() {
            @Override
            public void onError(ERR err) {
            }

            @Override
            public void onSuccess(ResponseData<String> dto) {
            }
        });
    }
    /**
     * 勾选赠品
     */
    public static void checkZhInfo(CartZhInfoBean cartZhInfoBean){
        // Follows the same loading, refresh and error path as checkGoods, with its own request.
        cartListView.showLoading();
        MallApiRequests.addDiscountGift(cartZhInfoBean).submit(new ApiCallback<ResponseData<String>>() {
            @Override
            public void onError(ERR err) {
                cartListView.hideLoading();
                ErrorHandler.showErrorWithContext(MyApp.getAppContext(),"商品勾选失败,请检查网络");
            }

            @Override
            public void onSuccess(ResponseData<String> dto) {
                if (dto.getCode()==200){
                    cartListView.refreshData();
                }else {
                    cartListView.hideLoading();
                    ErrorHandler.showErrorWithContext(MyApp.getAppContext(),dto.getMessage());
                }
            }
        });
    }

    /**
     * Sends now the quantity change of waitingGoods still waiting in its timer task, unless it is
     * of goods (whose own change is sent later).
     */
    public static void sendWaitingQuantity(TimerTask waitingTask, CartGoods waitingGoods, CartGoods goods) {
        // The short-circuit order matters: cancel() runs whenever the task exists, even for the
        // same goods. It returns true only if the run was stopped in time, so a task that already
        // ran is not sent twice.
        if (waitingTask != null && waitingTask.cancel() && waitingGoods.getId() != goods.getId()) {
            changeGoodsNumber(waitingGoods);
        }
    }

    /**
     * 修改商品数量
     */
    public static void changeGoodsNumber(CartGoods cartGoods){
        cartListView.showLoading();
        // Sends the temporary quantity as the new cart number. Until refreshData brings new data,
        // the server and the rows may differ.
        MallApiRequests.updateGoodsCart(cartGoods,cartGoods.getCartTempNumber()).submit(new ApiCallback<ResponseData<String>>() {
            @Override
            public void onError(ERR err) {
                cartListView.hideLoading();
                ErrorHandler.showErrorWithContext(MyApp.getAppContext(),"数量修改失败，请检查网络是否通畅");
            }

            @Override
            public void onSuccess(ResponseData<String> dto) {
                if (dto.getCode()==200){
                    cartListView.refreshData();
                }else {
                    cartListView.hideLoading();
                    ErrorHandler.showErrorWithContext(MyApp.getAppContext(),dto.getMessage());
                }
            }
        });
    }

}
