package com.ixvivik.presence.jobs;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvivik.presence.AppTestBase;
import com.ixvivik.presence.di.module.TimeModule;
import com.ixvivik.presence.time.NetworkTime;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** Taps by visible text and accounts made on the stand-in service, for the settings and cloud jobs. */
abstract class CloudJobTestBase extends AppTestBase {
    private Thread deviceClock;

    /**
     * Device time passes as real time does. Robolectric holds SystemClock still unless told, while
     * Kronos takes its NTP time as valid only while wall clock minus SystemClock.elapsedRealtime stays put.
     */
    @Before
    public void runDeviceClock() {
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
                // test over
            }
        });
        deviceClock.setDaemon(true);
        deviceClock.start();
    }

    @After
    public void stopDeviceClock() throws InterruptedException {
        deviceClock.interrupt();
        deviceClock.join();
    }

    /** Waits, as a user's first minutes give it time, until the app's clock has its NTP time (Kronos, from the SNTP stand-in). */
    void waitForNetworkTime() {
        TimeModule time = new TimeModule();
        NetworkTime networkTime = time.provideNetworkTime(time.provideKronosClock(context, PreferenceManager.getDefaultSharedPreferences(context)));
        waitUntil(networkTime::isInitialized);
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

    /** An account on the stand-in service, made as the app's sign-up makes it (POST users). */
    static void account(String email, String password) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "users").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"user\":{\"email\":\"" + email + "\",\"password\":\"" + password
                    + "\",\"password_confirmation\":\"" + password + "\"}}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }
}
