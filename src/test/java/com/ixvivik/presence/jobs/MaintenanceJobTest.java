/*
 * Starts the real app as if it had been updated from an older install, then checks what start-up
 * maintenance left behind. The nested application writes old-style preferences before handing over
 * to the normal start, so the app's own start code finds them already there. The @Config on the
 * class gives every test in it this application. The single test expects four things: the
 * maintenance version raised from 1 to 5, the tokens copied into the credentials file, the tokens
 * gone from the default preferences, and the sync preferences empty.
 */
package com.ixvivik.presence.jobs;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.ixvivik.presence.AndroidApplication;
import com.ixvivik.presence.AppTestBase;
import com.ixvivik.presence.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 2: the app's start runs the maintenance jobs over what an older version of the app left. */
@Config(application = MaintenanceJobTest.UpdatedInstall.class)
public class MaintenanceJobTest extends AppTestBase {

    /** The real app, started on the preferences an older version wrote (stored maintenance version 1). */
    public static class UpdatedInstall extends AndroidApplication {
        @Override
        public void onCreate() {
            // commit writes synchronously, so the seeded values exist before super.onCreate reads
            // them.
            getSharedPreferences("app_maintenance", MODE_PRIVATE).edit().putInt("current_sdk_version", 1).commit();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("tokens", "{\"access\":\"a1\"}").commit();
            getSharedPreferences("com.ixvivik.presence.SYNC_PREFS", MODE_PRIVATE).edit()
                    .putLong(getString(R.string.prefs_key_sync_last_sync_date), 1577872800000L)
                    .putString("last_sync_date_per_group", "{\"g-1\":\"2020-01-01T10:00:00Z\"}")
                    .commit();
            // Called last, after every seeded value is committed; called earlier, the start-up
            // code would run on empty preferences.
            super.onCreate();
        }
    }

    @Test
    public void startRaisesVersionAndMovesOldPreferences() {
        // A default of 0 makes a missing key fail the assertion instead of passing it.
        assertEquals(5, context.getSharedPreferences("app_maintenance", Context.MODE_PRIVATE).getInt("current_sdk_version", 0));
        assertEquals("{\"access\":\"a1\"}", context.getSharedPreferences("com.ixvivik.presence.CREDENTIALS", Context.MODE_PRIVATE)
                .getString("tokens", null));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).contains("tokens"));
        // Both seeded sync keys, the last-sync date and the per-group map, must be gone for the
        // preferences to be empty.
        assertTrue(context.getSharedPreferences("com.ixvivik.presence.SYNC_PREFS", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
