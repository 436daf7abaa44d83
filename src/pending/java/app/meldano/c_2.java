/*
 * Final d_2 subclass that passes its content and options unchanged to d_2's constructor.
 */
package app.meldano;

public final class c_2 extends d_2 {
    public c_2(k_2 content, mb.b_2 options) {
        super(content, options);
    }
}
