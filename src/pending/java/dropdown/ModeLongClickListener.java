/*
 * Long-click listener that returns true in every mode, marking each long click as handled, so the
 * view's regular click does not also fire on release. Each mode only reads a different screen
 * class's property array before returning.
 */
package dropdown;

import android.view.View;

import app.invite.ui.InviteUserFragment;
import reflect.ReflectProperty;
import ru.dalravel.intercom.main.MainActivity;

public final class ModeLongClickListener implements View.OnLongClickListener {

    public final int mode;

    public ModeLongClickListener(int i) {
        this.mode = i;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.mode) {
            case 0:
                ReflectProperty[] properties = GenerateQrCodeFragment.bindingProperties;
                return true;
            case 1:
                ReflectProperty[] properties2 = InviteUserFragment.bindingProperties;
                return true;
            default:
                ReflectProperty[] properties3 = MainActivity.delegatedProperties;
                return true;
        }
    }
}
