/*
 * Public fields; hongbao_amount is text, not a number, and hongbao_video_id is an int.
 */
package com.renratia.ygw.bean.goods;

import java.io.Serializable;

/**
 * The red-packet video of a goods: watching video_url earns hongbao_amount.
 */
public class GoodsLive implements Serializable {
    public int hongbao_video_id;
    public String hongbao_amount;
    public String video_url;
}
