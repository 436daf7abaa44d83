package app.intercom.ui3

import android.os.Bundle
import android.view.View
import ui.binding3.FragmentBindingProperty
import app.intercom.ui.FragmentBindingFactory
import com.google.android.material.bottomsheet.p_2
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.family_access.impl.databinding.DialogRfidNotificationsInfoBinding

class RfidNotificationsInfoDialog :
    p_2(R.layout.dialog_rfid_notifications_info) {

    private val binding: DialogRfidNotificationsInfoBinding by FragmentBindingProperty(8, FragmentBindingFactory(8))

    /**
     * Uses the same no-background bottom-sheet style as RfidChangeNameDialog.
     */
    override fun getTheme(): Int = R.style.Theme_Intercom_BottomSheetDialog12_NoBackground

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The h_2 click handler gets code 11 here; RfidChangeNameDialog's button uses code 10 with
        // the same class.
        binding.button.setOnClickListener(androidx.media3.ui.h_2(11, this))
    }
}
