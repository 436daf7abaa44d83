/*
 * Empty abstract base class that ShowError extends; it declares no members.
 */
package app.dispatch2;

public abstract class UiEvent {
}
