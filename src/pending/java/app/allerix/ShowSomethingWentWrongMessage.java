/*
 * A UI message without state: every instance compares equal to any other, all share one fixed hash
 * code and all print the same text.
 */
package app.allerix;

public final class ShowSomethingWentWrongMessage extends UiMessage {
    @Override
    public final boolean equals(Object other) {
        return this == other ? true : other instanceof ShowSomethingWentWrongMessage;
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
