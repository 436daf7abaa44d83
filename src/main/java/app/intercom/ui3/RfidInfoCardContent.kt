/*
 * Draws one key's card in Compose, with the key image or a placeholder on the left and the key's
 * name, a rename button, a notifications switch and an info button on the right. Beyond the
 * remembered bitmap it keeps no state of its own, and every tap becomes a KeysAction passed to
 * onEvent. The two balloon windows go to the TooltipBalloon around the rename button and the one
 * around the switch. BalloonTooltipEffect checks these same states before showing the first for
 * RENAME or the second for NOTIFICATIONS.
 */
package app.intercom.ui3

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.lambdas.TooltipBalloon
import com.skydoves.balloon.compose.BalloonWindow
import keys.KeyItem
import keys.KeysAction
import keys.RfidTooltip
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.designsystem.theme.typography as AppTypography

/**
 * RFID info card content.
 */
@Composable
fun KeyCardContent(
    item: KeyItem,
    imageBytes: ByteArray?,
    onEvent: (KeysAction) -> Unit,
    firstBalloonWindow: MutableState<BalloonWindow?>,
    secondBalloonWindow: MutableState<BalloonWindow?>,
) {
    // key supplies the shown name and notification flag, while actions are sent with the whole
    // item.
    val key = item.key
    // Outer row: key image and details column
    Row {
        // The clip and the border are both built from the same 12dp corners. Change them together
        // so the border follows the clipped corners.
        val imageModifier = Modifier
            .width(128.dp)
            .height(100.dp)
            .clip(RoundedCornerShape(12.dp))
            .border(0.5.dp, colorResource(R.color.separator_primary_alpha), RoundedCornerShape(12.dp))
        // remember is keyed on imageBytes, so decoding runs again only when a different array is
        // passed. Null bytes, or bytes that decodeByteArray can't decode, give a null bitmap.
        val bitmap = remember(imageBytes) { imageBytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) } }
        // A null bitmap falls through to the placeholder icon.
        if (bitmap != null) {
            // Crop fills the 128 by 100dp box and cuts off the overflow while keeping the aspect
            // ratio.
            Image(bitmap.asImageBitmap(), null, imageModifier, contentScale = ContentScale.Crop)
        } else {
            // padding comes after clip and border in the chain, so the border keeps the full box
            // while the icon is inset by 16dp.
            Image(painterResource(R.drawable.ic_empty_keys), null, imageModifier.padding(16.dp))
        }

        // Details column
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .fillMaxWidth()
                .height(76.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Name row with rename tooltip
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The column is 76dp plus 12dp of padding at top and bottom, which makes 100dp,
                // the image height. SpaceBetween puts this row at the top and the notifications
                // row at the bottom. weight with fill false lets a long name shrink to leave room
                // for the icon without stretching a short one.
                Text(
                    text = key.rfidName,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .weight(1f, fill = false),
                    color = colorResource(R.color.text_primary),
                    style = AppTypography.bodyLarge.copy(fontWeight = FontWeight.SemiBold)
                )
                // The rename balloon uses firstBalloonWindow, and closing it sends CloseTooltip
                // with RENAME.
                TooltipBalloon(
                    stringResource(R.string.rfid_rename_tooltip),
                    { onEvent(KeysAction.CloseTooltip(RfidTooltip.RENAME)) },
                    null,
                    firstBalloonWindow
                ) {
                    // The 20dp size limits the button's whole touch box to the icon size.
                    IconButton(onClick = { onEvent(KeysAction.Rename(item)) }, modifier = Modifier.size(20.dp)) {
                        Icon(
                            painter = painterResource(R.drawable.ic_edit),
                            contentDescription = stringResource(R.string.rfid_change_name),
                            tint = colorResource(R.color.icon_primary)
                        )
                    }
                }
            }

            // Notifications row with tooltip
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(R.string.notifications),
                        modifier = Modifier.padding(end = 4.dp),
                        color = colorResource(R.color.text_primary),
                        style = AppTypography.bodySmall
                    )
                    // The info button sends NOTIFICATIONS_INFO with no item attached.
                    IconButton(onClick = { onEvent(KeysAction.NOTIFICATIONS_INFO) }, modifier = Modifier.size(16.dp)) {
                        Icon(
                            painter = painterResource(R.drawable.ic_info),
                            contentDescription = stringResource(R.string.rfid_notifications),
                            tint = colorResource(R.color.icon_medium)
                        )
                    }
                }
                // The notifications balloon uses secondBalloonWindow, and closing it sends
                // CloseTooltip with NOTIFICATIONS.
                TooltipBalloon(
                    stringResource(R.string.rfid_notifications_tooltip),
                    { onEvent(KeysAction.CloseTooltip(RfidTooltip.NOTIFICATIONS)) },
                    null,
                    secondBalloonWindow
                ) {
                    // The switch shows the stored flag; a toggle only reaches onEvent, so the
                    // shown state changes when the key is stored again.
                    Switch(
                        checked = key.isNotificationsEnabled,
                        onCheckedChange = { onEvent(KeysAction.ChangeNotifications(item, it)) },
                        modifier = Modifier.height(23.dp),
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = colorResource(R.color.icon_contrast),
                            checkedTrackColor = colorResource(R.color.background_accent),
                            checkedBorderColor = colorResource(R.color.separator_primary_alpha),
                            uncheckedThumbColor = colorResource(R.color.icon_medium),
                            uncheckedTrackColor = colorResource(R.color.background_field),
                            uncheckedBorderColor = colorResource(R.color.separator_primary_alpha),
                        )
                    )
                }
            }
        }
    }
}
