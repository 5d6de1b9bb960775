/*
 * Reads three integer theme attributes, one boolean flag and the display density from a Context
 * once, at construction. It passes 0 or false as the default argument of each lookup, and after
 * that the values never change.
 */
package display;

import compat.Preconditions2;

import theme.ThemeFlags;

import android.content.Context;

public final class ThemeAttributes {

    public final int primaryValue;
    public final int secondaryValue;
    public final int tertiaryValue;
    public final float density;
    public final boolean enabled;
    /**
     * Math.round of 5.1000000000000005 gives 5, so this constant is 5.
     */
    public static final int ROUNDED_DEFAULT = (int) Math.round(5.1000000000000005);

    public ThemeAttributes(Context context) {

        // Values resolved from the context's theme attributes
        enabled = ThemeFlags.resolveBoolean(context, false, 2130969112);
        primaryValue = Preconditions2.resolveInt(2130969111, context, 0);
        secondaryValue = Preconditions2.resolveInt(2130969110, context, 0);
        tertiaryValue = Preconditions2.resolveInt(2130968927, context, 0);
        // Scale factor relative to the baseline density, for example 2.0 on a screen with twice
        // the baseline pixel density.
        density = context.getResources().getDisplayMetrics().density;
    }
}
