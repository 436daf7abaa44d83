/*
 * Collects independent static helpers for views, drawables, files, byte decoding, HTTP bodies,
 * navigation, dependency lookup and database schema reads. Most take everything they need as
 * arguments and return a new value without touching shared state. The one shared value is the
 * mutable sharedDrawableCache slot, which no method here reads or writes. createCustomSnackbar is
 * the longest path: it inflates a custom layout into the snackbar view, fills and shows or hides
 * its children from the config, and calls snackbar.g() only once every child is set up.
 */
package app.util2

import android.app.Activity
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.fragment.app.k0_2
import com.google.android.material.snackbar.Snackbar.SnackbarLayout
import io.ktor.utils.io.g0_2
import java.io.File
import java.io.IOException
import ru.dalravel.intercom.R
import home.DownloadState
import home.DownloadStateReady
import home.HomeViewModel
import cache.DrawableCache
import app.http.response.ByteArrayHttpResponse
import app.http.response.HttpResponseBase
import animation.PlacesSyncHolder
import ui.CustomSnackbarConfig
import ui.SwitchClickListener
import util.ScreenIds
import navigation.NavigationHelper
import dimens.dpToPx

/**
 * The direction code picks the axis and sign for animateTranslation. 0 slides vertically, 1 slides
 * left by negating X, and any other value slides right.
 */
class AppUtils(@JvmField val direction: Int) {
    fun animateTranslation(distance: Int, view: View): ViewPropertyAnimator {
        return when (direction) {
            0 -> view.animate().translationY(distance.toFloat())
            // Direction 1 negates the distance, so a distance of 100 targets translationX -100.
            1 -> view.animate().translationX((-distance).toFloat())
            else -> view.animate().translationX(distance.toFloat())
        }
    }

