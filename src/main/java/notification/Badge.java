/*
 * Immutable holder of three values that the constructor sets once; it does not check them, so any
 * of the three may be null.
 */
package notification;

public final class Badge {
    public final Integer key;
    public final Integer network;
    public final String label;

    public Badge(Integer key, Integer network, String label) {
        this.key = key;
        this.network = network;
        this.label = label;
    }
}
