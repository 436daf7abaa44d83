/*
 * Renders one of several small composables, with kind choosing the branch and first and second
 * holding its inputs, cast to the types that branch needs. Kind 0 draws an apartment cell with a
 * click handler. Kinds 1 and 2 draw text in a given style. Any other kind applies a resolved
 * typeface to a range of a Spannable. Only that last branch reads p1, p2 and p3, as the span
 * style, start and end.
 */
package app.intercom.ui3

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.intercom.ui.Apartment
import model.ApartmentWithKeys
import app.ui.click.ClickLambda
import app.ui.snackbar.SnackbarButton
import ru.dalravel.intercom.R

class ThemedComposables(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) {
    @Composable
    operator fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ) {
        when (kind) {
            0 -> {
                val apartment = first as ApartmentWithKeys
                @Suppress("UNCHECKED_CAST")
                val onAction = second as (Apartment) -> Unit
                BaseAnchorCell(
                    apartment.apartment,
                    remember(onAction) {
                        ClickLambda(2, onAction)
                    },
                    Modifier.padding(horizontal = 16.dp),
                )
            }
            1 -> {
                val button = first as SnackbarButton
                val style = second as TextStyle
                Text(
                    text = button.text,
                    style = style,
                )
            }
            2 -> {
                val text = first as String
                val style = second as TextStyle
                // Unlike kind 1, this text adds the themed contrast colour and centred alignment
                // on top of the given style.
                Text(
                    text = text,
                    color = colorResource(R.color.text_contrast_themed),
                    textAlign = TextAlign.Center,
                    style = style,
                )
            }
            else -> {
                // Applies the typeface resolved for the span style to the given range
                val spannable = first as Spannable
                val typefaceSource = second as e0.g_2
                val spanStyle = p1 as SpanStyle
                val start = p2 as Int
                val end = p3 as Int
                // Missing style attributes fall back to Normal weight, Normal style and full
                // synthesis before the typeface is resolved.
                val fontWeight = spanStyle.fontWeight ?: FontWeight.Normal
                val fontStyle = spanStyle.fontStyle ?: FontStyle.Normal
                val fontSynthesis = spanStyle.fontSynthesis ?: FontSynthesis.All
                val intrinsics = typefaceSource.b as w2.c_2
                val result = (intrinsics.e as s2.j_2).b(spanStyle.fontFamily, fontWeight, fontStyle, fontSynthesis)
                // When result is not s2.c0_2, it is passed to qu.u_2 with the current j, the
                // returned object replaces j and its d field gives the typeface; otherwise
                // result.a is the typeface.
                val typeface = if (result !is s2.c0_2) {
                    val tracker = qu.u_2(result, intrinsics.j)
                    intrinsics.j = tracker
                    tracker.d as Typeface
                } else {
                    result.a as Typeface
                }
                // SPAN_EXCLUSIVE_EXCLUSIVE stops text inserted at either end of start..end from
                // taking this typeface.
                spannable.setSpan(nm.d_2(2, typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
