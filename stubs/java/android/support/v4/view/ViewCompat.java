// Stands in for the support library's ViewCompat (android-process-button was built against it, no Jetifier here): hands on to androidx's.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static void postInvalidateOnAnimation(View view) {
        androidx.core.view.ViewCompat.postInvalidateOnAnimation(view);
    }
}
