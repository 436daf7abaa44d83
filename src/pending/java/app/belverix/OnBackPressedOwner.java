/*
 * Extends y_2 with access to the owner's BackDispatcher.
 */
package app.belverix;

import androidx.lifecycle.y_2;

public interface OnBackPressedOwner extends y_2 {

    BackDispatcher getOnBackPressedDispatcher();
}
