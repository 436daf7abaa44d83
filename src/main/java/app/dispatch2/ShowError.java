/*
 * A UiEvent with no fields: every ShowError equals every other one, so all instances share one
 * fixed hash code and string.
 */
package app.dispatch2;

public final class ShowError extends UiEvent {

    @Override
    public final boolean equals(Object other) {
        return this == other
                || other instanceof ShowError;
    }

    @Override
    public final int hashCode() {
        return 1101262759;
    }

    @Override
    public final String toString() {
        return "ShowMessage(message=something_went_wrong)";
    }
}
