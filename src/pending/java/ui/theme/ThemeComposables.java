package ui.theme;

import android.content.res.Configuration;

import g2.m0_2;

import o0.t_2;
import o0.u_2;
import o0.v0_2;

import q0.h_2;

import r0.l1_2;
import r0.m_2;
import r0.q;

/**
 * Applies the light or dark color scheme and the app typography to the given
 * content.
 */
public abstract class ThemeComposables {

	/**
	 * Light color palette.
	 */
	public static final t_2 LightTheme = u_2.e(
			ThemeColors.white,
			ThemeColors.surface,
			ThemeColors.background,
			ThemeColors.whiteVariant,
			-33314);

	/**
	 * Dark color palette.
	 */
	public static final t_2 DarkTheme = new t_2(
			ThemeColors.primaryDark,
			h_2.j,
			h_2.z,
			h_2.k,
			h_2.e,
			ThemeColors.accent,
			h_2.n,
			h_2.D,
			h_2.o,
			ThemeColors.outline,
			h_2.t,
			h_2.O,
			h_2.u,
			h_2.a,
			h_2.g,
			ThemeColors.hint,
			h_2.r,
			h_2.N,
			h_2.s,
			ThemeColors.primaryDark,
			h_2.f,
			h_2.d,
			h_2.b,
			h_2.h,
			h_2.c,
			h_2.i,
			h_2.x,
			h_2.y,
			h_2.C,
			h_2.G,
			h_2.M,
			h_2.H,
			h_2.I,
			h_2.J,
			h_2.K,
			h_2.L,
			h_2.A,
			h_2.B,
			h_2.l,
			h_2.m,
			h_2.E,
			h_2.F,
			h_2.p,
			h_2.q,
			h_2.P,
			h_2.Q,
			h_2.v,
			h_2.w);

	/**
	 * Resolves darkTheme and wraps content in the matching palette plus the shared typography,
	 * then registers a restart lambda with the current arguments.
	 */
	public static final void ApplyTheme(boolean darkTheme, z0.d_2 content, m_2 composer, int changed) {
		q impl = (q) composer;
		impl.X(-2131022583);
		// Bit 2 is always forced on in dirty, whatever the caller passed.
		int dirty = changed | 2;
		if (impl.O(dirty & 1, (dirty & 0x13) != 18)) {
			impl.T();
			// When bit 1 of changed is set and the y check fails, R runs and the caller's
			// darkTheme is kept. Otherwise darkTheme is replaced from the configuration: uiMode &
			// 0x30 (the night-mode mask) equal to 32 means night mode, so the value becomes true;
			// any other value gives false.
			if ((changed & 1) != 0 && !impl.y()) {
				impl.R();
			} else if ((((Configuration) impl.j(m0_2.a)).uiMode & 0x30) == 32) {
				// the system night mode decides the scheme
				darkTheme = true;
			} else {
				darkTheme = false;
			}
			impl.q();
			// DarkTheme is chosen only when the resolved flag is true, and LightTheme otherwise.
			v0_2.b(darkTheme ? DarkTheme : LightTheme, null, TypographyDefaults.typography, content, impl, 3456);
		} else {
			impl.R();
		}
		// The lambda captures the resolved darkTheme, not necessarily the value passed in.
		l1_2 scope = impl.r();
		if (scope != null) {
			scope.d = new ThemeLambda(darkTheme, content, changed);
		}
	}
}
