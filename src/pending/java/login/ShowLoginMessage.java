/*
 * Stateless Message variant: all instances are equal to one another, share one fixed hash and
 * print the same text.
 */
package login;

public final class ShowLoginMessage extends Message {
    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof ShowLoginMessage);
    }

    @Override
    public final int hashCode() {
        return -54301398;
    }

    @Override
    public final String toString() {
        return "ShowMessage(message=enter_registration_login)";
    }
}
