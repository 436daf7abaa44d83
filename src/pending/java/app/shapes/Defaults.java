/*
 * Shared constants: two separate Defaults instances and an le.d_2 built with 3.
 */
package app.shapes;

public final class Defaults implements Measurable {
    public static final Defaults DEFAULT = new Defaults();
    public static final le.d_2 LARGE = new le.d_2(3);
    public static final Defaults NONE = new Defaults();
}
