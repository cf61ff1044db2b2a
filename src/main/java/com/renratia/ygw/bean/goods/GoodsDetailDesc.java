/*
 * Serializable pair of name and value text in public fields, built empty or with both filled.
 */
package com.renratia.ygw.bean.goods;

import java.io.Serializable;

//商品详情数据
public class GoodsDetailDesc implements Serializable {
	public String name;
	public String value;

	public GoodsDetailDesc(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public GoodsDetailDesc() {
	}
}
