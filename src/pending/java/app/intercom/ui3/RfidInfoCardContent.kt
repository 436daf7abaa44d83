package app.intercom.ui3

import com.skydoves.balloon.compose.BalloonWindow
import r0.t0_2
import model.RfidItem
import ru.dalravel.intercom.R
import theme.AppTypography
import uikit.BalloonTooltipKt
import uikit.ByteArrayImageKt

/**
 * RFID info card content.
 */
class RfidInfoCardContent(
    private val state: RfidItem,
    private val iconBytes: ByteArray?,
    private val onAction: (Any?) -> Unit,
    private val tooltipFirstState: t0_2<BalloonWindow?>,
    private val tooltipSecondState: t0_2<BalloonWindow?>,
) : (c0.t_2, r0.m_2, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: c0.t_2, p1: r0.m_2, p2: Int) {
        val key = state.key
        val composer = p1 as r0.q
        // The second argument is false only when bit 0 of p2 is clear and bit 4 is set: 16 and 48
        // give false, 17 gives true. The else branch runs when the check fails.
        if (composer.O(p2 and 1, (p2 and 0x11) != 16)) {
            // Outer row: key image and details column
            val rowArrangement = c0.g_2.a
            val rowPolicy = c0.c1_2.a(rowArrangement, f1.b_2.j, composer, 0)
            val rowKeyHash = composer.T.hashCode()
            val rowLocals = composer.l()
            val modifier = f1.j_2.b
            val rowModifier = xf.b_2.l(modifier, composer)
            val nodeFactory = f2.f_2.b
            // The outer row, details column, name row, notifications row and icon row each repeat
            // this Z, S branch and five-setter sequence in the same order. Keep new nodes in step
            // with it.
            composer.Z()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.j0()
            }
            val setMeasurePolicy = f2.f_2.e
            r0.h_2.x(rowPolicy, setMeasurePolicy, composer)
            val setLocals = f2.f_2.d
            r0.h_2.x(rowLocals, setLocals, composer)
            val setKeyHash = f2.f_2.f
            r0.h_2.p(composer, rowKeyHash, setKeyHash)
            val nodeUpdate = f2.f_2.g
            r0.h_2.t(composer, nodeUpdate)
            val setModifier = f2.f_2.c
            r0.h_2.x(rowModifier, setModifier, composer)

            val placeholder = com.google.android.gms.internal.measurement.i5.o(composer, R.drawable.ic_empty_keys)
            val imageSize = c0.h1_2.b(c0.h1_2.h(128f), 100f)
            // The clip and the border are both built from i0.e_2.a(12f). Change them together so
            // the border follows the clipped corners.
            val clipped = j1.h_2.b(imageSize, i0.e_2.a(12f))
            val borderColor = com.google.android.gms.internal.measurement.j4_2.i(composer, R.color.separator_primary_alpha)
            val borderShape = i0.e_2.a(12f)
            val borderBrush = m1.k0_2(borderColor)
            val imageModifier = clipped.d(y.u_2(0.5f, borderBrush, borderShape))
            // Without an image the placeholder is inset by 16 on each side. A real image gets no
            // inset.
            val imagePadding = if (key.hasImage) 0f else 16f
            ByteArrayImageKt.ByteArrayImage(iconBytes, imageModifier, d2.h_2.a, placeholder, imagePadding, composer, 36224)

            // Details column
            val fillWidth = c0.h1_2.a
            val columnModifier = c0.h1_2.b(c0.n0_2.k(modifier, 16f, 12f).d(fillWidth), 76f)
            val spacedArrangement = c0.g_2.f
            val columnPolicy = c0.q.a(spacedArrangement, f1.b_2.m, composer, 6)
            val columnKeyHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnContentModifier = xf.b_2.l(columnModifier, composer)
            composer.Z()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.j0()
            }
            r0.h_2.x(columnPolicy, setMeasurePolicy, composer)
            r0.h_2.x(columnLocals, setLocals, composer)
            r0.h_2.p(composer, columnKeyHash, setKeyHash)
            r0.h_2.t(composer, nodeUpdate)
            r0.h_2.x(columnContentModifier, setModifier, composer)

            // Name row with rename tooltip
            val titleRowModifier = c0.n0_2.q()
            val rowAlignment = f1.b_2.k
            val titleRowPolicy = c0.c1_2.a(rowArrangement, rowAlignment, composer, 48)
            val titleKeyHash = composer.T.hashCode()
            val titleLocals = composer.l()
            val titleModifier = xf.b_2.l(titleRowModifier, composer)
            composer.Z()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.j0()
            }
            r0.h_2.x(titleRowPolicy, setMeasurePolicy, composer)
            r0.h_2.x(titleLocals, setLocals, composer)
            r0.h_2.p(composer, titleKeyHash, setKeyHash)
            r0.h_2.t(composer, nodeUpdate)
            r0.h_2.x(titleModifier, setModifier, composer)
            val name = key.name
            val nameColor = com.google.android.gms.internal.measurement.j4_2.i(composer, R.color.text_primary)
            val nameModifier = c0.f1_2.a(c0.n0_2.n(modifier, 0f, 0f, 8f, 0f, 11))
            val typography = AppTypography.typography
            o0.n2_2.b(
                name, nameModifier, nameColor, 0L, 0L, null, 0L, 0, false, 0, 0,
                p2.h0_2.a(typography.l, 0L, s2.r_2.h, null, 0L, 0L, null, 16777211), composer, 0, 0, 131064
            )
            val renameTooltip = com.google.firebase.b_2.w(composer, R.string.rfid_rename_tooltip)
            val action = onAction
            val renameActionChanged = composer.f(action)
            var renameClick = composer.L()
            val empty = r0.l_2.a
            // The click object is rebuilt only when composer.f(action) reports a change or
            // composer.L() returns r0.l_2.a. Each of the three clicks (codes 0, 1, 2) has its own
            // L and g0 pair, so keep those calls in this order.
            if (renameActionChanged || renameClick === empty) {
                renameClick = RfidCardClickAction(0, action)
                composer.g0(renameClick)
            }
            // The arguments are (action, state) here but (state, action) for the notifications
            // anchor. Keep each order as written.
            val renameAnchor = z0.i.c(-2093636273, RfidTooltipContent(action, state), composer)
            BalloonTooltipKt.BalloonTooltip(renameTooltip, renameClick as () -> Unit, null, tooltipFirstState, renameAnchor, composer, 24576)
            // Pairs with the name row's Z. The icon row's Z pairs with the p(true) after the icon
            // button.
            composer.p(true)

            // Notifications row with tooltip
            val notificationsRowPolicy = c0.c1_2.a(spacedArrangement, rowAlignment, composer, 54)
            val notificationsKeyHash = composer.T.hashCode()
            val notificationsLocals = composer.l()
            val notificationsModifier = xf.b_2.l(fillWidth, composer)
            composer.Z()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.j0()
            }
            r0.h_2.x(notificationsRowPolicy, setMeasurePolicy, composer)
            r0.h_2.x(notificationsLocals, setLocals, composer)
            r0.h_2.p(composer, notificationsKeyHash, setKeyHash)
            r0.h_2.t(composer, nodeUpdate)
            r0.h_2.x(notificationsModifier, setModifier, composer)

            val iconRowModifier = c0.n0_2.q()
            val iconRowPolicy = c0.c1_2.a(rowArrangement, f1.b_2.l, composer, 54)
            val iconRowKeyHash = composer.T.hashCode()
            val iconRowLocals = composer.l()
            val iconRowContentModifier = xf.b_2.l(iconRowModifier, composer)
            composer.Z()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.j0()
            }
            r0.h_2.x(iconRowPolicy, setMeasurePolicy, composer)
            r0.h_2.x(iconRowLocals, setLocals, composer)
            r0.h_2.p(composer, iconRowKeyHash, setKeyHash)
            r0.h_2.t(composer, nodeUpdate)
            r0.h_2.x(iconRowContentModifier, setModifier, composer)
            val notificationsTitle = com.google.firebase.b_2.w(composer, R.string.notifications)
            val titleColor = com.google.android.gms.internal.measurement.j4_2.i(composer, R.color.text_primary)
            val titleStyle = typography.o
            o0.n2_2.b(
                notificationsTitle, c0.n0_2.n(modifier, 0f, 0f, 4f, 0f, 11), titleColor, 0L, 0L, null, 0L, 0, false, 0, 0,
                titleStyle, composer, 48, 0, 131064
            )
            val iconActionChanged = composer.f(action)
            var iconClick = composer.L()
            if (iconActionChanged || iconClick === empty) {
                iconClick = RfidCardClickAction(1, action)
                composer.g0(iconClick)
            }
            // Code 1 makes this icon click distinct from the two tooltip clicks, which use codes 0
            // and 2.
            o0.b1_2.f(
                iconClick as () -> Unit, c0.h1_2.e(16f), false, null, null,
                RfidCardComposables.notificationsIcon, composer, 1572912, 60
            )
            composer.p(true)

            val notificationsTooltip = com.google.firebase.b_2.w(composer, R.string.rfid_notifications_tooltip)
            val notificationsActionChanged = composer.f(action)
            var notificationsClick = composer.L()
            if (notificationsActionChanged || notificationsClick === empty) {
                notificationsClick = RfidCardClickAction(2, action)
                composer.g0(notificationsClick)
            }
            val notificationsAnchor = z0.i.c(-1540155272, RfidTooltipContent(state, action), composer)
            BalloonTooltipKt.BalloonTooltip(
                notificationsTooltip, notificationsClick as () -> Unit, null, tooltipSecondState, notificationsAnchor, composer, 24576
            )
            // These three pair with the Z calls of the notifications row, the details column and
            // the outer row. There are five Z and five p(true) calls, and they must stay balanced.
            composer.p(true)
            composer.p(true)
            composer.p(true)
        } else {
            ru.dalravel.intercom.R()
        }
    }
}
