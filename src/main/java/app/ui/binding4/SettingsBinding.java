/*
 * Holds references to a screen's views: two cards, a circular progress indicator, a switch, a
 * toolbar and a label, all under a LinearLayout root. The constructor only stores the references
 * it receives. getRoot returns the root, so the binding works wherever a ViewBinding is expected.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class SettingsBinding implements ViewBinding {
    public final LinearLayout root;

    public final MaterialCardView firstCard;

    public final MaterialCardView secondCard;

    public final CircularProgressIndicator progress;

    public final MaterialSwitch toggle;

    public final MaterialToolbar toolbar;

    public final TextView label;

    public SettingsBinding(LinearLayout root, MaterialCardView firstCard, MaterialCardView secondCard,
                           CircularProgressIndicator progress, MaterialSwitch toggle, MaterialToolbar toolbar, TextView label) {
        this.root = root;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.progress = progress;
        this.toggle = toggle;
        this.toolbar = toolbar;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        // Returns the LinearLayout typed as View, as the ViewBinding interface requires.
        return root;
    }

}
