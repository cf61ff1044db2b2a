/*
 * Adds the customer id, as an int, to the shared qualification post.
 */
package com.renratia.ygw.bean.ywy.qual_ywy;

import com.renratia.ygw.bean.min_bean.qual.QualPost;

/**
 * A qualification post that a salesman submits for the customer clientid.
 */
public class QualYwyPost extends QualPost {
    public int clientid;
}
