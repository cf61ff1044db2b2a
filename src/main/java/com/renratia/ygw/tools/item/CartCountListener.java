/*
 * Completes a number-input add to cart: after the cart request succeeds, it adds the confirmed
 * quantity to the item's cart count, redraws that row and sends code 100 to the outer listener.
 */
package com.renratia.ygw.tools.item;

import com.renratia.ygw.tools.ViewChangeListener;

class CartCountListener implements ViewChangeListener {

    NumInputChangeListener numInputListener;

    CartCountListener(NumInputChangeListener numInputListener) {
        this.numInputListener = numInputListener;
    }

    @Override
    public void onViewChange(int msgCode, Object... values) {
        // values[0] is the boxed double quantity that addToCart passes on after a 200 response.
        double cartNumber = (double) values[0];
        numInputListener.goods.setCartBasketCount(numInputListener.goods.getCartBasketCount() + cartNumber);
        numInputListener.adapter.notifyItemChanged(numInputListener.position + numInputListener.adapter.getHeaderLayoutCount(), false);
        if (numInputListener.listener != null) {
            numInputListener.listener.onViewChange(100);
        }
    }
}
