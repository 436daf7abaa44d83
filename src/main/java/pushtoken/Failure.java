/*
 * Result variant that wraps an Exception, taking its equality, hash and text all from that
 * exception.
 */
package pushtoken;

public final class Failure implements Result {

    public final Exception exception;

    public Failure(Exception exc) {
        this.exception = exc;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Throwable keeps Object's identity equals, so two Failures match only when they hold the
        // same exception instance.
        if (!(obj instanceof Failure) || !this.exception.equals(((Failure) obj).exception)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.exception.hashCode();
    }

    @Override
    public final String toString() {
        return "Failed(e=" + this.exception + ')';
    }
}
