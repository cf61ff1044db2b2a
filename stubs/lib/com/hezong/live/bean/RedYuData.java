// Stand-in for the com.hezong.live SDK (a vendor SDK no registry serves): com.hezong.live.bean.RedYuData,
// only the members the app reads.
package com.hezong.live.bean;

/** A live room's red-packet rain and the clicks the user made on it. */
public class RedYuData {
    public RedRain redRain;

    public static class RedRain {
        public String live_packet_id;
        public int type;
        public int count;
    }
}
