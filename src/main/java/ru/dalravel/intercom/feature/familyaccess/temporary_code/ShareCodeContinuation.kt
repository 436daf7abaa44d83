/*
 * Applies one result to MiveNorFragment, chosen by mode. Mode 0 takes the code list, submits it to
 * the adapter and toggles the empty message. Mode 1 takes a pair and shares it as plain text
 * through a chooser. Other modes take an error key and show an error dialog; a null key shows
 * nothing.
 */
package ru.dalravel.intercom.feature.familyaccess.temporary_code

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.mivenor.MiveNorItem
import ru.dalravel.intercom.feature.familyaccess.R

class ShareCodeContinuation(
    private val mode: Int,
    private val value: Any?,
    private val fragment: MiveNorFragment,
) {

    fun execute() {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<MiveNorItem>?
                fragment.miveNorAdapter.submitList(list)
                // A null or empty list shows the empty message; a list of two items hides it.
                fragment.bind.tvEmpty.visibility =
                    if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
            1 -> {
                // value must be a Pair here; if either part is null, nothing is shared.
                val result = value as Pair<*, *>
                val first = result.first
                val second = result.second
                if (first != null && second != null) {
                    val intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(
                            Intent.EXTRA_TEXT,
                            String.format(fragment.getString(R.string.my_temporary_code), result.first, second),
                        )
                        type = "text/plain"
                    }
                    try {
                        fragment.startActivity(Intent.createChooser(intent, "Поделиться:"))
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(
                            fragment.requireContext(),
                            fragment.getString(R.string.suitable_applications_not_found),
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }
            }
            else -> {
                val action = value as String?
                if (action != null) {
                    val title: Int
                    val message: Int
                    // Only the exact key "deleteError" picks the delete texts; any other non-null
                    // string gets the generation texts.
                    if (action == "deleteError") {
                        title = R.string.error_while_deleting_code
                        message = R.string.error_while_deleting_code_message
                    } else {
                        title = R.string.error_while_generating_code
                        message = R.string.error_while_generating_code_message
                    }
                    val dialogBuilder = MaterialAlertDialogBuilder(
                        fragment.requireContext(),
                        R.style.ThemeOverlay_Intercom_MaterialAlertDialog,
                    )
                    dialogBuilder.setTitle(title)
                    dialogBuilder.setMessage(message)
                    // A null listener leaves the button only to close the dialog.
                    dialogBuilder.setPositiveButton(R.string.understand, null)
                    dialogBuilder.show()
                }
            }
        }
    }
}
