/*
 * Draws a modal alert dialog whose title, description and two action buttons each appear only when
 * the caller supplies them. The dialog keeps no open or closed state: it shows while it is in
 * composition, so the caller decides when to stop composing it. Dismissal by tapping outside or
 * pressing back only calls onDismissRequest, which does nothing by default. Content is laid out
 * top to bottom inside a padded surface, with the buttons in a right-aligned row at the bottom.
 */
package ru.dalravel.intercom.core.designsystem.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dalravel.intercom.core.designsystem.R
import ru.dalravel.intercom.core.designsystem.theme.IntercomTheme
import ru.dalravel.intercom.core.designsystem.theme.typography

/**
 * Every parameter is optional. For example, passing only descriptionText and negativeButtonText
 * with onNegativeClick gives a dialog with a single text and one button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IntercomAlertDialog(
    modifier: Modifier = Modifier,
    titleText: String? = null,
    descriptionText: String? = null,
    primaryButtonText: String? = null,
    negativeButtonText: String? = null,
    onPrimaryClick: (() -> Unit)? = null,
    onNegativeClick: (() -> Unit)? = null,
    onDismissRequest: () -> Unit = { },
) {

    @Suppress("DEPRECATION")
    BasicAlertDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
    ) {
        // The description and both button labels share this style, bodySmall raised to 14sp, so
        // changing it changes all three.
        val bodyStyle = typography.bodySmall.copy(fontSize = 14.sp)

        // The surface wraps its content, so the dialog's width and height follow the longest text
        // and the button row.
        Surface(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight(),
            shape = MaterialTheme.shapes.large,
            tonalElevation = AlertDialogDefaults.TonalElevation,
        ) {
            Column(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                titleText?.let {
                    Text(text = it, color = colorResource(R.color.text_primary), style = typography.headlineSmall)
                }
                // This gap is added only when both title and description are shown; with just one
                // of them there is no spacer here.
                if (descriptionText != null && titleText != null) {
                    Spacer(Modifier.height(16.dp))
                }
                descriptionText?.let {
                    Text(
                        text = it,
                        color = colorResource(R.color.text_primary),
                        style = bodyStyle
                    )
                }
                // Like the spacer above, this 24dp gap before the buttons needs both title and
                // description, so a dialog with only one of them puts the buttons directly under
                // it.
                if (descriptionText != null && titleText != null) {
                    Spacer(Modifier.height(24.dp))
                }
                // The row is pinned to a 40dp height, because the fixed height set after heightIn
                // decides the final size, and it is aligned to the column's end edge.
                Row(
                    modifier = Modifier
                        .align(Alignment.End)
                        .heightIn(min = 40.dp)
                        .height(40.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // A button is drawn only when both its label and its handler are non-null. A
                    // label without a handler shows nothing.
                    if (primaryButtonText != null && onPrimaryClick != null) {
                        TextButton(
                            onClick = onPrimaryClick,
                            modifier = Modifier
                                .heightIn(min = 40.dp),
                            colors = ButtonDefaults.textButtonColors(contentColor = colorResource(R.color.text_primary))
                        ) { Text(text = primaryButtonText, style = bodyStyle) }
                    }
                    // This button comes after the primary one, so when both appear it sits at the
                    // far right. It uses the text_negative colour instead of text_primary.
                    if (negativeButtonText != null && onNegativeClick != null) {
                        TextButton(
                            onClick = onNegativeClick,
                            modifier = Modifier
                                .heightIn(min = 40.dp),
                            colors = ButtonDefaults.textButtonColors(contentColor = colorResource(R.color.text_negative))
                        ) { Text(text = negativeButtonText, style = bodyStyle) }
                    }
                }
            }
        }
    }
}

/**
 * Composes the dialog inside IntercomTheme with all four texts and no-op handlers, so every
 * optional part is shown at once.
 */
@Composable
fun IntercomAlertDialogPreview() {
    IntercomTheme {
        IntercomAlertDialog(
            titleText = "Заголовок",
            descriptionText = "Короткое описание",
            primaryButtonText = "Да",
            negativeButtonText = "Нет",
            onPrimaryClick = { },
            onNegativeClick = {  },
        )
    }
}
