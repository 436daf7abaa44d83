/*
 * Holds five public mutable boolean flags, each false until a caller sets it.
 */
package app.meldano;

public final class i {
    public boolean a;
    public boolean b;
    public boolean c;
    public boolean d;
    public boolean e;
}
