/*
 * Adapts KeysContent into a composable lambda that receives inner padding. On each call, that
 * padding is added to the stored modifier, and the stored state and content lambda are passed
 * through unchanged.
 */
package app.intercom.ui3

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import model.KeysState

internal class ScreenContentLambda(
    private val state: KeysState,
    private val modifier: Modifier,
    private val content: (PaddingValues) -> Unit,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Apply the Scaffold's inner padding to the content modifier
        val contentModifier = modifier.padding(padding)
        KeysContent(
            state = state,
            modifier = contentModifier,
            content,
        )
    }
}
