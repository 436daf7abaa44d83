/*
 * Serves three dialog buttons from one listener, chosen by mode. Mode 0 resets every selection,
 * mode 1 only dismisses, and any other value applies toggles on the view model and then dismisses.
 * Both paths that change the selection end the same way: refresh, then updateCount with the size
 * of selectedIds read at that moment, so the count follows the set as refresh leaves it.
 */
package app.intercom.dialog;

import android.view.View;

import app.gate.adapters.ClickEvent;
import app.gate.adapters.ClickHandler;

import app.flow.z1_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import reflect.p_2;

import xn.a0_2;
import xn.l_2;

public final class DialogClickListener implements View.OnClickListener {

    public final SelectionDialog owner;
    public final int mode;

    public DialogClickListener(SelectionDialog dialog, int mode) {
        this.mode = mode;
        this.owner = dialog;
    }

    @Override
    public final void onClick(View it) {
        int i2 = this.mode;
        SelectionDialog owner = this.owner;
        switch (i2) {
            case 0:
                p_2[] properties = SelectionDialog.delegatedProperties;
                owner.getBinding().filters.chipGroup.b();
                ClickHandler handler = owner.getViewModel();
                Set set = handler.selectedIds;
                // Both id sets are emptied before the item list is rebuilt, so the ids and the
                // item states are reset in the same click.
                set.clear();
                handler.savedIds.clear();
                z1_2 mutableState = handler.items;
                List list = (List) mutableState.getValue();
                ArrayList arrayList = null;
                // A null list is written back as null. Otherwise every item keeps its position:
                // checked items are replaced by ClickEvent.copy(t2, false, 0, 11), and unchecked
                // ones are reused as the same instances.
                if (list != null) {
                    List<ClickEvent> list2 = list;
                    ArrayList arrayList2 = new ArrayList(xn.m_2.S(list2, 10));
                    for (ClickEvent t2 : list2) {
                        if (t2.checked) {
                            t2 = ClickEvent.copy(t2, false, 0, 11);
                        }
                        arrayList2.add(t2);
                    }
                    arrayList = arrayList2;
                }
                mutableState.j(arrayList);
                handler.refresh();
                // set is the same selectedIds object cleared above, read again after refresh
                // rather than cached.
                handler.updateCount(set.size());
                return;
            case 1:
                p_2[] properties2 = SelectionDialog.delegatedProperties;
                owner.dismiss();
                return;
            default:
                p_2[] properties3 = SelectionDialog.delegatedProperties;
                ClickHandler handler2 = owner.getViewModel();
                Set savedCopy = l_2.N0(handler2.savedIds);
                Set set2 = handler2.selectedIds;
                Set selectedCopy = l_2.N0(set2);
                // Toggles each id from a0_2.G(savedCopy, selectedCopy) first, then each id from
                // a0_2.G(selectedCopy, savedCopy). Both locals were taken from savedIds and
                // selectedIds before the first toggle runs.
                Iterator it2 = ((Set) a0_2.G(savedCopy, (Iterable) selectedCopy)).iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    } else {
                        handler2.toggle((String) it2.next());
                    }
                }
                Iterator it3 = ((Set) a0_2.G(selectedCopy, (Iterable) savedCopy)).iterator();
                while (it3.hasNext()) {
                    handler2.toggle((String) it3.next());
                }
                handler2.refresh();
                handler2.updateCount(set2.size());
                owner.dismiss();
                return;
        }
    }
}
