package app.intercom.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dto.RfidKeyDto
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.designsystem.component.IntercomCenterAlignedTopAppBar
import ru.dalravel.intercom.core.designsystem.theme.typography

/**
 * An error wins even when keys are stored, and a list that is still loading shows the progress.
 */
@Composable
fun RfidKeysScreen(
    state: RfidKeysUiState,
    onNavigationClick: () -> Unit,
    onRefresh: () -> Unit,
    onCloseClue: () -> Unit,
    onRename: (RfidKeyDto) -> Unit,
    onNotificationsChange: (RfidKeyDto, Boolean) -> Unit,
    onNotificationsInfo: () -> Unit,
) {
    Scaffold(
        containerColor = colorResource(R.color.background_primary),
        topBar = {
            IntercomCenterAlignedTopAppBar(onNavigationClick = onNavigationClick, title = stringResource(R.string.rfid_keys))
        },
    ) { paddings ->
        val modifier = Modifier.padding(paddings).fillMaxSize()
        val keys = state.keys
        when {
            state.isError -> Column(modifier, Arrangement.Center, Alignment.CenterHorizontally) {
                Message(stringResource(R.string.something_went_wrong_no_exclamation), stringResource(R.string.try_again_later))
                TextButton(onClick = onRefresh) { Text(stringResource(R.string.refresh)) }
            }
            keys == null -> Box(modifier, Alignment.Center) { CircularProgressIndicator() }
            keys.isEmpty() -> Column(modifier, Arrangement.Center, Alignment.CenterHorizontally) {
                Message(stringResource(R.string.while_empty), stringResource(R.string.empty_keys))
            }
            else -> Column(modifier) {
                if (!state.isClueShown) {
                    Row(
                        Modifier.padding(16.dp).fillMaxWidth()
                            .background(colorResource(R.color.background_accent), RoundedCornerShape(12.dp))
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(stringResource(R.string.keys_tooltip), Modifier.weight(1f), style = typography.bodySmall)
                        TextButton(onClick = onCloseClue) { Text(stringResource(R.string.close)) }
                    }
                }
                LazyColumn {
                    items(keys, key = { it.keyId }) { key ->
                        RfidKeyItem(key, onRename, onNotificationsChange, onNotificationsInfo)
                        HorizontalDivider(thickness = 1.dp, color = colorResource(R.color.separator_primary_alpha))
                    }
                }
            }
        }
    }
}

@Composable
private fun Message(title: String, text: String) {
    Text(title, Modifier.padding(16.dp), colorResource(R.color.text_primary), style = typography.titleMedium)
    Text(text, Modifier.padding(horizontal = 32.dp), colorResource(R.color.text_secondary), textAlign = TextAlign.Center)
}

/** The name opens the rename; the switch turns the key's pass notifications on or off. */
@Composable
private fun RfidKeyItem(
    key: RfidKeyDto,
    onRename: (RfidKeyDto) -> Unit,
    onNotificationsChange: (RfidKeyDto, Boolean) -> Unit,
    onNotificationsInfo: () -> Unit,
) {
    Column(Modifier.padding(horizontal = 16.dp, vertical = 10.dp)) {
        Text(key.rfidName, Modifier.clickable { onRename(key) }, colorResource(R.color.text_primary), style = typography.bodyLarge)
        Text(key.apartmentName, color = colorResource(R.color.text_secondary), style = typography.bodyMedium)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(R.string.rfid_notifications),
                Modifier.weight(1f).clickable(onClick = onNotificationsInfo),
                colorResource(R.color.text_primary),
            )
            Switch(checked = key.isNotificationsEnabled, onCheckedChange = { onNotificationsChange(key, it) })
        }
    }
}
