/*
 * Builds one Material 3 light color scheme and one dark scheme from the background palette, then
 * wraps content in MaterialTheme with the shared typography. A flag chooses the scheme and
 * defaults to the system dark-mode setting.
 */
package ru.dalravel.intercom.core.designsystem.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

private val LightColorScheme: ColorScheme = lightColorScheme(
    primary = BackgroundPrimaryLight,
    secondary = BackgroundSecondaryLight,
    tertiary = BackgroundTertiaryLight,
    surface = BackgroundSurfaceLight
)

private val DarkColorScheme: ColorScheme = darkColorScheme(
    primary = BackgroundPrimaryDark,
    secondary = BackgroundSecondaryDark,
    tertiary = BackgroundTertiaryDark,
    surface = BackgroundSurfaceDark
)

@Composable
fun IntercomTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Color roles not set in these schemes keep the Material 3 default light or dark values.
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme,
        typography = typography,
        content = content
    )
}
