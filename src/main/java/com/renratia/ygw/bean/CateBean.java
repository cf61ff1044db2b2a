/*
 * Tree node data: subList nests children of the same type, while parentId and level place the node
 * in the tree.
 */
package com.renratia.ygw.bean;

import java.util.List;

public class CateBean {
    public int id;
    public List<CateBean> subList;
    public String icon;
    public String name;
    public int level;
    public int count;
    public boolean isCheck;
    public int parentId;
}