    companion object {
        @JvmStatic
        fun Activity.requireViewById2(id: Int): View {
            // On API 28 and above the lookup goes through p3.a_2.a. Below that, findViewById is
            // used, and a null result is turned into an IllegalArgumentException rather than being
            // returned.
            return if (android.os.Build.VERSION.SDK_INT >= 28) {
                p3.a_2.a(this, id)
            } else {
                val view = findViewById<View?>(id)
                view ?: throw IllegalArgumentException("ID does not reference a View inside this Activity")
            }
        }

        @JvmStatic
        fun k0_2.createCustomSnackbar(
            anchor: android.view.ViewGroup,
            config: CustomSnackbarConfig,
        ): gf.i {
            val messageRes = config.messageText
            // An empty string is passed as the text. The visible message comes from messageRes,
            // set later on the inflated title view.
            val snackbar = gf.i.f(anchor, "", config.duration)

            snackbar.i.run {
                setBackgroundTintList(
                    ColorStateList.valueOf(
                        this@createCustomSnackbar.resources.getColor(
                            R.color.background_surface,
                            null,
                        ),
                    ),
                )

                // The layout is inflated without a parent and then added at index 0, so it comes
                // before any children the snackbar view already holds.
                val inflate = layoutInflater
                    .inflate(
                        R.layout.snackbar_custom_with_button,
                        null,
                    )

                (this as SnackbarLayout).run {
                    // Padding is cleared so the custom layout fills the snackbar view to its
                    // edges.
                    setPadding(0, 0, 0, 0)
                    addView(inflate, 0)
                }

                // If getDrawable returns null, the safe call makes the background null. Otherwise
                // the rounded drawable is tinted with the same surface colour as the tint list set
                // above.
                background = this@createCustomSnackbar.resources
                    .getDrawable(R.drawable.bg_rounded_dialog_12dp, null)
                    ?.apply {
                        setTint(this@createCustomSnackbar.resources.getColor(R.color.background_surface, null))
                    }

                // Looks up a child of the inflated layout and fails with its resource name when it is missing.
                fun requireChild(id: Int): View {
                    val child: View? = androidx.media3.common.audio.i.j(id, inflate)
                    return child ?: throw NullPointerException(
                        "Missing required view with ID: " + inflate.resources.getResourceName(id),
                    )
                }

                // All four children must exist. A missing one stops construction with a
                // NullPointerException that names the resource.
                val close =
                    requireChild(R.id.btnClose) as ImageView
                val space =
                    requireChild(R.id.spaceTitle) as Space
                val tv =
                    requireChild(R.id.tvSnackButton) as TextView
                val title =
                    requireChild(R.id.tvSnackTitle) as TextView

                val topMargin = config.topMargin

                (layoutParams as FrameLayout.LayoutParams).run {
                    // With NO_GRAVITY the FrameLayout places the view at top-start, so the top
                    // margin alone sets its vertical offset.
                    gravity = Gravity.NO_GRAVITY
                    // A positive topMargin is used as is, while null or non-positive falls back to
                    // dpToPx(32), and dpToPx(8) is always added. So 40 gives 40 + dpToPx(8), and 0
                    // gives dpToPx(32) + dpToPx(8).
                    this.topMargin = (if ((topMargin ?: 0) > 0) topMargin!! else dpToPx(32)) + dpToPx(8)
                    // The params are assigned back so that the changed margin and gravity take
                    // effect on the view.
                    layoutParams = this
                }

                val buttonRes = config.buttonText

                // The title only becomes visible when a message resource is given. Without one it
                // keeps whatever visibility the layout declares, though its gravity is still set.
                messageRes?.let { titleMessageRes ->
                    title.run {
                        setText(titleMessageRes.toInt())
                        visibility = View.VISIBLE
                    }
                }
                title.gravity = config.messageGravity

                buttonRes?.let { buttonTextResId ->
                    tv.run {
                        setText(buttonTextResId.toInt())
                        visibility = View.VISIBLE
                    }
                }
                tv.setOnClickListener(com.skydoves.balloon.b_2(3, config, snackbar))

                // The spacer shows only when both a message and a button text are present. A
                // message with no button gives GONE.
                val spaceVisibility = if (buttonRes != null && messageRes != null) View.VISIBLE else View.GONE

                space.visibility = spaceVisibility
                close.run {
                    visibility = if (config.showCloseButton) View.VISIBLE else View.GONE
                    setOnClickListener(SwitchClickListener(snackbar, 0))
                }

                // This call is placed last, after all children and listeners are configured.
                snackbar.g()
            }
            return snackbar
        }

        @JvmStatic
        fun layerDrawables(first: Drawable?, second: Drawable?, width: Int, height: Int): Drawable? {
            // If either drawable is null the other is returned unchanged, so two nulls give null
            // and no LayerDrawable is built.
            if (first == null) {
                return second
            } else if (second == null) {
                return first
            }

            val layerWidth: Int
            val layerHeight: Int
            // A width or height of -1 means the size is taken from second's intrinsic value. If
            // second also reports -1, first's intrinsic value is used instead.
            if (width == -1) {
                if (second.intrinsicWidth == -1) {
                    layerWidth = first.intrinsicWidth
                } else {
                    layerWidth = second.intrinsicWidth
                }
            } else {
                layerWidth = width
            }

            if (height == -1) {
                if (second.intrinsicHeight == -1) {
                    layerHeight = first.intrinsicHeight
                } else {
                    layerHeight = second.intrinsicHeight
                }
            } else {
                layerHeight = height
            }

            // A layer larger than first in either dimension is shrunk to fit inside first with the
            // requested aspect ratio kept. With first at 100x50, a 200x200 request (aspect 1 < 2)
            // gives 50x50. A 400x100 request (aspect 4 ≥ 2) gives width 100 and height 100/4 = 25.
            return if (layerWidth > first.intrinsicWidth || layerHeight > first.intrinsicHeight) {
                var width2: Int
                var height2: Int
                val targetAspect: Float = layerWidth.toFloat() / layerHeight.toFloat()
                if (targetAspect >= first.intrinsicWidth.toFloat() / first.intrinsicHeight.toFloat()) {
                    width2 = first.intrinsicWidth
                    height2 = ((width2 / targetAspect).toInt())
                } else {
                    height2 = first.intrinsicHeight
                    width2 = (targetAspect * height2.toFloat()).toInt()
                }

                // Only layer 1, the second drawable, is resized and centred. The first keeps the
                // bounds of the whole LayerDrawable.
                val layers = LayerDrawable(arrayOf(first, second))
                layers.setLayerSize(1, width2, height2)
                layers.setLayerGravity(1, Gravity.CENTER)
                layers
            } else {
                val layers = LayerDrawable(arrayOf(first, second))
                layers.setLayerSize(1, layerWidth, layerHeight)
                layers.setLayerGravity(1, Gravity.CENTER)
                layers
            }
        }

        @JvmStatic
        fun Drawable?.applyTint(tint: ColorStateList?, mode: PorterDuff.Mode?): Drawable? {
            if (this == null) {
                return null
            }
            var drawable: Drawable? = this
            if (tint != null) {
                // mutate is called before tinting so the tint does not reach other drawables that
                // share constant state. Without a tint, the original instance is returned and mode
                // is ignored.
                drawable = mutate()
                drawable.setTintList(tint)
                if (mode != null) {
                    drawable.setTintMode(mode)
                }
            }
            return drawable
        }

        @JvmStatic
        fun extractColorStateList(drawable: Drawable?): ColorStateList? {
            // A ColorDrawable yields a single-colour list. ColorStateListDrawable only exists from
            // API 29, hence the version check before the type test. Any other drawable gives null.
            return if (drawable is ColorDrawable) {
                ColorStateList.valueOf(drawable.color)
            } else if (android.os.Build.VERSION.SDK_INT >= 29 && drawable is ColorStateListDrawable) {
                drawable.getColorStateList()
            } else {
                null
            }
        }

        @JvmStatic
        fun diagnoseFileError(file: File, e: IOException): IOException {
            // A parent that is null or does not exist returns immediately. Otherwise the branches
            // check whether the parent is a file and whether it can be read and written, and each
            // branch wraps the error through wrapFileException.
            val parent = file.parentFile ?: return wrapFileException(file, e)

            if (!parent.exists()) {
                return wrapFileException(file, e)
            }

            if (parent.isFile) {
                if (parent.canRead()) {
                    if (parent.canWrite()) {
                        return wrapFileException(file, e)
                    } else {
                        return wrapFileException(file, e)
                    }
                } else {
                    if (parent.canWrite()) {
                        return wrapFileException(file, e)
                    } else {
                        return wrapFileException(file, e)
                    }
                }
            } else {
                if (parent.canRead()) {
                    if (parent.canWrite()) {
                        return wrapFileException(file, e)
                    } else {
                        return wrapFileException(file, e)
                    }
                } else {
                    if (parent.canWrite()) {
                        return wrapFileException(file, e)
                    } else {
                        return wrapFileException(file, e)
                    }
                }
            }
        }

        @JvmStatic
        fun wrapFileException(file: File, e: IOException): IOException {
            val builder = StringBuilder("Inoperable file:")
            // If canonicalPath throws, neither path nor free space is appended, and a fixed note
            // is added instead. The original exception stays attached as the cause.
            try {
                builder.append(" canonical[" + file.canonicalPath + "]")
                builder.append(" freeSpace[" + file.freeSpace + "]")
            } catch (ignored: IOException) {
                builder.append(" failed to attach additional metadata")
            }
            return IOException(builder.toString(), e)
        }

        @JvmStatic
        fun zigzagDecodeLong(l: Long): Long {
            // Zigzag decoding maps 0, 1, 2, 3, 4 back to 0, -1, 1, -2, 2. For 3, ushr gives 1 and
            // -(3 and 1) is -1 with all bits set, so 1 xor -1 = -2.
            return (l ushr 1) xor -(l and 1)
        }

        @JvmStatic
        fun zigzagDecodeInt(value: Int): Int {
            // This is the same mapping on 32 bits. For 4, ushr gives 2 and -(4 and 1) is 0, so the
            // result is 2.
            return (value ushr 1) xor -(value and 1)
        }

        @JvmStatic
        suspend fun readBodyBytes(response: HttpResponseBase): ByteArrayHttpResponse {
            val packet = g0_2.j(response.response().channel())
            val bytes = jp.j_2.f(packet, -1)
            // The new response keeps the original request, headers and underlying response, and
            // adds the bytes read from its channel.
            return ByteArrayHttpResponse(response.request, response.headers(), response.response(), bytes)
        }

        @JvmStatic
        fun q7.b0_2.navigateWithPreviousPage(
            integer: Int?,
            navOptionsLambda: (q7.e0_2) -> Unit = PlacesSyncHolder(9),
        ) {
            // The previous page is passed in the arguments under the key previousPage and may be
            // null. The caller's lambda edits a fresh q7.e0_2, whose fields are then copied into
            // q7.d0_2, so only changes made inside the lambda count.
            NavigationHelper.navigate(
                this,
                ScreenIds.destination,
                fd.e_2.b("previousPage" to integer),
                q7.e0_2().let { builder ->
                    navOptionsLambda(builder)
                    q7.d0_2(
                        builder.b,
                        builder.c,
                        builder.d,
                        builder.e,
                        builder.f,
                        builder.a.a,
                        builder.a.b,
                        builder.a.c,
                        builder.a.d,
                    )
                },
            )
        }

        @JvmStatic
        fun clipOutlineToPath(outline: Outline, path: Path) {
            val sdkInt = android.os.Build.VERSION.SDK_INT
            // API 30 and above use qe.b_2.a. API 29 uses qe.a_2.a and swallows an
            // IllegalArgumentException. Below 29, only convex paths are passed on, so a concave
            // path leaves the outline as it was.
            if (sdkInt >= 30) {
                qe.b_2.a(outline, path)
            } else if (sdkInt >= 29) {
                try {
                    qe.a_2.a(outline, path)
                } catch (e: IllegalArgumentException) {
                    // The path is rejected; the outline stays unchanged.
                }
            } else if (path.isConvex) {
                qe.a_2.a(outline, path)
            }
        }

        @JvmStatic
        fun newRequest(requestId: Int, state: DownloadState): HomeViewModel {
            // Whatever state is given, each instance gets a fresh DownloadStateReady as its third
            // argument.
            return HomeViewModel(requestId, state, DownloadStateReady())
        }

        @JvmField
        var sharedDrawableCache: DrawableCache? = null

        @JvmStatic
        fun getKoinApplication(componentCallbacks: ComponentCallbacks): qu.u_2 {
            // A component implementing tr.a_2 supplies its own instance. Any other component falls
            // back to ur.a_2.b and fails with IllegalStateException when that is null.
            return if (componentCallbacks is tr.a_2) {
                componentCallbacks.a()
            } else {
                ur.a_2.b ?: throw IllegalStateException("KoinApplication has not been started")
            }
        }

        @JvmStatic
        fun Byte.isNotContinuationByte(): Boolean {
            // UTF-8 continuation bytes are 0x80 to 0xBF, which are -128 to -65 as signed bytes. So
            // -65 gives false, while 65 or -64 gives true.
            return this > -65
        }

        @JvmStatic
        fun ceilToInt(value: Float): Int {
            // The value is raised with ceil and then rounded to an Int. So 2.1 gives 3, 3.0 stays
            // 3, and -2.7 gives -2.
            return Math.round(Math.ceil(value.toDouble()).toFloat())
        }

        @JvmStatic
        fun readIndexInfo(connection: o8.a_2, name: String, unique: Boolean): k8.j_2? {
            // SQLite's index_xinfo also lists auxiliary columns. The name is wrapped in backticks
            // so that names with special characters still parse.
            val statement = connection.w0("PRAGMA index_xinfo(`$name`)")
            return statement.use {
                val seqnoIndex = lq.d_2.d(statement, "seqno")
                val cidIndex = lq.d_2.d(statement, "cid")
                val nameIndex = lq.d_2.d(statement, "name")
                val descIndex = lq.d_2.d(statement, "desc")

                // If any expected result column is missing, the result is null rather than a
                // partial description. The use block still closes the statement.
                if (seqnoIndex == -1) return@use null
                if (cidIndex == -1) return@use null
                if (nameIndex == -1) return@use null
                if (descIndex == -1) return@use null

                // Both maps are keyed by seqno, so each column stays paired with its order. A
                // repeated seqno keeps its last value.
                val columnsBySeqno = LinkedHashMap<Int, String>()
                val ordersBySeqno = LinkedHashMap<Int, String>()

                while (statement.q0()) {
                    // Only rows with a non-negative cid are columns of the index.
                    if (statement.getLong(cidIndex).toInt() < 0) continue

                    val seqno = statement.getLong(seqnoIndex).toInt()
                    val columnName = statement.k0(nameIndex)
                    // A non-zero desc value marks a descending column, and 0 gives ASC.
                    val order = if (statement.getLong(descIndex) > 0L) "DESC" else "ASC"

                    columnsBySeqno.put(seqno, columnName)
                    ordersBySeqno.put(seqno, order)
                }

                // Sorting by seqno restores index order whatever order the rows came in. Rows with
                // seqno 1 to b and 0 to a give [a, b].
                val columns = columnsBySeqno.entries
                    .sortedBy { it.key }
                    .map { it.value }
                    .toList()

                val orders = ordersBySeqno.entries
                    .sortedBy { it.key }
                    .map { it.value }
                    .toList()

                k8.j_2(name, unique, columns, orders)
            }
        }

        @JvmStatic
        fun foreignKeys(statement: o8.c_2): List<k8.g_2> {
            val idIndex = lq.d_2.d(statement, "id")
            val seqIndex = lq.d_2.d(statement, "seq")
            val fromIndex = lq.d_2.d(statement, "from")
            val toIndex = lq.d_2.d(statement, "to")

            return buildList<k8.g_2> {
                while (statement.q0()) {
                    val id = statement.getLong(idIndex).toInt()
                    val seq = statement.getLong(seqIndex).toInt()
                    val from = statement.k0(fromIndex)
                    val to = statement.k0(toIndex)
                    // Each row becomes one entry, so a composite key with several seq rows yields
                    // several entries sharing one id. The list is then sorted by k8.g_2's own
                    // ordering rather than kept in read order.
                    add(k8.g_2(from, id, seq, to))
                }
            }.sorted()
        }

        @JvmStatic
        fun createComponent(name: String, version: String): rg.a_2<*> {
            val component = yh.a_2(name, version)
            // Fields b and f are set on the builder before b() finishes it. The yh.a_2 value is
            // created eagerly from name and version.
            return rg.a_2.a(yh.a_2::class.java).apply {
                b = 1
                f = o5.c_2(component)
            }.b()
        }

        @JvmStatic
        fun createComponentWithContext(name: String, extractor: yh.d_2): rg.a_2<*> {
            // Unlike createComponent, this also calls a with an entry made from Context, and it
            // passes name with the extractor instead of a prebuilt value.
            return rg.a_2.a(yh.a_2::class.java).apply {
                b = 1
                this.a(rg.i.a(Context::class.java))
                f = com.google.firebase.messaging.g_2(15, name, extractor)
            }.b()
        }

        @JvmStatic
        fun IntArray.withCheckedState(): IntArray {
            val count = size
            // Search for presence of the checked state attribute.
            // Since 0 is not a valid Android resource identifier, it can be used as a sentinel
            // and replaced by the checked state attribute identifier if found. If no sentinel is
            // present, extend the array by 1 and set the last element to the checked state.
            for (index in 0 until count) {
                val item = this[index]
                if (item == android.R.attr.state_checked) {
                    // An array that already holds state_checked is returned as the same instance,
                    // not a copy.
                    return this
                } else if (item == 0) {
                    // The input is cloned and left unmodified. For example, [x, 0] becomes [x,
                    // state_checked], and only the first 0 is replaced.
                    val copy = this.clone()
                    copy[index] = android.R.attr.state_checked
                    return copy
                }
            }
            // With neither a sentinel nor the checked state, [x, y] becomes [x, y, state_checked],
            // and an empty array becomes a single-element array.
            val copy = this.copyOf(count + 1)
            copy[count] = android.R.attr.state_checked
            return copy
        }
    }
}
