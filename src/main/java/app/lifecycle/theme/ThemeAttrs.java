/*
 * Three static attribute-id arrays; the first two each hold only android.R.attr.name.
 */
package app.lifecycle.theme;

/**
 * Attribute id arrays for styleables.
 */
public abstract class ThemeAttrs {

    public static final int[] stateAttrIds = {
            android.R.attr.name,

    };
    public static final int[] stateAttrIdsAlt = {
            android.R.attr.name
    };
    public static final int[] layoutAttrIds = {
            2130969040
    };

}
