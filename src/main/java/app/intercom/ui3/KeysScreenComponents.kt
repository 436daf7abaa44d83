/*
 * Builds the Compose UI for a screen that lists keys. KeysScaffold supplies the top bar, snackbar
 * host and background, and hands the state to KeysContent, which shows an error, empty, list or
 * loading layout. KeysList puts an optional dismissible tooltip banner above a lazy list of cards,
 * and KeyInfoBalloon builds each card. Each card decodes its Base64 snapshot, keeps two balloon
 * windows and starts BalloonTooltipEffect before it delegates drawing to KeyCardContent. User
 * actions from these composables travel back up as KeysAction values through the onAction or
 * onEvent callbacks.
 */
package app.intercom.ui3

import android.util.Base64
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.skydoves.balloon.compose.rememberBalloonWindow
import keys.ExpandableSection
import keys.KeyItem
import keys.KeysAction
import keys.KeysState
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.designsystem.component.IntercomCenterAlignedTopAppBar
import ru.dalravel.intercom.core.designsystem.theme.typography as AppTypography

/**
 * Draws a full-width row with the section title on the left and a chevron on the right. A click
 * passes the same ExpandableSection back to onClick, so the caller decides the new expansion
 * state. The chevron only animates to match isExpanded.
 */
@Composable
fun ExpandToggle(
    state: ExpandableSection,
    onClick: (ExpandableSection) -> Unit,
    modifier: Modifier
) {
    // The angle animates toward 180f when expanded and toward 0f when collapsed, so a toggle turns
    // the chevron drawable upside down smoothly instead of snapping.
    val rotationAngle by animateFloatAsState(
        targetValue = if (state.isExpanded) 180f else 0f,
        label = "rotation"
    )

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp)
            .clickable { onClick(state) },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = state.title,
            color = colorResource(id = R.color.text_primary),
            style = AppTypography.labelMedium
        )
        // The chevron has no content description because the title text next to it already labels
        // the row.
        Image(
            painter = painterResource(id = R.drawable.ic_chevron_up),
            contentDescription = null,
            modifier = Modifier
                .rotate(rotationAngle)
        )
    }
}

/**
 * Builds one card per key item. The decoded image bytes and both balloon windows are remembered
 * here and passed to KeyCardContent, and onEvent is handed on unchanged.
 */
@Composable
fun KeyInfoBalloon(
    item: KeyItem,
    modifier: Modifier,
    onEvent: (KeysAction) -> Unit
) {
    // Decoded once per distinct snapshot string and reused across recompositions. Any decode
    // failure becomes null instead of crashing composition, so KeyCardContent has to handle a
    // missing image.
    val imageBytes = remember(item.key.snapshot) {
        try {
            Base64.decode(item.key.snapshot, Base64.DEFAULT)
        } catch (e: Exception) {
            null
        }
    }

    // Both windows start from null and survive recomposition. Their current values are keys of the
    // effect below.
    val firstBalloonWindow = rememberBalloonWindow(null)
    val secondBalloonWindow = rememberBalloonWindow(null)

    // Restarted whenever the tooltip or one of the balloon windows changes
    LaunchedEffect(item.tooltip, firstBalloonWindow.value, secondBalloonWindow.value) {
        // The value BalloonTooltipEffect returns is invoked with the effect's CoroutineScope. Its
        // work is therefore cancelled when any effect key changes or the card leaves composition.
        BalloonTooltipEffect(firstBalloonWindow, secondBalloonWindow, item)(this)
    }

    // All four card colours use background_primary, so the card matches the screen in both enabled
    // and disabled states and stands out only through its 2dp elevation.
    Card(
        modifier = modifier
            .fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = R.color.background_primary),
            contentColor = colorResource(id = R.color.background_primary),
            disabledContainerColor = colorResource(id = R.color.background_primary),
            disabledContentColor = colorResource(id = R.color.background_primary)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        KeyCardContent(
            item = item,
            imageBytes = imageBytes,
            onEvent = onEvent,
            firstBalloonWindow = firstBalloonWindow,
            secondBalloonWindow = secondBalloonWindow
        )
    }
}

