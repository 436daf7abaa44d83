/*
 * Abstract base class with no fields, only a public no-argument constructor.
 */
package app.intercom.ui;

public abstract class UiEvent {

    public UiEvent() {
    }

}
