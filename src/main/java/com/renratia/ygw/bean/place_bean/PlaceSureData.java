package com.renratia.ygw.bean.place_bean;

import com.renratia.ygw.bean.cart_bean.ChoiceGoods;

import java.io.Serializable;
import java.util.List;

/**
 * The settlement of the chosen cart goods, shown on the order confirmation.
 */
public class PlaceSureData implements Serializable {
    private List<ChoiceGoods> choiceGoods;

    public List<ChoiceGoods> getChoiceGoods() {
        return choiceGoods;
    }

    public void setChoiceGoods(List<ChoiceGoods> choiceGoods) {
        this.choiceGoods = choiceGoods;
    }
}
