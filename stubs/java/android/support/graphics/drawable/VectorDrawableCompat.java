// Stands in for the support library's VectorDrawableCompat (android-about-page was built against it, no Jetifier here): wraps androidx's.
package android.support.graphics.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class VectorDrawableCompat extends DrawableWrapper {

    private VectorDrawableCompat(Drawable drawable) {
        super(drawable);
    }

    public static VectorDrawableCompat create(Resources res, int resId, Resources.Theme theme) {
        Drawable drawable = androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.create(res, resId, theme);
        return drawable == null ? null : new VectorDrawableCompat(drawable);
    }
}
