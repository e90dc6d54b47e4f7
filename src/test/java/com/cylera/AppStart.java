/*
 * GraphicsMode NATIVE makes View.draw produce real pixels, so the saved PNGs show the rendered
 * screens. start builds each started activity in turn and stops when a screen starts nothing
 * further. Screens are numbered from 1 in the order they appear. show prints the texts of the
 * screen and of any open dialog, and printTexts walks the view tree depth first.
 */
package com.cylera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylera.contents.activities.LauncherActivity;
import com.cylera.tutorial.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, with Robolectric as the host: starts LauncherActivity as Android does, follows
 * each activity it starts (pressing the tutorial's button), prints each screen and saves a PNG of
 * it under target/screens/. Run by the README's start command, not by the suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // setup runs create, start and resume; the launcher itself is neither printed nor saved,
        // only the activities it starts.
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        int screen = 0;
        while (next != null) {
            // asSubclass throws ClassCastException if the started component is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            // Runs the tasks the activity posted while starting, so the screen is settled before
            // it is captured.
            ShadowLooper.idleMainLooper();
            show(activity, ++screen);
            if (activity instanceof TutorialActivity) {
                // The click happens before getNextStartedActivity, so an activity it starts is
                // picked up on the next pass.
                activity.findViewById(R.id.tutorial_button).performClick();
            }
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may belong to an earlier screen, so it is printed only while it is
        // still showing.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  [dialog]");
            printTexts(dialog.getWindow().getDecorView());
        }
        // A view not yet laid out measures 0, and createBitmap rejects a width or height of 0,
        // hence the 480 by 800 fallback.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Screen 2 of an activity class X, for example, is saved as 2-X.png.
        File file = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }

    static void printTexts(View view) {
        // Both INVISIBLE and GONE stop the walk, so texts inside a hidden group are skipped as
        // well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are left out, and since the walk is depth first, texts print in the
        // order of the layout tree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
