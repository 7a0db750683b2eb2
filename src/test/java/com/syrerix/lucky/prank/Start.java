/*
 * Finds the activity the package manager would launch for this package and builds it through
 * Robolectric. As a test, it prints the screen's name and then, depth first, each visible text
 * view's text or hint. ScreensTest reuses launch() so its flows start where a device would.
 */
package com.syrerix.lucky.prank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's start command: plays the host, launching the manifest's launcher activity and printing its texts. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println("Started " + activity.getLocalClassName() + ":");
        print(activity.getWindow().getDecorView());
    }

    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The start screen comes from the manifest's launcher entry, and a package without one
        // yields a null intent.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void print(View view) {
        // isShown skips views hidden directly or through a parent, and an empty field prints its
        // hint.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.length() > 0 ? text.getText() : text.getHint()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
