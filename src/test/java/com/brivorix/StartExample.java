/*
 * Starts the activity that the manifest marks as the launcher, found through the package manager
 * rather than by class name, and prints the non-empty text of its visible view tree to standard
 * output. print walks depth first from the decor view, so lines appear in child order.
 */
package com.brivorix;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: Robolectric, as the host, starts the manifest's launcher activity
 * with the stand-in of the servers up, and this prints what that first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no activity declares the MAIN and LAUNCHER
        // filter, and the next line would then throw NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity first = Screens.open(type);
        System.out.println("Started " + type.getName() + "; the screen shows:");
        print(first.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not visible ends the walk at that point, so children of a hidden
        // container are never printed, even if they are visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
