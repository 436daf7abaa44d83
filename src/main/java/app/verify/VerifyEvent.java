/*
 * Abstract base with no members; NavigateToGrantAccess and ShowError extend it.
 */
package app.verify;

public abstract class VerifyEvent {
}
