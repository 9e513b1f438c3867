/*
 * Shares an exported file through the system chooser. It builds an ACTION_SEND intent that carries
 * the file URI and MIME type, and grants read and write access on the URI to every activity the
 * chooser query resolves. It then starts the chooser and logs the action. If the URI is null, it
 * shows a toast and returns without doing anything else.
 */
package com.ixvivik.presence.presentation.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.ixvivik.presence.R;

import java.util.List;

import timber.log.Timber;

public class ReportViewer {

    private final Context mContext;
    private final Activity mActivity;

    public static final int MY_PERMISSIONS_REQUEST_WRITE_FILES = 12;

    public ReportViewer(Context context, Activity activity){
        mContext = context;
        mActivity = activity;
    }

    public void shareFile(final Context context, final Uri fileUri, String fileType){
        if (fileUri == null) {
            Toast.makeText(mContext, "Error creating file.", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        shareIntent.setType(fileType);
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        // This grant flag travels with the intent to whichever app receives it.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent pickerIntent = Intent.createChooser(shareIntent, context.getString(R.string.share_export_headline));

        // In addition to the flag on the intent, each package returned by this query gets an
        // explicit grant on the URI.
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(pickerIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        context.startActivity(pickerIntent);
        sendAction("exporting " + fileType);
    }

    /**
     * Only writes the action name to Timber at verbose level. It is protected so that subclasses
     * can replace it.
     */
    protected void sendAction(String actionName) {
        Timber.v("NO-TRACKER: sending action name %s", actionName);
    }


}
