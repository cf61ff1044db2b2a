/*
 * Submission payload: user type, applicant document strings, and per-type certificate pictures.
 */
package com.renratia.ygw.bean.min_bean.qual;

import java.util.List;

public class QualPost {
    public int userType;
    public PostQualBean.ApplyInfo applicantInformation;
    public List<PostQualBean.ImgInfo> certificates;
}
