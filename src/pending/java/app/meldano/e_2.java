/*
 * Its serializer() returns the static h_2.a, typed as mp.a_2.
 */
package app.meldano;

public final class e_2 {
    public final mp.a_2 serializer() {
        return h_2.a;
    }
}
