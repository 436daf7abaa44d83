/*
 * Fixed app palette, each entry a long that x_2.c builds from a hexadecimal literal whose top byte
 * is FF.
 */
package ui.theme;

import m1.x_2;

public abstract class ThemeColors {

	public static final long white = x_2.c(0xFFFFFFFFL);

	public static final long primaryDark = x_2.c(0xFF191919L);

	public static final long surface = x_2.c(0xFFEBECEDL);

	public static final long accent = x_2.c(0xFF252526L);

	public static final long background = x_2.c(0xFFF5F5F5L);

	public static final long outline = x_2.c(0xFF202021L);

	/**
	 * Has the same literal as white, so the two stay equal unless one is edited.
	 */
	public static final long whiteVariant = x_2.c(0xFFFFFFFFL);

	public static final long hint = x_2.c(0xFF2D2D2EL);
}
