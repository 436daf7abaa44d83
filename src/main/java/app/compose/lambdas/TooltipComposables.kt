package app.compose.lambdas

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.BalloonWindow
import com.skydoves.balloon.compose.rememberBalloonBuilder

import ru.dalravel.intercom.R

import ru.dalravel.intercom.core.designsystem.theme.typography as AppTypography

/**
 * Всплывающая подсказка с текстом [tooltipText], привязанная к содержимому [content].
 *
 * Созданное окно балуна сохраняется в [balloonWindow].
 *
 * @param tooltipText Текст подсказки.
 * @param onCloseTooltip Передаётся в настройку балуна.
 * @param modifier Модификатор; при отрисовке используется модификатор по умолчанию.
 * @param balloonWindow Состояние, в которое сохраняется окно балуна.
 * @param content Содержимое, к которому привязана подсказка.
 */
@Composable
fun TooltipBalloon(
    tooltipText: String,
    onCloseTooltip: () -> Unit,
    modifier: Modifier?,
    balloonWindow: MutableState<BalloonWindow?>,
    content: @Composable () -> Unit
) {
    // The builder is remembered; the tooltip counts as closed however the balloon goes away.
    val builder = rememberBalloonBuilder {
        setArrowOrientation(ArrowOrientation.BOTTOM)
        setArrowSize(10)
        setCornerRadius(8f)
        setPadding(12)
        setBackgroundColorResource(R.color.tooltip_background)
        setOnBalloonDismissListener { onCloseTooltip() }
    }
    Balloon(
        modifier = Modifier,
        builder = builder,
        onBalloonWindowInitialized = { balloonWindow.value = it },
        balloonContent = { CloseableText(tooltipText) { balloonWindow.value?.dismiss() } },
    ) { content() }
}

/**
 * Строка с текстом [text] и кнопкой закрытия, вызывающей [onCloseClick].
 */
@Composable
fun CloseableText(
    text: String,
    onCloseClick: () -> Unit
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = text,
            color = colorResource(R.color.text_contrast_themed),
            style = AppTypography.bodySmall
        )
        Spacer(Modifier.width(8.dp)) // Пробел.
        IconButton(onClick = onCloseClick, modifier = Modifier.size(20.dp)) {
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = stringResource(R.string.close),
                tint = colorResource(R.color.text_contrast_themed)
            )
        }
    }
}
