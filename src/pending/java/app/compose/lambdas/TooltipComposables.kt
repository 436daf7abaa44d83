package app.compose.lambdas

import am.BalloonBuilderBlock

import address.ComposeLambdas

import app.util.c1_2
import app.util.n0_2
import app.util.n1_2

import com.google.android.gms.internal.measurement.j4_2
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.compose.BalloonKt
import com.skydoves.balloon.compose.BalloonWindow
import com.skydoves.balloon.compose.RememberBalloonBuilderKt

import hp.ContentLambda

import o0.b1_2
import o0.n2_2

import r0.q
import r0.t0_2

import ru.dalravel.intercom.R

import ui.theme.AppTypography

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
@Suppress("UNCHECKED_CAST")
fun TooltipBalloon(
    tooltipText: String,
    onCloseTooltip: () -> Unit,
    modifier: f1.m_2?,
    balloonWindow: t0_2<Any?>,
    content: z0.d_2?,
    composer: r0.m_2,
    changed: Int
) {
    val composerImpl = composer as q
    composerImpl.X(-503514442)
    // Each parameter gets a two-bit slot: 4 means changed and 2 means same for tooltipText, 32/16
    // for onCloseTooltip, 2048/1024 for balloonWindow, and modifier is forced to 0x180. Example:
    // with changed = 0 and only tooltipText different, dirty = 4 + 16 + 384 + 1024 = 1428.
    val dirty = changed or (if (composerImpl.f(tooltipText)) 4 else 2) or
        (if (composerImpl.h(onCloseTooltip)) 32 else 16) or 0x180 or
        (if (composerImpl.f(balloonWindow)) 2048 else 1024)
    val usedModifier: f1.m_2?
    if (composerImpl.O(dirty and 1, (dirty and 0x2493) != 9362)) {
        val onCloseChanged = (dirty and 0x70) == 32
        var builderBlock = composerImpl.L()
        val empty = r0.l_2.a
        // The builder block is rebuilt when onCloseTooltip's slot reads 32 or when nothing is
        // remembered yet. Otherwise the remembered block is reused.
        if (onCloseChanged || builderBlock === empty) {
            builderBlock = BalloonBuilderBlock(3, onCloseTooltip)
            composerImpl.g0(builderBlock)
        }
        val builder: Balloon.Builder = RememberBalloonBuilderKt.rememberBalloonBuilder(
            null, null, builderBlock as Function1<Balloon.Builder, Unit>, composerImpl, 0, 3
        )
        // A value of 2048 in the balloonWindow slot means a new state object, so the setter must
        // capture it afresh.
        val stateChanged = (dirty and 0x1c00) == 2048
        var onWindowInitialized = composerImpl.L()
        if (stateChanged || onWindowInitialized === empty) {
            onWindowInitialized = StateSetterLambda(balloonWindow, 2)
            composerImpl.g0(onWindowInitialized)
        }
        val balloonContent = z0.i.c(1308585527, ComposeLambdas(12, tooltipText, balloonWindow), composerImpl)
        val anchorContent = z0.i.c(1805784847, ContentLambda(3, content), composerImpl)
        val defaultModifier = f1.j_2.b
        BalloonKt.Balloon(
            defaultModifier, builder, null, null,
            onWindowInitialized as Function1<BalloonWindow, Unit>,
            balloonContent, anchorContent, composerImpl, 1769478, 12
        )
        // The restart lambda receives the modifier that was actually used, not the caller's.
        usedModifier = defaultModifier
    } else {
        ru.dalravel.intercom.R()
        usedModifier = modifier
    }
    val scope = composerImpl.r()
    if (scope != null) {
        // The original changed is captured, not dirty, so the restart recomputes the slots from
        // scratch.
        scope.d = o0.q(tooltipText, onCloseTooltip, usedModifier, balloonWindow, content, changed)
    }
}

/**
 * Строка с текстом [text] и кнопкой закрытия, вызывающей [onCloseClick].
 */
fun CloseableText(
    text: String,
    onCloseClick: () -> Unit,
    composer: r0.m_2,
    changed: Int
) {
    val composerImpl = composer as q
    composerImpl.X(-747455734)
    // text uses bits 1-2 (4 or 2) and onCloseClick uses bits 4-5 (32 or 16).
    val dirty = changed or (if (composerImpl.f(text)) 4 else 2) or (if (composerImpl.h(onCloseClick)) 32 else 16)
    // 0x13 covers bits 0, 1 and 4. A value of 18 means both parameters are unchanged and bit 0 is
    // clear, so the body is skipped.
    if (composerImpl.O(dirty and 1, (dirty and 0x13) != 18)) {
        val verticalAlignment = f1.b_2.k
        val measurePolicy = c1_2.a(c0.g_2.a, verticalAlignment, composerImpl, 54)
        val compositeKeyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val defaultModifier = f1.j_2.b
        val materializedModifier = xf.b_2.l(defaultModifier, composerImpl)
        val nodeConstructor = f2.f_2.b
        // A new node is created only while inserting. Otherwise the existing node is reused, and
        // its properties are set below in either case.
        composerImpl.Z()
        if (composerImpl.S) {
            composerImpl.k(nodeConstructor)
        } else {
            composerImpl.j0()
        }
        r0.h_2.x(measurePolicy, f2.f_2.e, composerImpl)
        r0.h_2.x(localMap, f2.f_2.d, composerImpl)
        r0.h_2.p(composerImpl, compositeKeyHash, f2.f_2.f)
        r0.h_2.t(composerImpl, f2.f_2.g)
        r0.h_2.x(materializedModifier, f2.f_2.c, composerImpl)
        n2_2.b(
            text, defaultModifier, j4_2.i(composerImpl, R.color.text_contrast_themed), 0L, 0L, null, 0L, 0, false,
            0, 0, AppTypography.tooltip, composerImpl, dirty and 0xe or 0x30, 0, 131064
        )
        n0_2.c(c0.h1_2.h(8f), composerImpl) // Пробел.
        b1_2.f(
            onCloseClick, c0.h1_2.e(20f).d(n1_2()), false, null, null, TooltipComposableSingletons.closeIcon,
            composerImpl, (dirty shr 3) and 0xe or 0x180000, 60
        )
        // This closes the node opened by Z; the two calls must stay paired.
        composerImpl.p(true)
    } else {
        ru.dalravel.intercom.R()
    }
    val scope = composerImpl.r()
    if (scope != null) {
        scope.d = ComposeLambdas(changed, 13, text, onCloseClick)
    }
}
