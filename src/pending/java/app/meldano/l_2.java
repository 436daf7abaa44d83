/*
 * Serves as m_2.Companion; its serializer() returns the static o_2.a, typed as mp.a_2.
 */
package app.meldano;

public final class l_2 {
    public final mp.a_2 serializer() {
        return o_2.a;
    }
}
