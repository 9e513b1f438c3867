package com.ixvivik.presence.presentation.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts an activity of this app by its class name, optionally with extras and for a result.
 */
public class ActivityStarter {

    public static void startSpecificActivity(Activity activity, String className) {
        startSpecificActivity(activity, className, null);
    }

    public static void startSpecificActivity(Activity activity, String className, Bundle extras) {
        activity.startActivity(buildIntent(activity, className, extras));
    }

    public static void startSpecificActivityForResult(Activity activity, String className, Bundle extras, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, className, extras), requestCode);
    }

    private static Intent buildIntent(Activity activity, String className, Bundle extras) {
        final Intent intent = new Intent();
        intent.setClassName(activity, className);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
