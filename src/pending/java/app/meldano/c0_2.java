/*
 * Abstract m_2 subtype whose toString returns c(), so a subclass sets its text only through c().
 */
package app.meldano;

@mp.d_2(with = d0_2.class)
public abstract class c0_2 extends m_2 {
    public static final b0_2 Companion = new b0_2();

    @Override
    public String toString() {
        return c();
    }

    public abstract String c();
}
