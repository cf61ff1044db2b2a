package com.renratia.ygw.bean.ywy;

/**
 * The salesman's or the team's record overview (salesman/my_record, team_record).
 */
public class GaikuangBean {
}
