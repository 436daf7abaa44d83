package ru.dalravel.intercom.core.resources

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.google.android.material.snackbar.Snackbar
import ru.dalravel.intercom.core.resources.databinding.SnackbarCustomWithButtonBinding

/**
 * A snackbar at the top of [view] (below [topMargin], the status bar, when known) with a message
 * and a button that runs [onClick] and dismisses it; [showCloseButton] adds a cross.
 */
fun showCustomSnackBarWithButton(
    view: View,
    duration: Int,
    messageRes: Int,
    buttonRes: Int,
    topMargin: Int?,
    messageGravity: Int,
    showCloseButton: Boolean,
    onClick: () -> Unit,
): Snackbar {
    val snackBinding = SnackbarCustomWithButtonBinding.inflate(android.view.LayoutInflater.from(view.context))
    val snackbar = Snackbar.make(view, "", duration)
    val layoutSnack = snackbar.view as Snackbar.SnackbarLayout
    (layoutSnack.layoutParams as? FrameLayout.LayoutParams)?.let {
        it.gravity = Gravity.TOP
        it.topMargin = (topMargin ?: 0) + 8.dp
        layoutSnack.layoutParams = it
    }
    layoutSnack.setPadding(0, 0, 0, 0)
    layoutSnack.addView(snackBinding.root, 0)
    snackBinding.tvSnackTitle.setText(messageRes)
    snackBinding.tvSnackTitle.gravity = messageGravity
    snackBinding.tvSnackButton.setText(buttonRes)
    snackBinding.tvSnackButton.setOnClickListener {
        onClick()
        snackbar.dismiss()
    }
    snackBinding.btnClose.isVisible = showCloseButton
    snackBinding.btnClose.setOnClickListener { snackbar.dismiss() }
    snackbar.show()
    return snackbar
}
