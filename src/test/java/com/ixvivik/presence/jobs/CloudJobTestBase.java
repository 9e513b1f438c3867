package com.ixvivik.presence.jobs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvivik.presence.AndroidApplication;
import com.ixvivik.presence.AppTestBase;
import com.ixvivik.presence.R;
import com.ixvivik.presence.data.model.event.SynchronisationDoneEvent;
import com.ixvivik.presence.di.module.SharedPreferencesModule;
import com.ixvivik.presence.di.module.TimeModule;
import com.ixvivik.presence.presentation.ui.activities.MainActivity;
import com.ixvivik.presence.presentation.ui.activities.SettingsActivity;
import com.ixvivik.presence.stubs.server.SntpResponder;
import com.ixvivik.presence.time.NetworkTime;
import com.google.common.eventbus.Subscribe;

import org.json.JSONObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the settings and cloud jobs: a device clock that runs (Kronos needs it), taps by visible text, the pull
 * on the group list, and accounts and groups made on the stand-in service as other devices make them.
 */
abstract class CloudJobTestBase extends AppTestBase {
    private static SntpResponder ownTimeServer;
    private static Thread deviceClock;

    /**
     * Device time passes as real time does. Robolectric holds SystemClock still unless told (and moves it a
     * frame ahead at each frame a view asks for), while Kronos takes its NTP time as valid only while wall
     * clock minus SystemClock.elapsedRealtime stays put. The clock runs from before each test's app starts;
     * frames come as it reaches them.
     */
    @BeforeClass
    public static void runDeviceClock() {
        long realStart = System.currentTimeMillis();
        long deviceStart = SystemClock.elapsedRealtime();
        deviceClock = new Thread(() -> {
            try {
                while (true) {
                    long behind = System.currentTimeMillis() - realStart - (SystemClock.elapsedRealtime() - deviceStart);
                    if (behind > 0) {
                        SystemClock.sleep(behind);
                    }
                    Thread.sleep(10);
                }
            } catch (InterruptedException stopped) {
                // tests over
            }
        });
        deviceClock.setDaemon(true);
        deviceClock.start();
    }

    @Before
    public void framesOnTheDeviceClock() {
        ShadowChoreographer.setPaused(true);
    }

    @AfterClass
    public static void stopDeviceClock() throws InterruptedException {
        deviceClock.interrupt();
        deviceClock.join();
    }

    /**
     * Waits, as a user's first minutes give it time, until the app's clock has its NTP time (Kronos, from the
     * SNTP stand-in; this JVM answers on port 123 itself once another run that held the port has ended).
     */
    void waitForNetworkTime() throws SocketException {
        if (ownTimeServer == null) {
            try {
                ownTimeServer = SntpResponder.start();
            } catch (BindException answeredByAnotherRun) {
                // while that run lasts
            }
        }
        TimeModule time = new TimeModule();
        NetworkTime networkTime = time.provideNetworkTime(time.provideKronosClock(context, PreferenceManager.getDefaultSharedPreferences(context)));
        waitUntil(networkTime::isInitialized);
    }

    /** The app's credentials preferences: its tokens and logged-in flag. */
    SharedPreferences credentials() {
        return context.getSharedPreferences(SharedPreferencesModule.CREDENTIALS_FILE, 0);
    }

    /** Taps the row or button that shows the text, scrolling a list down until it appears. */
    static void tap(View root, String text) {
        for (int i = 0; i < 10; i++) {
            View view = find(root, text, TextView.class);
            if (view != null) {
                while (!view.isClickable()) {
                    view = (View) view.getParent();
                }
                view.performClick();
                idle();
                return;
            }
            RecyclerView list = find(root, null, RecyclerView.class);
            if (list != null) {
                list.scrollBy(0, list.getHeight() / 2);
                idle();
            }
        }
        fail("nothing shows '" + text + "'");
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, String text, Class<T> type) {
        if (!view.isShown()) {
            return null;
        }
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), text, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A finger drags down from the top of the list and lets go; the screen then draws frames, with the
     * frame time the display would give, while the spinner settles (it refreshes when its animation ends).
     */
    static void pull(View view) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, 600, 0));
        Canvas screen = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 5; i++) {
            ReflectionHelpers.setField(ReflectionHelpers.getField(view, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            view.draw(screen);
            idle();
        }
    }

    /**
     * Starts the app of a logged-in user and waits for the sync the app runs when it comes to the
     * foreground (its result goes to the app's event bus), so a pull after it is the user's own.
     */
    MainActivity startAppAndItsSync() {
        List<Object> done = new ArrayList<>();
        Object listener = new Object() {
            @Subscribe
            public void succeeded(SynchronisationDoneEvent.Success success) {
                done.add(success);
            }

            @Subscribe
            public void failed(SynchronisationDoneEvent.Failed failure) {
                done.add(failure);
            }
        };
        AndroidApplication.eventBus.register(listener);
        MainActivity main = startApp();
        waitUntil(() -> !done.isEmpty());
        AndroidApplication.eventBus.unregister(listener);
        return main;
    }

    /** Opens the settings from the main screen's menu. */
    SettingsActivity openSettings(MainActivity main) {
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, shadowOf(main).getOptionsMenu().findItem(R.id.action_settings));
        return startNext(main, SettingsActivity.class);
    }

    /** Waits until the activity has started one of the given type, then starts that as the system would. */
    <T extends Activity> T awaitNext(Activity from, Class<T> type) {
        waitUntil(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            boolean found = next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName());
            if (next != null && !found) {
                shadowOf(from).getNextStartedActivity();
            }
            return found;
        });
        return startNext(from, type);
    }

    static void enter(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** An account on the stand-in service, made as the app's sign-up makes it; returns its access token. */
    static String account(String email, String password) throws Exception {
        return new JSONObject(post(null, "users", "{\"user\":{\"email\":\"" + email + "\",\"password\":\"" + password
                + "\",\"password_confirmation\":\"" + password + "\"}}")).optString("access_token");
    }

    /** A group the account made on another device. */
    static void serverGroup(String token, String name) throws Exception {
        String now = OffsetDateTime.now(ZoneOffset.UTC).toString();
        post(token, "groups", "{\"id\":\"" + UUID.randomUUID() + "\",\"name\":\"" + name + "\",\"created_at\":\"" + now
                + "\",\"updated_at\":\"" + now + "\"}");
    }

    private static String post(String token, String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
