/*
 * Shared zero-length stack trace array, reusable instead of allocating new ones.
 */
package util.throwable;

public abstract class ThrowableUtils {
    public final static StackTraceElement[] EMPTY_STACK = new StackTraceElement[0];
}
