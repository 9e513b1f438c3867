package com.ixvivik.presence.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.startup.InitializationProvider;


import com.ixvivik.presence.R;
import com.ixvivik.presence.presentation.ui.activities.MainActivity;
import com.ixvivik.presence.stubs.device.AndroidKeyStoreStandIn;
import com.ixvivik.presence.stubs.server.SntpResponder;
import com.ixvivik.presence.stubs.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its users would, with Robolectric as the host (README, "Start the app"): the
 * stand-in service and time server of stubs/server run on this machine, the app's developer
 * setting points it at the service, and the manifest's launcher activity starts through the real
 * AndroidApplication. Prints what each screen shows and writes target/start-N-Screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** The device's key store is there before the app starts. */
    @BeforeClass
    public static void device() {
        AndroidKeyStoreStandIn.install();
    }

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        SntpResponder ntp = null;
        try {
            ntp = SntpResponder.start();
        } catch (java.net.BindException alreadyAnswering) {
            System.out.println("a time server answers on port " + SntpResponder.NTP_PORT + " already");
        }
        try {
            android.content.Context context = RuntimeEnvironment.getApplication();
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(context.getString(R.string.pref_dev_key_change_api_endpoint), server.baseUrl())
                    .commit();
            // The device creates the manifest's providers before any activity; Robolectric leaves that to its host.
            Robolectric.setupContentProvider(InitializationProvider.class, context.getPackageName() + ".androidx-startup");

            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
            show(activity, 1);
            // A first start opens onboarding from the main screen: show what it shows too.
            Intent next = shadowOf(activity).getNextStartedActivity();
            for (int n = 2; next != null && n < 5; n++) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity started = Robolectric.buildActivity(type, next).setup().get();
                show(started, n);
                next = shadowOf(started).getNextStartedActivity();
            }
        } finally {
            if (ntp != null) {
                ntp.stop();
            }
            server.stop();
        }
    }

    private static void show(Activity activity, int n) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", "start-" + n + "-" + activity.getClass().getSimpleName() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