/**
 * Shows a rounded, tinted banner with the tooltip text and a close icon. Tapping the icon calls
 * onClose. Whether the banner appears at all is decided by KeysList.
 */
@Composable
fun KeysTooltipHeader(
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .background(colorResource(id = R.color.background_accent_tint), RoundedCornerShape(12.dp))
    ) {
        Row(
            modifier = Modifier
                .padding(16.dp)
        ) {
            Text(
                text = stringResource(id = R.string.keys_tooltip),
                modifier = Modifier
                    .padding(end = 8.dp)
                    .weight(1f),
                color = colorResource(id = R.color.text_primary),
                style = AppTypography.bodySmall.copy(fontWeight = FontWeight.SemiBold)
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = stringResource(id = R.string.close),
                modifier = Modifier
                    .size(24.dp)
                    .clickable(onClick = onClose)
                    .padding(2.dp),
                tint = colorResource(id = R.color.icon_primary)
            )
        }
    }
}


/**
 * Chooses one of four layouts from the state and forwards actions to onAction.
 */
@Composable
fun KeysContent(
    state: KeysState,
    modifier: Modifier,
    onAction: (KeysAction) -> Unit
) {
    // The branches are checked in order, so an error wins even when keys are present. The list or
    // empty view appears only when keys are non-null and not loading. For example, a reload with
    // isLoading true and old keys still set shows the shimmer, and so do null keys without an
    // error.
    when {
        state.isError -> {
           // The retry button sends REFRESH through the same onAction callback.
           ErrorPlaceholder({ onAction(KeysAction.REFRESH) }, modifier)
        }

        state.keys != null && !state.isLoading -> {
            if (state.keys.isEmpty()) {
                EmptyKeysPlaceholder(modifier)
            } else {
                KeysList(state, modifier, onAction)
            }
        }

        else -> LoadingShimmer(modifier)
    }
}

/**
 * Shows a centred illustration, a title and an explanation when the loaded key list is empty.
 */
@Composable
fun EmptyKeysPlaceholder(modifier: Modifier) {
    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_my_home),
            contentDescription = null
        )
        Text(
            text = stringResource(id = R.string.while_empty),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            color = colorResource(id = R.color.text_primary),
            textAlign = TextAlign.Center,
            style = AppTypography.titleMedium
        )
        Text(
            text = stringResource(id = R.string.empty_keys),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 36.dp, end = 36.dp, bottom = 12.dp),
            color = colorResource(id = R.color.text_secondary),
            textAlign = TextAlign.Center,
            style = AppTypography.bodyMedium
        )
    }
}

/**
 * Shows a centred failure illustration, two lines of text and a refresh button. The button calls
 * onRefreshClick.
 */
@Composable
fun ErrorPlaceholder(onRefreshClick: () -> Unit, modifier: Modifier) {
    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_request_failed),
            contentDescription = null
        )
        Text(
            text = stringResource(id = R.string.something_went_wrong_no_exclamation),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 32.dp, top = 16.dp, end = 32.dp, bottom = 8.dp),
            color = colorResource(id = R.color.text_primary),
            textAlign = TextAlign.Center,
            style = AppTypography.titleLarge
        )
        Text(
            text = stringResource(id = R.string.try_again_later),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 32.dp, end = 32.dp, bottom = 16.dp),
            color = colorResource(id = R.color.text_secondary),
            textAlign = TextAlign.Center,
            style = AppTypography.bodySmall.copy(fontWeight = FontWeight.SemiBold)
        )
        Button(
            onClick = onRefreshClick,
            modifier = Modifier.height(36.dp)
        ) {
            Text(stringResource(id = R.string.refresh))
        }
    }
}
/**
 * Stacks the tooltip banner over a lazily built list of key cards. The banner shows while
 * isTooltipHidden is false, and closing it sends CLOSE.
 */
