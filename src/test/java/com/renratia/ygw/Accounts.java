/*
 * Drives the app's account screens under Robolectric as a user would, then reads back what
 * follows: the screen started next, the toast shown next, texts and list contents, and server
 * state such as issued SMS codes. Every wait goes through MainLooper.waitFor, which keeps running
 * the main looper, so answers that OkHttp threads post back get handled. Started intents and
 * toasts are taken from Robolectric's shared queues, so a step that reads one removes it for the
 * steps after. logIn chains open, type and tap, then waits for whichever outcome comes first.
 */
package com.renratia.ygw;

import static com.renratia.ygw.MainLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renratia.ygw.base.xxbase.BaseLitsViewGroup;
import com.renratia.ygw.bean.goods.Goods;
import com.renratia.ygw.main.page_afront.LoginActivity;
import com.renratia.ygw.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.MallDataManager;
import config.AppConfig;

/** Steps the account tests share: what a user does on a screen, and what comes of it. */
public final class Accounts {
    private Accounts() {
    }

    /** The activity that the intent opens, created, started and resumed. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the activity comes back
        // with its views laid out and ready to be typed into and tapped.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the app starts, once it has started one. */
    public static Intent nextStarted() {
        // peek leaves the intent queued while waiting; only the get below removes it, so a second
        // call waits for a further start.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The message the app shows next (a toast), once it has shown one. */
    public static String nextMessage() {
        // The text is read and then the toast record is reset, so the next call waits for a new
        // toast instead of returning this text again.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String message = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return message;
    }

    /**
     * Sets the text directly, without key events; a view at that id that is no TextView throws
     * ClassCastException.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the view, a second after the last tap (the app drops taps that come quicker). */
    public static void tap(Activity activity, int id) {
        // Idling one second of looper time first lets the app's tap throttle pass and runs
        // whatever the previous step posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
    }

    /** Taps the text once it shows under root (in a list: the row that holds it). */
    public static void tapText(View root, String text) {
        // A one-element array lets the lambda hand out the match, since a lambda can only capture
        // effectively final locals.
        View[] found = new View[1];
        waitFor(() -> (found[0] = find(root, text)) != null);
        View view = found[0];
        // Climbs from the matched text to the nearest ancestor with a click listener, e.g. a list
        // row whose own TextView is not clickable; such an ancestor must exist.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /** The names of the goods that the list holds. */
    public static List<String> names(BaseLitsViewGroup list) {
        List<String> names = new ArrayList<>();
        // Each item of getData() is cast to Goods, so a list holding anything else throws
        // ClassCastException.
        for (Object goods : list.getAdapter().getData()) {
            names.add(((Goods) goods).getName());
        }
        return names;
    }

    /** The text that the text view id of the activity shows. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view under root that shows the text, null if none does. */
    public static View find(View root, String text) {
        // Depth first, children in index order, so the first matching TextView wins; isShown also
        // requires every ancestor to be visible, and contentEquals compares against the
        // CharSequence as it stands.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        // The loop condition doubles as the type check: a leaf view skips the loop and gives null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The SMS code that the mall server stand-in last issued to the phone. */
    public static String smsCode(ServerRule serverRule, String mobile) {
        // The state is one JsonObject that the server's threads also change, so reading locks on
        // it; under "sms" each phone maps to its last code, and a phone with no code makes get
        // return null and getAsString throw.
        JsonObject state = serverRule.server().state();
        synchronized (state) {
            return state.getAsJsonObject("sms").get(mobile).getAsString();
        }
    }

    /** Logs the seeded shop user in, as the main screen then loads the user (the salesman's phone last). */
    public static void logInShopUser() {
        // Saving the token is what logs the user in; the wait ends only once user_info.ywy_mobile
        // is set.
        AppConfig.saveToken("seed-token-shop001");
        MallDataManager.getInstance().getHomePage(null);
        waitFor(Accounts::userLoaded);
    }

    /** Whether the home page of the logged-in shop user has been loaded, the salesman's phone with it. */
    public static boolean userLoaded() {
        // getInstance is null until something has loaded, so it is checked before user_info is
        // read.
        return AppConfig.getInstance() != null && AppConfig.getInstance().user_info.ywy_mobile != null;
    }

    /**
     * Logs in with account and password on the log-in screen (opened as a log-out opens it), and
     * gives the class of the screen it opens, or else the message it shows.
     */
    public static String logIn(String account, String password) {
        // Starts the log-in screen with the same argument a log-out passes (1), then builds it
        // from the intent that start queued.
        LoginActivity.start(RuntimeEnvironment.getApplication(), 1);
        LoginActivity login = open(LoginActivity.class, nextStarted());
        type(login, R.id.login_phone, account);
        type(login, R.id.login_pass, password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // Old toasts are cleared so the wait below sees only what this tap brings.
        ShadowToast.reset();
        tap(login, R.id.login_ok);
        // Either outcome ends the wait: a toast when the log-in is refused, a started activity
        // when it succeeds.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // A toast takes precedence; the result is either the message text or a fully qualified
        // class name, which tests compare with e.g. MainActivity.class.getName().
        return ShadowToast.getTextOfLatestToast() != null ? nextMessage() : nextStarted().getComponent().getClassName();
    }

    /** The intent with which WeChat hands the answer of an auth request to the app's entry activity. */
    public static Intent fromWeChat(String state, String code) {
        // Only state and code are filled; the response's other fields keep their defaults.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.state = state;
        resp.code = code;
        return fromWeChat(WXEntryActivity.class, resp);
    }

    /** The intent with which WeChat hands its answer to the app's entry activity of that kind. */
    public static Intent fromWeChat(Class<? extends Activity> entry, BaseResp resp) {
        // The response writes its fields into the bundle, which becomes the intent's extras; the
        // _mmessage_* extras give the form of a message from package com.tencent.mm at the running
        // SDK level.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        return new Intent(RuntimeEnvironment.getApplication(), entry).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.VERSION.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, Build.VERSION.SDK_INT, "com.tencent.mm"));
    }
}
