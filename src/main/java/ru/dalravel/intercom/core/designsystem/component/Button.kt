/*
 * Draws a compact negative-action button: a filled Material 3 Button with a rounded,
 * field-coloured background and a short label in the negative text colour. Two previews show it
 * inside IntercomTheme so the theme's typography applies: one with outer padding, one bare inside
 * a Row.
 */
package ru.dalravel.intercom.core.designsystem.component

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import ru.dalravel.intercom.core.designsystem.R
import ru.dalravel.intercom.core.designsystem.theme.IntercomTheme
import ru.dalravel.intercom.core.designsystem.theme.typography

@Composable
fun IntercomTextButtonNegative(
    buttonText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(12.dp)
    // All four slots use the field background, so enabled and disabled states look alike; the
    // label's visible colour comes from the Text below, which sets its own colour.
    val colors = ButtonColors(
        containerColor = colorResource(R.color.background_field),
        contentColor = colorResource(R.color.background_field),
        disabledContainerColor = colorResource(R.color.background_field),
        disabledContentColor = colorResource(R.color.background_field)
    )
    val values = PaddingValues(horizontal = 16.dp, vertical = 8.dp)

    Button(
        onClick = onClick,
        modifier = modifier.heightIn(min = 36.dp),
        shape = shape,
        colors = colors,
        contentPadding = values
    ) {
        Text(
            text = buttonText,
            color = colorResource(R.color.text_negative),
            style = typography.bodySmall
        )
    }
}

@Composable
fun IntercomButtonPreview() {
    IntercomTheme {
        IntercomTextButtonNegative(
            onClick = { },
            buttonText = "скрыть ссылку",
            modifier = Modifier
                .padding(10.dp)
        )
    }
}

@Composable
fun IntercomButton36Preview() {
    IntercomTheme {
        // With no padding, this shows the button at its bare 36dp minimum height.
        Row(
            modifier = Modifier
        ) {
            IntercomTextButtonNegative(
                onClick = { },
                buttonText = "скрыть ссылку",
            )
        }

    }
}
