// Stands in for the support library's ContextCompat (android-about-page was built against it, no Jetifier here): hands on to androidx's.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
