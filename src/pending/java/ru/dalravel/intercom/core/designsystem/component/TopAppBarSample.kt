/*
 * Previews two top-bar pieces: a standalone back-arrow icon, and IntercomCenterAlignedTopAppBar
 * with a resource title and an empty back handler.
 */
package ru.dalravel.intercom.core.designsystem.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import ru.dalravel.intercom.core.designsystem.R

@Preview
@Composable
fun navigationIconSample() {
    // The AutoMirrored ArrowBack flips in right-to-left layouts, and its tint comes from the
    // icon_primary color resource.
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.navigate_back),
        tint = colorResource(R.color.icon_primary),
    )
}

/**
 * showBackground draws a background behind the bar in the preview.
 */
@Preview(showBackground = true)
@Composable
fun centerAlignedTopAppBarSample() {
    IntercomCenterAlignedTopAppBar(
        onBack = {},
        title = stringResource(R.string.remove_from_favorites),
    )
}
