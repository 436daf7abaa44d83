/*
 * Provides the app's top bar as a thin wrapper around Material 3 CenterAlignedTopAppBar, which is
 * experimental and so needs the opt-in. The title and the back icon both take the text_primary
 * colour resource. The icon's content description comes from a string resource, so screen readers
 * announce the button.
 */
package ru.dalravel.intercom.core.designsystem.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import ru.dalravel.intercom.core.designsystem.R
import ru.dalravel.intercom.core.designsystem.theme.typography

/** The screen's title, centred, with the back arrow that calls [onNavigationClick]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IntercomCenterAlignedTopAppBar(title: String, onNavigationClick: () -> Unit) {
    CenterAlignedTopAppBar(
        title = { Text(text = title, style = typography.titleMedium, color = colorResource(R.color.text_primary)) },
        navigationIcon = {
            IconButton(onClick = onNavigationClick) {
                // The AutoMirrored arrow flips in right-to-left layouts, so it points back there
                // too.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = stringResource(R.string.navigate_back),
                    tint = colorResource(R.color.text_primary),
                )
            }
        },
    )
}
