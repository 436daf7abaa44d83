/*
 * Returns a color resource only while rendering under Compose tooling, and transparent otherwise.
 */
package ru.dalravel.intercom.core.designsystem.utils

import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource

@Composable
fun previewOrTransparentColor(@ColorRes colorRes: Int): Color {
    // This flag is true in previews and inspection, so running apps never resolve the resource.
    return if (LocalInspectionMode.current) {
        colorResource(id = colorRes)
    } else Color.Transparent
}
