/*
 * Stores each object as Gson JSON text under a fixed key in one private preferences file and
 * parses it again on every get; only the token is kept as a plain string. Logging in saves the
 * token, and the user, salesman, assets and config are saved later as they load; clearSession
 * removes all of these but the app config.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renratia.ygw.app.MyApp;
import com.renratia.ygw.bean.min_bean.qual.QualLicenceBean;
import com.renratia.ygw.bean.user_bean.AssetsBean;
import com.renratia.ygw.bean.user_bean.ConfigBean;
import com.renratia.ygw.bean.user_bean.XUserBean;
import com.renratia.ygw.bean.user_bean.YwyUserInfoBean;
import com.renratia.ygw.bean.vip_bean.WelfConfig;

/**
 * The user store: the login token, the user's home-page info, the salesman info, the assets, the
 * app config and the VIP config, kept in the app's preferences so that a login outlasts the
 * process. The token goes with every request (MyApp's HTTP client).
 */
public class AppConfig {
    private static final Gson GSON = new Gson();
    /**
     * Held in memory only, not in the preferences, and reset to zero by clearSession.
     */
    private static int unreadCount;

    private static SharedPreferences prefs() {
        return MyApp.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    private static void write(String key, Object value) {
        // A null value removes the key, since SharedPreferences treats putString with null that
        // way; apply updates memory at once and disk later.
        prefs().edit().putString(key, value == null ? null : GSON.toJson(value)).apply();
    }

    private static <T> T read(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        // A missing key gives null; each call parses a new object, so changing one changes nothing
        // stored until it is saved again.
        return json == null ? null : GSON.fromJson(json, type);
    }

    public static String getToken() {
        // Never null: a missing token reads as the empty string, which isLoggedIn counts as logged
        // out.
        return prefs().getString("token", "");
    }

    public static void saveToken(String token) {
        prefs().edit().putString("token", token).apply();
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    /** The logged-in user's info (null until the home page has been loaded). */
    public static XUserBean getInstance() {
        return read("user_info", XUserBean.class);
    }

    public static void saveUserInfo(XUserBean user) {
        write("user_info", user);
    }

    /** The salesman info, stored when a salesman's home page loads, also into the stored user. */
    public static void saveYwyUserInfo(YwyUserInfoBean ywyUser) {
        // The copy inside the stored user is updated only when a user is stored; otherwise only
        // the salesman key is written.
        write("ywy_user_info", ywyUser);
        XUserBean user = getInstance();
        if (user != null) {
            user.ywy_user_info = ywyUser;
            saveUserInfo(user);
        }
    }

    /** A salesman is logged in when salesman info is stored. */
    public static boolean isYwyUser() {
        return read("ywy_user_info", YwyUserInfoBean.class) != null;
    }

    public static void saveAssets(AssetsBean assets) {
        write("assets", assets);
    }

    /** The user's assets (null until they have been loaded). */
    public static AssetsBean getAssets() {
        return read("assets", AssetsBean.class);
    }

    /** The app config; empty until it has been loaded. */
    public static ConfigBean getConfig() {
        ConfigBean config = read("config", ConfigBean.class);
        // A fresh empty config is returned when none is stored, so callers never get null.
        return config == null ? new ConfigBean() : config;
    }

    public static void saveConfig(ConfigBean config) {
        write("config", config);
    }

    public static void saveVipConfig(WelfConfig vipConfig) {
        write("vip_config", vipConfig);
    }

    /** The licences of the stored user, for when the server's list can't be had. */
    public static QualLicenceBean getCachedLicence() {
        QualLicenceBean licence = new QualLicenceBean();
        licence.licence = getInstance().licence;
        return licence;
    }

    public static void setUnreadCount(int count) {
        unreadCount = count;
    }

    /** Logs out: forgets the token and everything stored for the user. */
    public static void clearSession() {
        // The app config ("config") is not removed and survives a log-out.
        prefs().edit().remove("token").remove("user_info").remove("ywy_user_info").remove("assets")
                .remove("vip_config").apply();
        unreadCount = 0;
    }
}
