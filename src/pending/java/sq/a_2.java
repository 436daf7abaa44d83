package sq;

/**
 * Base64 alphabets encoded as bytes. Only the standard alphabet is kept.
 */
public abstract class a_2 {
    public static final byte[] a;

    static {
        k_2 unused = k_2.d;
        // Indexed by a 6-bit value: 0 gives 'A' and 63 gives '/'.
        a = ls.b_2.f("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").a;
        ls.b_2.f("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
