/*
 * Button label text paired with a list of LicenceBean entries.
 */
package com.renratia.ygw.bean.min_bean.qual;

import com.renratia.ygw.bean.user_bean.LicenceBean;

import java.util.List;

public class QualLicenceBean {
    public String button;//按钮字样
    public List<LicenceBean> licence;
}
