/*
 * Groups two nested payload types for a qualification submission: ApplyInfo carries a type code
 * plus one string per identity or proxy document, and ImgInfo pairs a qualification type id with
 * one picture string; QualPost combines both.
 */
package com.renratia.ygw.bean.min_bean.qual;

public class PostQualBean {
    public static class ApplyInfo {
        public int type;
        public String legalHeadFile;//身份证正面
        public String legalBackFile;//身份证背面 authLegalBackFile
        public String agentHeadFile;//代办人身份证正面 authAgentHeadFile
        public String agentBackFile;//代办人身份证背面 authAgentBackFile
        public String agentEntrustFile;//代办委托书 authAgentEntrustFile
    }

    public static class ImgInfo {
        public int typeId;
        public String picture;

        public ImgInfo(int typeId, String picture) {
            this.typeId = typeId;
            this.picture = picture;
        }
    }
}
