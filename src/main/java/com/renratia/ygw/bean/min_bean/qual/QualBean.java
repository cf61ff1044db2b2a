package com.renratia.ygw.bean.min_bean.qual;

import annotation.FieldName;

import java.util.List;

public class QualBean {
    public List<QualMsg> expireWill;//将要到期
    public List<QualMsg> expire;//已经到期
    public String expireStatusName;//已到期字样
    /**
     * Each template list gets its display label from the FieldName annotation, not from the field
     * name.
     */
    @FieldName("医院")
    public List<QualItemBean> yyuan;
    @FieldName("诊所")
    public List<QualItemBean> zsuo;
    @FieldName("卫生室")
    public List<QualItemBean> wss;
    @FieldName("批发企业")
    public List<QualItemBean> pfqy;
    @FieldName("零售企业")
    public List<QualItemBean> lsqy;
    @FieldName("单体药店")
    public List<QualItemBean> dtyd;
    @FieldName("明星连锁")
    public List<QualItemBean> mxls;
    public String type;

    /**
     * Set alongside the template lists above.
     */
    public AuthenticationBean authentication;
    public boolean submitButton;//上传按钮
}
