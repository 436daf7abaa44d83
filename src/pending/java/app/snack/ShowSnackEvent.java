/*
 * Snack event with no fields: every ShowSnackEvent equals every other, and its hash comes from a
 * fixed string resource id, so equal instances hash alike.
 */
package app.snack;

import ru.dalravel.intercom.R;

public final class ShowSnackEvent extends SnackEvent {
    @Override
    public final boolean equals(Object obj) {
        return this == obj || obj instanceof ShowSnackEvent;
    }

    @Override
    public final int hashCode() {
        return Integer.valueOf(R.string.something_went_wrong).hashCode();
    }

    @Override
    public final String toString() {
        return "ShowSnack(message=2131952683)";
    }
}
