/*
 * Serializable logistics record: an order string and its list of ExpListBean steps.
 */
package com.renratia.ygw.bean.mod_bean;

import java.io.Serializable;
import java.util.List;

public class ExpBean implements Serializable {
        public String ErpOrder;
        public List<ExpListBean> LogisticsInfo;
}
