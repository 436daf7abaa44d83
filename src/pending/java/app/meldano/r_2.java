/*
 * Final d_2 subclass that passes its content and options straight to d_2's constructor.
 */
package app.meldano;

public final class r_2 extends d_2 {
    public r_2(k_2 content, mb.b_2 options) {
        super(content, options);
    }
}
