/*
 * Previews the negative text button twice, each with the same resource label and a no-op click
 * handler.
 */
package ru.dalravel.intercom.core.designsystem.component

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.dalravel.intercom.core.designsystem.R

@Preview
@Composable
fun textButtonNegativeSample() {
    IntercomTextButtonNegative(
        text = stringResource(R.string.remove),
        onClick = { },
    )
}

@Preview
@Composable
fun textButtonNegativeHeightSample() {
    // Unlike the first sample, which passes no modifier, this one sets a fixed 36 dp height, so
    // the two previews can be compared.
    IntercomTextButtonNegative(
        text = stringResource(R.string.remove),
        onClick = { },
        modifier = Modifier.height(36.dp),
    )
}
