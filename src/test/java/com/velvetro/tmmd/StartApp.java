package com.velvetro.tmmd;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.velvetro.tmmd.base.ApiHost;
import com.velvetro.tmmd.server.ApiServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Start" the app under Robolectric: start the API stand-in and point the app at it (tmmd.api),
 * launch the manifest's MAIN/LAUNCHER activity (or -Dstart.activity=FQCN), let it settle, print
 * its view tree and write a PNG of its window. Not matched by Surefire's default includes, so
 * plain `mvn test` skips it; run with
 *   mvn test -Dtest=StartApp [-Dstart.out=target/start.png] [-Dstart.activity=...] [-Dstart.settleMs=1500]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        ApiServer server = new ApiServer().start(Integer.getInteger("start.port", 0));
        System.setProperty(ApiHost.PROPERTY, server.url());
        try {
            RuntimeEnvironment.setQualifiers(System.getProperty("start.qualifiers", "w360dp-h640dp-xhdpi"));
            Application app = RuntimeEnvironment.getApplication();

            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            String override = System.getProperty("start.activity", "");
            if (!override.isEmpty()) {
                intent = new Intent(Intent.ACTION_MAIN).setClassName(app, override);
            }
            if (intent == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest; pass -Dstart.activity=");
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());

            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            Screens.settle(Long.getLong("start.settleMs", 1500L));
            Activity activity = controller.get();

            File out = new File(System.getProperty("start.out", "target/start.png"));
            Bitmap bitmap = Screens.draw(activity);
            Screens.writePng(bitmap, out);
            System.out.println("started " + cls.getName() + " -> " + out.getAbsolutePath()
                    + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
            System.out.print(Screens.describe(activity.getWindow().getDecorView()));
        } finally {
            System.clearProperty(ApiHost.PROPERTY);
            server.stop();
        }
    }
}
