/*
 * A bottom sheet that shows the notifications info layout in the same no-background theme as the
 * rename dialog and closes from its single button.
 */
package app.intercom.ui3

import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.androidbroadcast.vbpd.viewBinding
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.family_access.impl.databinding.DialogRfidNotificationsInfoBinding

class RfidNotificationsInfoDialog :
    BottomSheetDialogFragment(R.layout.dialog_rfid_notifications_info) {

    private val binding: DialogRfidNotificationsInfoBinding by viewBinding(DialogRfidNotificationsInfoBinding::bind)

    override fun getTheme(): Int = R.style.Theme_Intercom_BottomSheetDialog12_NoBackground

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button only dismisses, and the dialog sends nothing back.
        binding.button.setOnClickListener { dismiss() }
    }
}
