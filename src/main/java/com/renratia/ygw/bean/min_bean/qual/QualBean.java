package com.renratia.ygw.bean.min_bean.qual;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QualBean {
    public List<QualMsg> expireWill;//将要到期
    public List<QualMsg> expire;//已经到期
    public String expireStatusName;//已到期字样
    /**
     * Each template list gets its display label from the SerializedName annotation, not from the field
     * name.
     */
    @SerializedName("医院")
    public List<QualItemBean> yyuan;
    @SerializedName("诊所")
    public List<QualItemBean> zsuo;
    @SerializedName("卫生室")
    public List<QualItemBean> wss;
    @SerializedName("批发企业")
    public List<QualItemBean> pfqy;
    @SerializedName("零售企业")
    public List<QualItemBean> lsqy;
    @SerializedName("单体药店")
    public List<QualItemBean> dtyd;
    @SerializedName("明星连锁")
    public List<QualItemBean> mxls;
    public String type;

    /**
     * Set alongside the template lists above.
     */
    public AuthenticationBean authentication;
    public boolean submitButton;//上传按钮
}
