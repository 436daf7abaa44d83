/*
 * Sets id from the shared counter at class load, giving 0 and leaving counter at 1.
 */
package util;

public abstract class Ids {
    public static int counter = 0;
    public static final int id;

    static {
        id = counter++;
    }
}
