/*
 * Light and dark ARGB colors for four background roles; the theme maps each pair onto the primary,
 * secondary, tertiary and surface color roles.
 */
package ru.dalravel.intercom.core.designsystem.theme

import androidx.compose.ui.graphics.Color

val BackgroundPrimaryLight = Color(0xFFFFFFFF)
val BackgroundPrimaryDark = Color(0xFF191919)

val BackgroundSecondaryLight = Color(0xFFEBECED)
val BackgroundSecondaryDark = Color(0xFF252526)

val BackgroundTertiaryLight = Color(0xFFF5F5F5)
val BackgroundTertiaryDark = Color(0xFF202021)

val BackgroundSurfaceLight = Color(0xFFFFFFFF)
val BackgroundSurfaceDark = Color(0xFF2D2D2E)
