/*
 * Function2 that a recomposition scope calls to run ApplyTheme again with the darkTheme and
 * content captured when the scope was registered.
 */
package ui.theme;

import mo.Function2;

import r0.h_2;
import r0.m_2;

import wn.z_2;

/** Restarts {@link ThemeComposables#ApplyTheme} on recomposition. */
public final class ThemeLambda implements Function2 {
    public final boolean darkTheme;

    public final z0.d_2 content;

    public ThemeLambda(boolean $darkTheme, z0.d_2 $content, int $changed) {
        this.darkTheme = $darkTheme;
        this.content = $content;
    }

    @Override
    public final Object invoke(Object scope, Object i) {
        m_2 $composer = (m_2) scope;
        ((Integer) i).intValue();
        // The flags come from h_2.z(49), not from the constructor's $changed.
        int $changed = h_2.z(49);
       ThemeComposables.ApplyTheme(darkTheme, content, $composer, $changed);
        // Returns z_2.a as the invocation result.
        return z_2.a;
    }
}
