/*
 * Serializable holder of search filters as public fields. Only pharmaCategoryId and
 * newCategoryLabelId have explicit starting values. Every other int starts at 0 and every string
 * at null, so an unset filter keeps that default.
 */
package com.renratia.ygw.bean.common;

import java.io.Serializable;

/**
 * The filters of a goods search or goods list. The two category ids start at -1, which leaves
 * them out of a search.
 */
public class GoodsWords implements Serializable {
    public String title;
    public String spwName;
    public String keyWords;
    public int columnType;
    public int searchType;
    public int sortType;
    public int sortOrder;
    public String brandId;
    public String manufacturer;
    public int preferential;
    public String specification;
    public String dosageForm;
    public int containEphedra;
    /**
     * Starts at -1, not 0, so code clearing a category filter has to put -1 back rather than 0.
     */
    public int pharmaCategoryId = -1;
    public int newCategoryLabelId = -1;
    public int specialSale;
    public String label;
    public int chineseHerb;
    public String categoryLabel;
    public int customizedLabel;
    public int clinicCategoryId;
    public int cateParentId;
    public String cateName;
    public int cateLevel;
}
