/*
 * Plain data holder for an authentication record: three integer codes, a refusal reason text, and
 * five picture lists whose document roles the class comment names.
 */
package com.renratia.ygw.bean.min_bean.qual;

import java.util.List;

/**
 * 传图
 * authLegalHeadFile:身份证正面
 * authLegalBackFile：身份证背面
 * authAgentHeadFile：代办人身份证正面
 * authAgentBackFile：代办人身份证背面
 * authAgentEntrustFile：代办委托书
 */
public class AuthenticationBean {

    public int authType;
    public int authState;
    public int userType;
    public String authRefuseReason;
    public List<PictureItem> authLegalHeadFile;
    public List<PictureItem> authLegalBackFile;
    public List<PictureItem> authAgentHeadFile;
    public List<PictureItem> authAgentBackFile;
    public List<PictureItem> authAgentEntrustFile;
}
