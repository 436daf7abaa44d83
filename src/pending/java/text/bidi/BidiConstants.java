/*
 * Four shared j0_2 values: null or FirstStrong.INSTANCE as first argument, each paired with true
 * and false.
 */
package text.bidi;

import androidx.appcompat.app.j0_2;

public abstract class BidiConstants {
    public static final j0_2 RTL_HEURISTIC = new j0_2(null, true);
    public static final j0_2 LTR_HEURISTIC = new j0_2(null, false);

    public static final j0_2 FIRST_STRONG_LTR = new j0_2(FirstStrong.INSTANCE, false);
    public static final j0_2 FIRST_STRONG_RTL = new j0_2(FirstStrong.INSTANCE, true);
}
