/*
 * Serializable search parameters whose fields default to empty strings, an empty list and zero, so
 * none starts null.
 */
package com.renratia.ygw.bean.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//自定义参数
public class PostDiy implements Serializable {
    public String keyWords = "";
    public String ctieString = "";
    public List<Integer> cties = new ArrayList<>();
    public int specialDistrictId = 0;
}