@Composable
fun KeysList(
    state: KeysState,
    modifier: Modifier,
    onAction: (KeysAction) -> Unit
) {

    Column(modifier = modifier) {
        if (!state.isTooltipHidden) {
            KeysTooltipHeader(onClose = { onAction(KeysAction.CLOSE) })
        }
        LazyColumn {
            // orEmpty turns null keys into an empty list. Items have no explicit key, so each
            // card's remembered state follows its position in the list.
            items(state.keys.orEmpty()) { item ->
                KeyInfoBalloon(
                    item = item,
                    modifier = Modifier,
                    onEvent = onAction
                )
            }
        }
    }
}

/**
 * Draws a skeleton of a header row and two cards while keys load. The whole column pulses through
 * shimmerEffect.
 */
@Composable
fun LoadingShimmer(modifier: Modifier) {
    Column(
        modifier = modifier
            .shimmerEffect()
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Box(
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .size(94.dp, 16.dp)
                    .background(colorResource(id = R.color.shimmer_dark), RoundedCornerShape(4.dp))
            )
            Box(
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .size(24.dp)
                    .background(colorResource(id = R.color.shimmer_dark), RoundedCornerShape(30.dp))
            )
        }

        // Two placeholder cards are drawn every time, whatever the real number of keys turns out
        // to be.
        repeat(2) {
            Row(modifier = Modifier.fillMaxWidth()) {
                Box(
                    modifier = Modifier
                        .size(127.dp, 100.dp)
                        .background(colorResource(id = R.color.shimmer_dark), RoundedCornerShape(8.dp))
                )
                Column(
                    modifier = Modifier.height(100.dp),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    Box(
                        modifier = Modifier
                            .padding(start = 16.dp, top = 12.dp, end = 36.dp, bottom = 12.dp)
                            .fillMaxWidth()
                            .height(20.dp)
                            .background(colorResource(id = R.color.shimmer_dark), RoundedCornerShape(8.dp))
                    )
                    Row(
                        modifier = Modifier
                            .padding(start = 16.dp, end = 16.dp, bottom = 12.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // weight(1f) takes the row width left over after the 38dp box and this
                        // box's 24dp end padding.
                        Box(
                            modifier = Modifier
                                .padding(end = 24.dp)
                                .height(24.dp)
                                .weight(1f)
                                .background(colorResource(id = R.color.shimmer_dark), RoundedCornerShape(8.dp))
                        )
                        Box(
                            modifier = Modifier
                                .size(38.dp, 24.dp)
                                .background(colorResource(id = R.color.shimmer_dark), RoundedCornerShape(8.dp))
                        )
                    }
                }
            }
        }
    }
}
/**
 * Hosts the keys content in a Scaffold with a titled top bar and the snackbar host it is given.
 * The back action of the top bar sends NAVIGATE_UP.
 */
@Composable
fun KeysScaffold(
    state: KeysState,
    modifier: Modifier = Modifier,
    onAction: (KeysAction) -> Unit,
    snackbarHost: @Composable () -> Unit
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            IntercomCenterAlignedTopAppBar(stringResource(R.string.keys)) { onAction(KeysAction.NAVIGATE_UP) }
        },
        snackbarHost = snackbarHost,
        containerColor = colorResource(id = R.color.background_primary)
    ) { padding ->
        KeysContent(state = state, modifier = modifier.padding(padding), onAction = onAction)
    }
}

/** The loading placeholders pulse while the keys load. */
fun Modifier.shimmerEffect(): Modifier = composed {
    // composed gives each element that uses this modifier its own remembered infinite transition.
    // Alpha moves from 0.4 to 1 over 800ms and then reverses, so a full pulse takes 1.6s.
    val alpha by rememberInfiniteTransition(label = "shimmer").animateFloat(
        initialValue = 0.4f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(800), RepeatMode.Reverse),
        label = "shimmer"
    )
    // The animated alpha applies to everything the modified element draws, children included.
    alpha(alpha)
}
