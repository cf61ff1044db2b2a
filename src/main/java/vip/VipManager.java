/*
 * A process-wide singleton with one field, set and read directly. It stays null until setVipInfo
 * is called and holds nothing across a restart of the process.
 */
package vip;

import com.renratia.ygw.bean.vip_bean.VipInfo;

/**
 * Keeps the user's VIP (super member) info as the server last gave it.
 */
public class VipManager {
    private static final VipManager INSTANCE = new VipManager();

    /**
     * The last value given, replaced whole on each set; no copy is made.
     */
    private VipInfo vipInfo;

    public static VipManager getInstance() {
        return INSTANCE;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }
}
