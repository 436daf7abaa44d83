/*
 * Shows a user's apartment addresses, each with a remove button, plus a confirmation dialog for
 * one pending removal. DeleteAddressScreen reads addresses and itemToDelete from
 * RemoveAddressState and passes them down to DeleteAddressContent. User actions go back up only
 * through callbacks. A remove tap passes that row's ApartmentDto to onRemoveAddressClick, but the
 * dialog shows only while itemToDelete is non-null, so the handler of that callback must set it.
 * The dialog's choices then go out through onConfirmDelete or onDismissDelete.
 */
package ru.dalravel.intercom.feature.familyaccess.delete_address

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.dalravel.intercom.core.designsystem.component.IntercomAlertDialog
import ru.dalravel.intercom.core.designsystem.component.IntercomCenterAlignedTopAppBar
import ru.dalravel.intercom.core.designsystem.component.IntercomTextButtonNegative
import ru.dalravel.intercom.core.designsystem.theme.typography
import ru.dalravel.intercom.core.designsystem.utils.previewOrTransparentColor
import ru.dalravel.intercom.core.domain.model.ApartmentDto
import ru.dalravel.intercom.feature.familyaccess.R

/**
 * Holds no state of its own: what it shows changes only when the caller passes a new
 * RemoveAddressState.
 */
@Composable
internal fun DeleteAddressScreen(
    onNavigationClick: () -> Unit,
    state: RemoveAddressState,
    onRemoveAddressClick: (ApartmentDto) -> Unit,
    onConfirmDelete: (ApartmentDto) -> Unit,
    onDismissDelete: () -> Unit,
    modifier: Modifier = Modifier
) {
    val backgroundColor = previewOrTransparentColor(R.color.background_primary)
    // The paddings that Scaffold hands to content are applied to the list, so the header and rows
    // start below the top app bar and do not slide under it.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        containerColor = backgroundColor,
        topBar = {
            IntercomCenterAlignedTopAppBar(
                onNavigationClick = onNavigationClick,
                title = stringResource(R.string.delete_address)
            )
        },
        content = { paddings ->
            DeleteAddressContent(
                list = state.addresses,
                onRemoveAddressClick = onRemoveAddressClick,
                onConfirmDelete = onConfirmDelete,
                onDismissDelete = onDismissDelete,
                modifier = Modifier
                    .padding(paddings),
                itemToDelete = state.itemToDelete
            )
        }
    )
}

@Composable
fun DeleteAddressContent(
    list: List<ApartmentDto>?,
    onRemoveAddressClick: (ApartmentDto) -> Unit,
    onConfirmDelete: (ApartmentDto) -> Unit,
    onDismissDelete: () -> Unit,
    modifier: Modifier = Modifier,
    itemToDelete: ApartmentDto? = null
) {
    // A null list draws nothing here, while an empty list still draws the header with no rows. The
    // dialog below is outside this check, so it can show even when the list is null.
    if (list != null) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                text = stringResource(R.string.addresses),
                style = typography.bodyLarge,
                color = colorResource(R.color.text_primary)
            )
            // Rows are keyed by apartmentId, so each id must be unique in the list, because
            // LazyColumn throws on a repeated key. With stable keys, a row keeps its identity when
            // the entries above it are removed.
            LazyColumn {
                items(
                    items = list,
                    key = { address -> address.apartmentId }
                ) { address ->
                    DeleteAddressItem(
                        address = address,
                        onAddressDelete = onRemoveAddressClick
                    )
                    // A divider follows every row, including the last one.
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = colorResource(R.color.separator_primary_alpha)
                    )
                }
            }
        }
    }

    // Only one address can wait for confirmation at a time, because itemToDelete is a single
    // value.
    itemToDelete?.let {
        DeleteAddressAlertDialog(
            itemToDelete = it,
            onConfirmDelete = onConfirmDelete,
            onDismissDelete = onDismissDelete
        )
    }
}


@Composable
fun DeleteAddressItem(
    address: ApartmentDto,
    onAddressDelete: (ApartmentDto) -> Unit,
    modifier: Modifier = Modifier
) {
    // The row is laid out as the address text, then the remove button at the end.
    Row(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text all the width the button does not take, so long addresses wrap
        // and the button stays at the end. A null address shows as empty text.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(
                    top = 6.dp,
                    end = 12.dp,
                    bottom = 6.dp
                ),
            text = address.address ?: "",
            style = typography.bodyMedium,
            color = colorResource(R.color.text_primary)
        )
        // The lambda captures the whole ApartmentDto for this row, so the callback receives the
        // full item and not just its id.
        IntercomTextButtonNegative(
            buttonText = stringResource(R.string.remove),
            onClick = { onAddressDelete(address) }
        )
    }
}


/**
 * Both callbacks default to doing nothing, so a caller that leaves them out gets a dialog whose
 * buttons and dismissal have no effect.
 */
@Composable
fun DeleteAddressAlertDialog(
    itemToDelete: ApartmentDto,
    modifier: Modifier = Modifier,
    onConfirmDelete: (ApartmentDto) -> Unit = {},
    onDismissDelete: () -> Unit = {},

    ) {

    // The primary button is "cancel" and only closes the dialog; the negative one, "remove",
    // deletes itemToDelete. Back or a tap outside closes it too.
    IntercomAlertDialog(
        modifier = modifier,
        titleText = stringResource(R.string.delete_address_question),
        descriptionText = stringResource(R.string.delete_address_description),
        primaryButtonText = stringResource(R.string.cancel),
        negativeButtonText = stringResource(R.string.remove),
        onPrimaryClick = onDismissDelete,
        onNegativeClick = { onConfirmDelete(itemToDelete) },
        onDismissRequest = onDismissDelete,
    )
}


@Composable
fun DeleteAddressScreenPreview() {
    // Three sample addresses with distinct ids 1 to 3, which meets the unique-key rule of the
    // list.
    val addresses = listOf(
        ApartmentDto(
            apartmentId = 1,
            address = "ул. Тестовая, д.75, кв. 35"
        ),
        ApartmentDto(
            apartmentId = 2,
            address = "г. Казань, ул. Тестовая, д.75, кв. 35"
        ),
        ApartmentDto(
            apartmentId = 3,
            address = "г. Набережные челны, ул. Тестовая, д.75, кв. 35"
        )
    )
    MaterialTheme {
        // Only addresses is passed to RemoveAddressState, and every callback is a no-op, so
        // tapping anything in this preview changes nothing.
        DeleteAddressScreen(
            onNavigationClick = {},
            state = RemoveAddressState(
                addresses = addresses
            ),
            onRemoveAddressClick = {},
            onConfirmDelete = {},
            onDismissDelete = {}
        )
    }
}

@Composable
fun DeleteAddressScreenWithAlertPreview() {
    val addresses = listOf(
        ApartmentDto(
            apartmentId = 1,
            address = "ул. Тестовая, д.75, кв. 35"
        ),
        ApartmentDto(
            apartmentId = 2,
            address = "г. Казань, ул. Тестовая, д.75, кв. 35"
        ),
        ApartmentDto(
            apartmentId = 3,
            address = "г. Набережные челны, ул. Тестовая, д.75, кв. 35"
        )
    )
    MaterialTheme {
        // This uses the same sample list, with the first entry (apartmentId 1) set as
        // itemToDelete, so the confirmation dialog is drawn over the list.
        DeleteAddressScreen(
            onNavigationClick = {},
            state = RemoveAddressState(
                addresses = addresses,
                itemToDelete = addresses.first()
            ),
            onRemoveAddressClick = {},
            onConfirmDelete = {},
            onDismissDelete = {}
        )
    }
}
