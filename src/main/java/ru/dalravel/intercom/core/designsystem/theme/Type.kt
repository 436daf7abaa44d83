/*
 * Defines two bundled font families, each in light, regular, medium and bold weights, and a
 * Material Typography that overrides five text styles: a Roboto headline plus PT Root UI title and
 * body styles. The theme hands this typography to MaterialTheme, so text using these styles picks
 * them up. Styles left unset keep Material defaults.
 */
package ru.dalravel.intercom.core.designsystem.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import ru.dalravel.intercom.core.designsystem.R

/**
 * Compose picks the face whose weight matches the requested FontWeight, so a Medium body style
 * loads pt_root_ui_medium.
 */
val ptRootUiFamily = FontFamily(
    Font(R.font.pt_root_ui_light, FontWeight.Light),
    Font(R.font.pt_root_ui_regular, FontWeight.Normal),
    Font(R.font.pt_root_ui_medium, FontWeight.Medium),
    Font(R.font.pt_root_ui_bold, FontWeight.Bold)
)

/**
 * Only the headlineSmall style uses this family.
 */
val robotoFamily = FontFamily(
    Font(R.font.roboto_light, FontWeight.Light),
    Font(R.font.roboto_regular, FontWeight.Normal),
    Font(R.font.roboto_medium, FontWeight.Medium),
    Font(R.font.roboto_bold, FontWeight.Bold)
)

// Set of Material typography styles to start with
val typography = Typography(

    headlineSmall = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = robotoFamily,
        lineHeight = 32.sp
    ),
    titleMedium = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = ptRootUiFamily,
        lineHeight = 22.sp
    ),
    bodyLarge = TextStyle(
        fontSize = 19.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = ptRootUiFamily,
        lineHeight = 24.sp
    ),
    bodyMedium = TextStyle(
        fontSize = 17.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = ptRootUiFamily,
        lineHeight = 22.sp
    ),
    bodySmall = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = ptRootUiFamily,
        lineHeight = 20.sp
    )
)
