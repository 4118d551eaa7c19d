/*
 * Draws each start screen to a PNG instead of checking it: the welcome window, then the privacy
 * dialog once the main looper's clock has moved two seconds, then the main screen. The main screen
 * is built from the intent the welcome activity started after the dialog's positive button is
 * tapped. Every step runs on Robolectric's main looper, so the idle calls decide what has happened
 * before each capture. Native graphics mode is what lets draw produce real pixels, and with no
 * assertions only an exception fails the run.
 */
package com.fendatec.lockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.fendatec.lockscreen.activity.MainLockScreenOS12Activity;
import com.fendatec.lockscreen.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Not a test of the suite: `mvn test -Dtest=StartScreens` starts the app along its start path and
 * writes a PNG of each screen it shows under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartScreens {

    private static void save(View view, String name) throws Exception {
        int width = view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getResources().getDisplayMetrics().heightPixels;
        // A view that was never laid out still has width 0, so it is measured at the screen's
        // exact width but at most its height, which fits it to its content: with widthPixels 360
        // and content 200 px tall, the bitmap is 360 by 200.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Bitmap.createBitmap throws if either side is 0, so a view that measures to no height
        // stops the run here.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void writeScreens() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        save(welcome.getWindow().getDecorView(), "1-welcome");
        // Only tasks due within these two seconds of looper time run; if no dialog has been shown
        // by then, getLatestDialog gives null and the capture below throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        save(dialog.getWindow().getDecorView(), "2-privacy-dialog");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity main = Robolectric.buildActivity(MainLockScreenOS12Activity.class,
                shadowOf(welcome).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        save(main.getWindow().getDecorView(), "3-main");
    }
}
