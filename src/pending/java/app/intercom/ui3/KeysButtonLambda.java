/*
 * Packs two two-argument callbacks into one class, chosen by kind. Kind 0 draws a top app bar
 * titled from R.string.keys, with a handler that wraps action. Any other kind forwards the first
 * argument to action.
 */
package app.intercom.ui3;

import app.compose.lambdas.ComposeComponents;
import mo.a_2;
import mo.c_2;
import mo.e_2;
import ru.dalravel.intercom.R;

public final class KeysButtonLambda implements e_2 {
    public final int kind;
    public final c_2 action;

    public KeysButtonLambda(int i, c_2 function1) {
        this.kind = i;
        this.action = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                r0.m_2 composeScope = (r0.m_2) obj;
                int intValue = ((Integer) obj2).intValue();
                c_2 function1 = this.action;
                r0.q composer = (r0.q) composeScope;
                // (intValue & 3) != 2 is false only when the low two bits are exactly 2; values 0,
                // 1 and 3 give true.
                if (composer.O(intValue & 1, (intValue & 3) != 2)) {
                    boolean f = composer.f(function1);
                    Object cached = composer.L();
                    Object empty = r0.l_2.a;
                    // The RfidEventDispatcher is rebuilt and stored only when composer.f flags
                    // function1 or the slot still holds r0.l_2.a. Otherwise the cached handler is
                    // reused.
                    if (f || cached == empty) {
                        cached = new RfidEventDispatcher(5, function1);
                        composer.g0(cached);
                    }
                    ComposeComponents.topAppBar(0, null, com.google.firebase.b_2.w(composer, R.string.keys), (a_2) cached, composer);
                } else {
                    composer.R();
                }
                return wn.z_2.a;
            default:
                // obj2 is cast to wn.z_2 first, so a non-null second argument of another type
                // throws ClassCastException before action runs.
                wn.z_2 unit = (wn.z_2) obj2;
                this.action.invoke(obj);
                return wn.z_2.a;
        }
    }
}
