/*
 * Event holding one success flag; two events are equal exactly when their flags match, and the
 * hash and text form depend on that flag alone.
 */
package app.verify;

public final class NavigateToGrantAccess extends VerifyEvent {
    public final boolean success;

    public NavigateToGrantAccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean equals(Object obj) {
        // An identical reference skips the checks and falls through to true; any other object must
        // be a NavigateToGrantAccess with the same flag.
        if (this != obj) {
            if (!(obj instanceof NavigateToGrantAccess)) {
                return false;
            }
            NavigateToGrantAccess other = (NavigateToGrantAccess) obj;
            if (this.success != other.success) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.success);
    }

    @Override
    public String toString() {
        return "NavigateToGrantAccess(success=" + this.success + ")";
    }
}
