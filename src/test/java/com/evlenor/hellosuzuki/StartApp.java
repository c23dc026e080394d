package com.evlenor.hellosuzuki;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app the way a phone would, with Robolectric as the host: the local services first,
 * then the manifest's launcher activity with the real MainApplication, letting the app's timers
 * run. Prints each activity it reaches and writes a screenshot of each to target/screenshots.
 * Run: mvn -B test -Dtest=StartApp (not part of the normal test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        LocalStart.startServices();
        File dir = new File("target/screenshots");
        dir.mkdirs();
        Intent intent = LocalStart.launcherIntent();
        for (int n = 1; intent != null && n <= 20; n++) {
            if (intent.getComponent() == null) {
                // A system screen, such as the permission prompt: nothing of the app's to open.
                System.out.println("Asked the system: " + intent.getAction());
                intent = LocalStart.waitForNextActivity(10);
                continue;
            }
            Activity activity = LocalStart.open(intent);
            String name = activity.getClass().getSimpleName();
            File png = new File(dir, n + "-" + name + ".png");
            screenshot(activity, png);
            System.out.println("Reached " + name + " (screenshot " + png.getPath() + ")");
            intent = LocalStart.waitForNextActivity(10);
        }
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
