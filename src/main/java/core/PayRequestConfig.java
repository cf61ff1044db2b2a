/*
 * A mutable holder with a getter and a setter for each setting; by default production is on, the
 * app id, mini program name and page address are null, and the mini program type is -1.
 */
package core;

/**
 * The cashier's config, set by its caller: whether UnionPay pays for real, the WeChat app id (sent
 * to the page, and for WeChat pay), the mini program that pays and the cashier page's address.
 */
public class PayRequestConfig {
    /**
     * Defaults to true, so UnionPay runs for real unless setProductionEnv(false) is called.
     */
    private boolean productionEnv = true;
    private String wxAppId;
    private String miniProgramUserName;
    /**
     * The setter accepts any value; it is not checked against -1..2.
     */
    private int miniProgramType = -1;
    private String cashierWebUrl;

    public boolean isProductionEnv() {
        return productionEnv;
    }

    public void setProductionEnv(boolean productionEnv) {
        this.productionEnv = productionEnv;
    }

    public String getWXAppId() {
        return wxAppId;
    }

    public void setWXAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getMiniProgramUserName() {
        return miniProgramUserName;
    }

    public void setMiniProgramUserName(String miniProgramUserName) {
        this.miniProgramUserName = miniProgramUserName;
    }

    /** The mini program's type: 0 release, 1 test, 2 preview; -1 unset (release). */
    public int getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public String getCashierWebUrl() {
        return cashierWebUrl;
    }

    public void setCashierWebUrl(String cashierWebUrl) {
        this.cashierWebUrl = cashierWebUrl;
    }
}
