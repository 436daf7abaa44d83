/*
 * Its serializer() returns the static a0_2.a, typed as mp.a_2.
 */
package app.meldano;

public final class x_2 {
    public final mp.a_2 serializer() {
        return a0_2.a;
    }
}
