/*
 * Builds a cart of four typed rows from JSON, hands them to CartHelper, and checks what CartHelper
 * then reports as chosen, sent, invalid and all selected. CartHelper keeps the rows it is given in
 * static state, so every test calls cart first and each query reads those rows. Only the selection
 * values change between tests, which lets each test decide which rows count as selected.
 */
package app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.renratia.ygw.bean.cart_bean.BaseCartBean;
import com.renratia.ygw.bean.cart_bean.CartGoods;
import com.renratia.ygw.bean.cart_bean.CartRoot;
import com.renratia.ygw.bean.cart_bean.ChoiceGoods;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import util.BeanUtil;

/** The selection rules of the cart rows that CartHelper keeps: what is chosen, sent and all selected. */
public class CartHelperTest {

    /** Rows as the cart list makes them: a goods (1), a group (2), a pack (5) and an invalid goods (4). */
    private static void cart(int goodsSelection, int groupSelection, int packSelection) {
        // Gson reads these lenient keys without quotes, and the three selection arguments are
        // spliced in unquoted. The goods row has cartNumber 4 and cartTempNumber 5 on purpose, so
        // the assertions can tell which of the two numbers each list method sends.
        CartRoot root = new Gson().fromJson("{"
                + "goods: [{id: 101, basketType: 10, selection: " + goodsSelection + ", cartNumber: 4, cartTempNumber: 5, price: 12.5}],"
                + "groups: [{list: [{id: 103, selection: " + groupSelection + ", cartNumber: 2, cartTempNumber: 2}]}],"
                + "packs: [{packId: 901, basketType: 6, selection: " + packSelection + ", packNum: 3}],"
                + "invalid: [{id: 105, selection: 0, cartNumber: 3}]}", CartRoot.class);
        List<BaseCartBean> rows = new ArrayList<>();
        Object[] beans = {root.goods.get(0), root.groups.get(0), root.packs.get(0), root.invalid.get(0)};
        // Each type code sits at the same index as its bean in beans. Reordering one array without
        // the other gives a row the wrong type.
        int[] types = {1, 2, 5, 4};
        for (int i = 0; i < beans.length; i++) {
            BaseCartBean row = new BaseCartBean(types[i]);
            row.baseBean = beans[i];
            rows.add(row);
        }
        CartHelper.setCartItems(rows);
    }

    @Test
    public void chosenGoodsAreTheSelectedGoodsThenTheSelectedPacksAsGoods() {
        // Goods and pack are selected and the group is not. Two goods are chosen: the goods row
        // 101, then the pack turned into a goods with id 901, basketType 6 and packNum 3 as its
        // number.
        cart(1, 0, 1);
        List<CartGoods> chosen = CartHelper.getSelectedGoods();
        assertEquals(2, chosen.size());
        assertEquals(101, chosen.get(0).getId());
        assertEquals(901, chosen.get(1).getId());
        assertEquals(6, chosen.get(1).getBasketType());
        assertEquals(3, chosen.get(1).getCartTempNumber(), 0);
        // settling sends the number being edited, the coupon saving the number in the cart
        assertTrue(BeanUtil.toJson(CartHelper.getChoiceGoodsList().get(0)).contains("\"number\":5.0"));
        assertTrue(BeanUtil.toJson(CartHelper.getChoiceGoodsWithLabels().get(0)).contains("\"number\":4.0"));
        assertFalse(CartHelper.isAllSelected());
    }

    @Test
    public void invalidGoodsTakeNoPartInTheSelection() {
        // The invalid row keeps selection 0, yet isAllSelected is true, so the invalid row is left
        // out of the check. getCheckGoods returns 3, one each for the goods, the group item and
        // the pack.
        cart(1, 1, 1);
        assertTrue(CartHelper.isAllSelected());
        assertEquals(3, CartHelper.getCheckGoods().size());
        List<ChoiceGoods> invalid = CartHelper.getInvalidChoiceGoods();
        assertEquals(1, invalid.size());
        assertTrue(BeanUtil.toJson(invalid.get(0)).contains("\"goodsId\":105"));

        // With no rows at all, isAllSelected is false rather than true.
        CartHelper.setCartItems(new ArrayList<>());
        assertFalse(CartHelper.isAllSelected());
    }
}
