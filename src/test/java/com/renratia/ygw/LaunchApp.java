/*
 * Runs the app for a look rather than for assertions. It starts the mall server, picks the
 * activity from launch.activity or else the manifest's launcher, and builds it with a token and a
 * tab index taken from system properties. It then lets the main looper run for about two seconds
 * of real time, saves a screenshot and prints the visible view tree. Native graphics and a fixed
 * 360x640dp xhdpi screen make the screenshot a real rendering at a set size. The server is stopped
 * in finally, even when launching fails.
 */
package com.renratia.ygw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import config.AppConfig;
import mallserver.MallServer;

/**
 * Starts the program: mvn -B test -Dtest=LaunchApp [-Dlaunch.activity=<class>] [-Dlaunch.token=<token>]
 * [-Dlaunch.tab=<index>].
 * Starts the mall server stand-in, then the LAUNCHER activity (or the one named), lets the main
 * looper run, prints the visible view tree and writes target/screenshots/launch.png.
 * Not run by a plain "mvn test" (its name matches no Surefire include pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        MallServer server = MallServer.start();
        System.out.println("Mall server stand-in: " + server.url());
        // An empty property means that the manifest's launcher activity is used.
        String name = System.getProperty("launch.activity", "");
        if (name.isEmpty()) {
            // The same query a home screen makes, MAIN with LAUNCHER, limited to this package;
            // when several match, the first is taken.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) throw new AssertionError("no launcher activity in AndroidManifest.xml");
            name = found.get(0).activityInfo.name;
        }
        System.out.println("Launching " + name);
        // The cast is unchecked, so a named class that is no Activity gets past here and fails
        // only when it is built.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // -Dlaunch.token: logged in with that token; -Dlaunch.tab: the tab MainActivity opens on
        AppConfig.saveToken(System.getProperty("launch.token", ""));
        // parseInt throws NumberFormatException for a launch.tab that is no integer; any activity
        // gets the extra, not only MainActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls)
                .putExtra("index", Integer.parseInt(System.getProperty("launch.tab", "0")));
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup()) {
            Activity activity = controller.get();
            for (int i = 0; i < 100; i++) { // let network answers and image loading post back
                // 100 rounds of 20 ms come to about two seconds of wall time: the sleep gives
                // OkHttp threads time to answer, and idle runs what they posted.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // capture throws on a window of zero size, so it needs the layout that setup already
            // did.
            File png = Screenshots.capture(activity, "launch");
            System.out.println("Screenshot: " + png.getAbsolutePath());
            dump(activity.getWindow().getDecorView(), "");
        } finally {
            server.stop();
        }
    }

    private static void dump(View v, String indent) {
        // Invisible and gone views are left out together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // e.g. " #login_ok"; a view with no id prints no id part.
        String id = v.getId() == View.NO_ID ? "" : " #" + idName(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Each level of depth adds two spaces of indent.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private static String idName(View v) {
        try {
            // getResourceEntryName throws a RuntimeException for ids that have no resource entry,
            // e.g. ones made at runtime; the raw number is printed instead.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toString(v.getId());
        }
    }
}
