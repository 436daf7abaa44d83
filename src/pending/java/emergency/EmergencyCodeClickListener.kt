/*
 * Click handler shared by the emergency code dialog's buttons, with behavior chosen by the action
 * number given at construction: 0 copies the code, 1 shares it, and any other value dials a
 * number. It reads the dialog's context, strings, view model and binding, so it needs the dialog
 * attached with its view.
 */
package emergency

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.dalravel.intercom.R

class EmergencyCodeClickListener(
    private val other: EmergencyCodeBottomSheetDialog,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Any exception while copying, including a failed cast, is swallowed, and the
                // button label then stays unchanged.
                try {
                    val clipboard = other.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    val clip = ClipData.newPlainText(other.getString(R.string.access_code), other.viewModel.emergencyCode.toString())
                    clipboard?.setPrimaryClip(clip)
                    // A toast is emitted only up to API S_V2, because from Android 13 the system
                    // shows its own confirmation for clipboard copies.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                        val viewModel = other.viewModel
                        viewModel.viewModelScope.launch {
                            viewModel.stateFlow.emit(R.string.copied_text_uppercase)
                        }
                    }
                    other.binding.tvBtnCopyCode.setText(R.string.copied_text)
                } catch (e: Exception) {
                    // Copy failures are ignored
                }
            }
            1 -> {
                val viewModel = other.viewModel
                viewModel.viewModelScope.launch {
                    viewModel.shareAccessCode()
                }
            }
            else -> {
                val call = Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + "+70000000000"))
                other.startActivity(call)
            }
        }
    }
}
