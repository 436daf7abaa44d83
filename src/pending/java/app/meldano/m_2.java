/*
 * Abstract base with no members of its own except a shared l_2 Companion; its annotation names
 * o_2.
 */
package app.meldano;

@mp.d_2(with = o_2.class)
public abstract class m_2 {
    public static final l_2 Companion = new l_2();
}
