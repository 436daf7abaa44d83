/*
 * Shared Compose building blocks: a blurred image, a top-anchored snackbar host, a dialog body,
 * labelled text with optional buttons, styled buttons and a top app bar. blurredImage picks one of
 * two blur paths by API level. blurredBitmap decodes the bytes and blurs the bitmap's pixels
 * before handing it to the Coil loader. blurredBitmapWithState keeps a remembered flag that drops
 * the blur modifier once loading fails. Several composables build on others: contentSection shows
 * badge, which draws styledText; titledTextWithButton uses actionButton; topAppBar uses plainText.
 */
package app.compose.lambdas

import android.graphics.BitmapFactory
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.colors.surfaceColor
import app.compose.theme.appTypography
import coil3.compose.AsyncImage
import ru.dalravel.intercom.R

/**
 * An empty composable body; titledTextWithButton passes it as the IconButton content, so that
 * button draws nothing inside itself.
 */
val firstCachedLambda: @Composable () -> Unit = {}

val secondCachedLambda: @Composable () -> Unit = {}

val thirdCachedLambda: @Composable () -> Unit = {}

/**
 * Forwards every argument unchanged to one of two implementations chosen by the running SDK level.
 */
@Composable
fun blurredImage(
    bytes: ByteArray?,
    modifier: Modifier,
    contentDescription: ContentScale,
    contentScale: Painter,
    alpha: Dp
) {
    // Modifier.blur only has an effect from API 31 on; older devices blur the bitmap with RenderScript
    if (Build.VERSION.SDK_INT < 31) {
        // Below API 31 the decoded bitmap's pixels are altered before display, so the loader
        // receives an already blurred image.
        blurredBitmap(
            bytes = bytes,
            modifier = modifier,
            contentDescription = contentDescription,
            contentScale = contentScale,
            alpha = alpha,
        )
    } else {
        // From API 31 the raw bytes go to the loader and the blur is applied while drawing.
        blurredBitmapWithState(
            bytes = bytes,
            modifier = modifier,
            contentDescription = contentDescription,
            contentScale = contentScale,
            alpha = alpha,
        )
    }
}

/**
 * Places snackbars at the top centre, 64dp below the top edge, across the full width.
 */
@Composable
fun snackbarHost(
    snackbarHostState: SnackbarHostState
) {
    Box(modifier = Modifier.fillMaxWidth().padding(top = 64.dp)) {
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.TopCenter),
        ) { data ->
            Snackbar(snackbarData = data)
        }
    }
}

/**
 * Shows a basic alert dialog whose body is badge; any dismiss request, such as a tap outside,
 * invokes content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun contentSection(
    state: AlertDialogContentState,
    content: () -> Unit
) {
    BasicAlertDialog(onDismissRequest = content, modifier = Modifier) {
        badge(state)
    }
}

/**
 * Wraps the state in a surface with the large theme shape and dialog elevation; only a
 * DialogSimpleState draws text, and any other state yields an empty surface.
 */
@Composable
fun badge(state: AlertDialogContentState) {
    // Keeps bodySmall's other attributes and overrides only its size to 14sp.
    val textStyle = appTypography.bodySmall.copy(fontSize = 14.sp)
    Surface(
        modifier = Modifier.wrapContentHeight(),
        shape = MaterialTheme.shapes.large,
        tonalElevation = AlertDialogDefaults.TonalElevation,
    ) {
        if (state is DialogSimpleState) {
            styledText(state.topText, textStyle)
        }
    }
}

/**
 * Lays out text in a row with an optional icon button, then an optional action button below; when
 * fontSize is true a 24dp icon button appears whose click calls icon.
 */
@Composable
fun titledTextWithButton(
    text: String,
    modifier: Modifier = Modifier,
    title: String?,
    onClick: () -> Unit,
    fontSize: Boolean = false,
    icon: () -> Unit
) {
    Column(modifier = modifier) {
        Row(modifier = Modifier.padding(bottom = 12.dp)) {
            Text(
                text = text,
                modifier = Modifier.padding(end = 12.dp).weight(1f),
                color = colorResource(R.color.text_primary),
                style = appTypography.bodySmall
            )
            if (fontSize) {
                IconButton(
                    onClick = icon,
                    modifier = Modifier.size(24.dp),
                    content = firstCachedLambda
                )
            }
        }
        // A null title leaves out the action button entirely; otherwise the title is its label and
        // onClick its handler.
        if (title != null) {
            actionButton(
                buttonText = title,
                onClick = onClick,
                textStyle = appTypography.bodySmall.copy(fontSize = 12.sp, lineHeight = 16.sp),
                shape = RoundedCornerShape(8.dp),
                contentPadding = PaddingValues(horizontal = 25.dp, vertical = 8.dp),
            )
        }
    }
}

/**
 * Draws one 40dp text button per item in a 40dp-high row, using each item's own text and click
 * handler.
 */
@Composable
fun itemList(
    modifier: Modifier,
    items: List<DialogButtonContentState>,
    style: TextStyle
) {
    // An empty list draws nothing, so no empty 40dp row takes up space.
    if (items.isEmpty()) return
    Row(modifier = modifier.height(40.dp)) {
        items.forEach { item ->
            TextButton(
                onClick = item.onClick,
                modifier = Modifier.size(40.dp),
                colors = ButtonDefaults.textButtonColors(
                    contentColor = if (item.isNegative) {
                        // Items flagged isNegative use the negative text colour; all others use
                        // the primary one.
                        colorResource(R.color.text_negative)
                    } else {
                        colorResource(R.color.text_primary)
                    }
                )
            ) {
                Text(text = item.text, style = style)
            }
        }
    }
}

