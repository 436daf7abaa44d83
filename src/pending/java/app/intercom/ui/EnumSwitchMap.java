/*
 * Maps DeliveryReceiptStatus ordinals to case numbers: LOADING gets 1, other slots stay 0, all
 * zero if LOADING is missing.
 */
package app.intercom.ui;

import app.core.DeliveryReceiptStatus;

public abstract class EnumSwitchMap {
    public static final int[] $EnumSwitchMapping$0;
    static {
        int[] iArr = new int[DeliveryReceiptStatus.values().length];
        try {
            iArr[DeliveryReceiptStatus.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
