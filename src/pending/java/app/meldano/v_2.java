/*
 * Singleton c0_2 whose c(), and so its toString, returns the text "null", not a null reference;
 * serializer() returns w_2.a.
 */
package app.meldano;

@mp.d_2(with = w_2.class)
public final class v_2 extends c0_2 {
    public static final v_2 INSTANCE = new v_2();

    @Override
    public final String c() {
        return "null";
    }

    public final mp.a_2 serializer() {
        return w_2.a;
    }
}