@Composable
fun styledText(
    text: String,
    style: TextStyle
) {
    Text(
        text = text,
        color = colorResource(R.color.text_primary),
        style = style
    )
}

@Composable
fun plainText(text: String) {
    Text(
        text = text,
        color = colorResource(R.color.text_primary),
        style = appTypography.headlineSmall
    )
}

/**
 * A 36dp-high button on the accent background whose text style, shape and padding can be
 * overridden; titledTextWithButton passes a smaller 12sp style, 8dp corners and 25dp horizontal
 * padding.
 */
@Composable
fun actionButton(
    buttonText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = appTypography.bodySmall,
    shape: Shape = RoundedCornerShape(12.dp),
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
) {
    Button(
        onClick = onClick,
        modifier = modifier.height(36.dp),
        shape = shape,
        colors = ButtonColors(
            containerColor = colorResource(R.color.background_accent_themed),
            contentColor = colorResource(R.color.text_primary),
            disabledContainerColor = colorResource(R.color.background_accent_themed),
            disabledContentColor = colorResource(R.color.background_accent_themed),
        ),
        contentPadding = contentPadding,
    ) {
        Text(text = buttonText, style = textStyle)
    }
}

/**
 * Same layout as actionButton but on the field background, with fixed shape and padding and Text's
 * default style.
 */
@Composable
fun primaryButton(buttonText: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Button(
        onClick = onClick,
        modifier = modifier.height(36.dp),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonColors(
            containerColor = colorResource(R.color.background_field),
            contentColor = colorResource(R.color.text_primary),
            disabledContainerColor = colorResource(R.color.background_field),
            disabledContentColor = colorResource(R.color.background_field),
        ),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
    ) {
        Text(text = buttonText)
    }
}

/**
 * The title slot stays empty when title is null; the navigation button has no content and only
 * forwards clicks to onNavigationClick.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun topAppBar(onNavigationClick: () -> Unit, modifier: Modifier = Modifier, title: String?) {
    TopAppBar(
        title = { if (title != null) plainText(title) },
        modifier = modifier,
        navigationIcon = { IconButton(onClick = onNavigationClick) { } },
        colors = TopAppBarColors(
            containerColor = surfaceColor(),
            scrolledContainerColor = surfaceColor(),
            navigationIconContentColor = colorResource(R.color.icon_primary),
            titleContentColor = colorResource(R.color.text_primary),
            subtitleContentColor = colorResource(R.color.text_primary),
            actionIconContentColor = colorResource(R.color.icon_primary),
        ),
    )
}

/**
 * Decodes the bytes, blurs the bitmap in place when alpha is non-zero, and shows the result;
 * contentScale is used as the error painter.
 */
@Composable
fun blurredBitmap(
    bytes: ByteArray?,
    modifier: Modifier,
    contentDescription: ContentScale,
    contentScale: Painter,
    alpha: Dp
) {
    // Null bytes skip decoding and go straight to the loader as the model.
    if (bytes != null) {
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // A zero alpha or a failed decode skips the blur; after a failed decode the null bitmap is
        // passed on as the model.
        if (alpha.value != 0f && bitmap != null) {
            val context = LocalContext.current
            val renderScript = RenderScript.create(context)
            // The script later writes its output back into this same allocation, so no second
            // buffer is made.
            val inAlloc = Allocation.createFromBitmap(renderScript, bitmap)
            // ScriptIntrinsicBlur accepts radii in (0, 25]
            val radius = alpha.value.coerceIn(0.1f, 25.0f)
            // The radius comes from alpha's raw value, so 12.dp gives 12f and 40.dp is clamped to
            // 25f.
            val blurScript = ScriptIntrinsicBlur.create(renderScript, inAlloc.element)
            blurScript.setRadius(radius)
            blurScript.setInput(inAlloc)
            blurScript.forEach(inAlloc)
            // Copies the blurred pixels over the decoded bitmap, which is the object the loader
            // then displays.
            inAlloc.copyTo(bitmap)
            // Called only after the copy, so the blurred pixels are already in the bitmap when the
            // context is released.
            renderScript.destroy()
        }
        AsyncImage(
            model = bitmap,
            contentDescription = null,
            modifier = modifier,
            error = contentScale,
            contentScale = contentDescription
        )
    } else {
        AsyncImage(
            model = bytes,
            contentDescription = null,
            modifier = modifier,
            error = contentScale,
            contentScale = contentDescription
        )
    }
}

/**
 * Applies Modifier.blur while an image is loading or loaded, and removes it after a load error so
 * the error painter shows unblurred.
 */
@Composable
fun blurredBitmapWithState(
    bytes: ByteArray?,
    modifier: Modifier,
    contentDescription: ContentScale,
    contentScale: Painter,
    alpha: Dp
) {
    // Remembered across recompositions; it starts false, so the first frames are drawn blurred.
    val isEvicted = remember { mutableStateOf(false) }
    val finalModifier = if (!isEvicted.value) {
        modifier.blur(alpha)
    } else modifier
    // onError sets the flag and onSuccess clears it, so each change recomposes with the matching
    // modifier.
    AsyncImage(
        model = bytes,
        contentDescription = null,
        modifier = finalModifier,
        error = contentScale,
        onSuccess = { isEvicted.value = false },
        onError = { isEvicted.value = true },
        contentScale = contentDescription
    )
}
