/*
 * Four distinct shared instances of one stateless mode type, told apart only by identity.
 */
package ui;

public final class ModeKind implements Mode {

    public static final ModeKind first = new ModeKind();

    public static final ModeKind second = new ModeKind();

    public static final ModeKind third = new ModeKind();

    public static final ModeKind fourth = new ModeKind();
}
