/*
 * Serves as c0_2.Companion; its serializer() returns the static d0_2.a, typed as mp.a_2.
 */
package app.meldano;

public final class b0_2 {
    public final mp.a_2 serializer() {
        return d0_2.a;
    }
}
