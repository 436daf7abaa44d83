/*
 * Compose callback that shows one stored string. Kind 0, from the two-argument constructor, goes
 * through ComposeComponents.plainText. Kind 1, from the one-argument constructor, goes through
 * n2_2.b with the text_primary color, obtained via j4_2.i, and the body typography style.
 */
package app.compose.lambdas;

import com.google.android.gms.internal.measurement.j4_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import o0.n2_2;

import r0.h_2;
import r0.m_2;
import r0.q;

import ru.dalravel.intercom.R;

import theme.AppTypography;

public final class TextFunction implements Function2 {
    public final int kind;
    public final String text;

    public TextFunction(String text) {
        this.kind = 1;
        this.text = text;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        m_2 composeScope = (m_2) composerArg;
        switch (kind) {
            case 0:
                ((Integer) changedArg).getClass();
                ComposeComponents.plainText(this.text, composeScope, h_2.z(1));
                return Unit.INSTANCE;
            default:
                int intValue = ((Integer) changedArg).intValue();
                // Only the low two bits count, so 2 and 6 both give changed=false and
                // changedBit=0, while 1 gives changed=true and changedBit=1. n2_2.b runs only when
                // composer.O returns true; otherwise composer.R is called.
                boolean changed = (intValue & 3) != 2;
                int changedBit = intValue & 1;
                q composer = (q) composeScope;
                if (composer.O(changedBit, changed)) {
                    n2_2.b(this.text, null, j4_2.i(composer, R.color.text_primary), 0L, 0L, null, 0L, 0, false, 1, 0, AppTypography.styles.body, composer, 0, 24576, 114682);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
        }
    }

    public TextFunction(String text, int i) {
        this.kind = 0;
        this.text = text;
    }
}
