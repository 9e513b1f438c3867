package com.ixvivik.presence.presentation.ui.common;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

/**
 * Tints a menu item's icon: a null color leaves the icon's color, a null alpha its opacity.
 */
public class MenuTint {

    public static void colorMenuItem(MenuItem menuItem, Integer color, Integer alpha) {
        final Drawable icon = menuItem.getIcon();
        if (icon == null) {
            return;
        }
        // mutate() so the tint does not change other users of the same drawable.
        final Drawable drawable = icon.mutate();
        if (color != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
        if (alpha != null) {
            drawable.setAlpha(alpha);
        }
        menuItem.setIcon(drawable);
    }
}
