/*
 * Runs the app outside the test suite by giving the nested Launch test to JUnitCore and turning
 * its outcome into the process exit code. Launch builds either the activity named by app.activity
 * or the manifest's launcher, with extras parsed from app.extras. It grants every permission the
 * manifest requests, then keeps following any screen that starts another one and finishes. It then
 * sizes the final screen's window to app.width by app.height and writes it as a PNG. Finally, it
 * prints the window's view tree.
 */
package com.ralmedex.converter.compress.run;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app's launcher activity (from AndroidManifest.xml) under Robolectric, outside
 * `mvn test`, writes a PNG of its window and prints its view tree.
 * Robolectric only sets up an Android environment inside its JUnit runner, so main() runs
 * the nested {@link Launch} class through JUnitCore.
 *   mvn -q test-compile exec:exec@run-app [-Dapp.activity=com.ralmedex.converter.compress.activities.NavigationDrawerActivity]
 *       [-Dapp.extras=name=value,...] [-Dapp.screenshot=out.png]
 */
public final class LaunchApp {
    /**
     * Prints each failure's header and stack trace to standard error, then exits with 0 only if
     * the test passed, so scripts can check the status; System.exit also ends any threads the app
     * left running.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.aClass(Launch.class));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            // An unset or empty app.activity means the manifest's launcher is used.
            String name = System.getProperty("app.activity", "");
            Intent intent;
            if (name.isEmpty()) {
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (intent == null) throw new IllegalStateException("no launcher activity in the manifest");
                name = intent.getComponent().getClassName();
            } else {
                intent = new Intent().setClassName(context, name);
            }
            // Example: app.extras=count=3,dark=true,title=A=B gives the int 3, the boolean true
            // and the String "A=B", since only the first '=' splits a pair; an empty property, an
            // item without '=' or an item starting with '=' is skipped by the eq check.
            for (String pair : System.getProperty("app.extras", "").split(",")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) continue;
                String key = pair.substring(0, eq), value = pair.substring(eq + 1);
                // Nine digits or fewer always fit in an int, so parseInt cannot overflow;
                // 9999999999 stays a String.
                if (value.matches("-?\\d{1,9}")) intent.putExtra(key, Integer.parseInt(value));
                else if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
                else intent.putExtra(key, value);
            }
            Class<? extends Activity> cls;
            try {
                // asSubclass throws ClassCastException when the named class is not an Activity.
                cls = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(name + " is not built yet: it is in pom.xml's list of files not yet built", e);
            }
            // A user grants the permissions the app asks for.
            String[] asked = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            // requestedPermissions is null when the manifest requests none.
            if (asked != null) Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
            // Follows a screen that opens the next one and closes (the splash opens the home screen after 2 s).
            for (int i = 0; i < 50; i++) {
                Thread.sleep(100);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
                if (next != null && activity.isFinishing() && next.getComponent() != null) {
                    name = next.getComponent().getClassName();
                    activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().visible().get();
                    // After this reset, the loop's i++ makes the next round 1, so each new screen
                    // gets 49 further checks.
                    i = 0;
                }
            }

            // Integer.getInteger reads system properties and defaults to 480 by 800; EXACTLY specs
            // force the decor view to that size whatever the configured screen is.
            int w = Integer.getInteger("app.width", 480), h = Integer.getInteger("app.height", 800);
            View decor = activity.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
            Shadows.shadowOf(Looper.getMainLooper()).idle();

            // Drawing yields real pixels only because the class runs in Robolectric's NATIVE
            // graphics mode.
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // getAbsoluteFile gives a relative name such as out.png a parent folder, so mkdirs
            // below has a folder to create and the printed path is a full one.
            File out = new File(System.getProperty("app.screenshot", "target/app-launch.png")).getAbsoluteFile();
            out.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) {
                // PNG is lossless, so Android ignores the quality value of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("Launched " + name + "; screenshot: " + out);
            dump(decor, "");
        }

        /**
         * Prints one line per visible view, with children indented two spaces under their parent,
         * e.g. Button #ok "OK" [16,40 120x48]; left and top are relative to the parent, and a view
         * that is not VISIBLE is skipped along with its whole subtree.
         */
        private static void dump(View v, String indent) {
            if (v.getVisibility() != View.VISIBLE) return;
            String id = v.getId() == View.NO_ID ? "" : " #" + safeName(v);
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            System.out.println(indent + v.getClass().getSimpleName() + id + text
                    + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
            }
        }

        /**
         * getResourceEntryName throws for ids with no resource entry, such as ids generated at run
         * time; those are printed in hex.
         */
        private static String safeName(View v) {
            try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return Integer.toHexString(v.getId()); }
        }
    }
}
