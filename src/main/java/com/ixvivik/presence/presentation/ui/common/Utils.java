/*
 * Static helpers for UI text and menus. They build percentage labels, pick a zero-specific string
 * before falling back to plural resources, and enable or grey out menu items through MenuTint.
 * They also format numbers to one decimal place and build category filter keys.
 */
package com.ixvivik.presence.presentation.ui.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;

import java.text.DecimalFormat;

public class Utils {

    public static String getLabelForItems(Context context, int quantity, float ratio, int singularTextResId, int singular, int plural) {
        // The pattern "#" rounds to a whole number. A ratio of 0.456 becomes 45.6 after
        // multiplying by 100, and is shown as "46".
        DecimalFormat decimalFormat = new DecimalFormat("#");
        String label;

        // A quantity of 0 uses the plain text resource without the ratio. A quantity of 1 uses the
        // singular resource with the percentage as its only argument. Larger quantities use the
        // plural resource with the quantity first and the percentage second.
        switch (quantity) {
            case 0:
                label = context.getResources().getString(singularTextResId);
                break;
            case 1:
                label = context.getResources().getString(singular, decimalFormat.format(ratio * 100));
                break;
            default:
                label = String.format(context.getResources().getString(plural), quantity, decimalFormat.format(ratio * 100));
        }

        return label;
    }

    public static void disableMenuItem(Menu menu, int menuItemId) {
        if (menu != null) {
            MenuItem menuItem = menu.findItem(menuItemId);
            if (menuItem != null) {
                menuItem.setEnabled(false);
                // An alpha of 150 out of 255 dims the disabled item. enableMenuItem restores full
                // opacity using the caller's color.
                MenuTint.colorMenuItem(menuItem, Color.GRAY, 150);
            }
        }
    }

    public static void enableMenuItem(Menu menu, int menuItemId, Integer color) {
        if (menu != null) {
            MenuItem menuItem = menu.findItem(menuItemId);
            if (menuItem != null) {
                menuItem.setEnabled(true);
                MenuTint.colorMenuItem(menuItem, color, 255);
            }
        }
    }

    /**
     * Android quantity strings select the "zero" form only in languages that have one
     * grammatically, so a quantity of zero is routed to its own resource here.
     */
    public static String getQuantityStringZero(Resources resources, int formatId, int zeroId, int quantity, Object... formatArgs) {
        if (quantity == 0) {
            return String.format(resources.getString(zeroId), formatArgs);
        }
        return resources.getQuantityString(formatId, quantity, formatArgs);
    }

    /**
     * "#.#" keeps at most one fractional digit and drops a trailing zero, so 2.0 gives "2" and
     * 2.46 gives "2.5".
     */
    public static String formatDecimal(float sourceNumber) {
        return new DecimalFormat("#.#").format(sourceNumber);
    }

    public static String buildCategoryFilterKey(String categoryId) {
        return "categoryFilter:" + categoryId;
    }
}
