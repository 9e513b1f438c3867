// Stands in for the support library's TextViewCompat (android-about-page was built against it, no Jetifier here): hands on to androidx's.
package android.support.v4.widget;

import android.widget.TextView;

public final class TextViewCompat {

    public static void setTextAppearance(TextView textView, int resId) {
        androidx.core.widget.TextViewCompat.setTextAppearance(textView, resId);
    }
}
