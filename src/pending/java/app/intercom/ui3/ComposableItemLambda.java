/*
 * Renders one list entry per call for a list of RfidItem values. d reads the item at the given
 * index from items, wraps it in an RfidItemEntry, and passes it with a modifier from n0_2.k and
 * the content callback to ProgressUpdate.render. The entry at position 0 gets config.firstItemHint
 * only when this lambda's own index is 0; every other entry gets null.
 */
package app.intercom.ui3;

import app.util.n0_2;
import model.RfidItem;
import model.RfidItemEntry;
import model.RfidListState;
import mo.c_2;
import mo.g_2;

import java.util.ArrayList;

public final class ComposableItemLambda implements g_2 {
    public final RfidListState config;
    public final c_2 content;
    public final int index;
    public final ArrayList items;

    public ComposableItemLambda(ArrayList arrayList, int i2, RfidListState listState, c_2 function1) {
        this.items = arrayList;
        this.index = i2;
        this.config = listState;
        this.content = function1;
    }

    @Override // mo.g_2
    public final Object d(Object obj, Object obj2, Object obj3, Object obj4) {
        e0.c_2 itemScope = (e0.c_2) obj;
        int intValue = ((Number) obj2).intValue();
        r0.m_2 composeScope = (r0.m_2) obj3;
        int intValue2 = ((Number) obj4).intValue();
        // The itemScope field of the flags is filled only when the caller left it zero: 4 if
        // composer.f reports a difference, otherwise 2. The index field is filled the same way
        // with 32 or 16.
        if ((intValue2 & 6) == 0) {
            intValue2 |= ((r0.q) composeScope).f(itemScope) ? 4 : 2;
        }
        if ((intValue2 & 48) == 0) {
            intValue2 |= ((r0.q) composeScope).d(intValue) ? 32 : 16;
        }
        r0.q composer = (r0.q) composeScope;
        // The second argument is false only when the bits under mask 147 are exactly 2, 16 and
        // 128. For example, 146 gives false, while 148 (4 in place of 2) masks to 144 and gives
        // true.
        if (composer.O(intValue2 & 1, (intValue2 & 147) != 146)) {
            RfidItem rfidItem = (RfidItem) this.items.get(intValue);
            composer.W(-1249721826);
            ProgressUpdate.render(new RfidItemEntry(rfidItem, (this.index == 0 && intValue == 0) ? this.config.firstItemHint : null), n0_2.k(f1.j_2.b, 16, 6), this.content, composer, 0);
            composer.p(false);
        } else {
            ru.dalravel.intercom.R();
        }
        return wn.z_2.a;
    }
}
