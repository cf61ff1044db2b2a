/*
 * The ids are strings here, not ints, and the list is a public field.
 */
package com.renratia.ygw.bean.common;

import java.util.List;

/**
 * Request body of the goods details of a list of goods ids.
 */
public class PostGoods {
    public List<String> goodsIdList;
}
