/*
 * Drives the screen for inviting a guest by phone. The user types a number or picks one from
 * contacts, chooses an apartment from a dropdown and presses continue. The view model belongs to
 * the parent fragment, so the phone text, the selected address, the retry countdown and the
 * continue-button flag live there and are shared with other screens under the same parent. Result
 * launchers are registered in onCreate, and listeners and flow collectors are set up in
 * onViewCreated. Events from the view model come back as navigation to the verification or error
 * page, or as a toast.
 */
package ru.dalravel.intercom.feature.familyaccess.grant_access.sms

import android.Manifest
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dev.androidbroadcast.vbpd.viewBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.PhoneMaskTextWatcher
import ru.dalravel.intercom.core.navigation.NavGraphDestinations
import ru.dalravel.intercom.core.navigation.navigateSafe
import ru.dalravel.intercom.core.resources.getMessageText
import ru.dalravel.intercom.feature.familyaccess.R
import ru.dalravel.intercom.feature.familyaccess.databinding.FragmentInviteUserBinding
import ru.dalravel.intercom.feature.familyaccess.grant_access.AddressAdapter
import ru.dalravel.intercom.feature.familyaccess.grant_access.AddressItem
import ru.dalravel.intercom.feature.familyaccess.grant_access.GrantAccessViewModel
import ru.dalravel.intercom.feature.familyaccess.grant_access.SmsEvent

internal class InviteUserFragment : Fragment(R.layout.fragment_invite_user) {

    private val binding by viewBinding(FragmentInviteUserBinding::bind)
    /**
     * Scoped to the parent fragment's store, so every screen under that parent sees the same
     * GrantAccessViewModel instance and its state.
     */
    private val viewModel: GrantAccessViewModel by viewModel(ownerProducer = { parentFragment as ViewModelStoreOwner })

    // ---------- Contacts picking ----------

    private lateinit var readContactPermissionLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var pickContactLauncher: ActivityResultLauncher<Void?>

    // ---------- UI ----------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launchers must be registered here, before the fragment is started, as the Activity
        // Result API requires. A granted permission opens the contact picker straight away, and a
        // denial does nothing.
        readContactPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                if (permissions[Manifest.permission.READ_CONTACTS] == true) {
                    pickContactLauncher.launch(null)
                }
            }
        // A cancelled pick delivers a null Uri and is ignored.
        pickContactLauncher = registerForActivityResult(ActivityResultContracts.PickContact()) { contactUri ->
            if (contactUri == null) return@registerForActivityResult
            val phone = provideContactPhone(contactUri)
            // The error is reported and the field keeps its current text when no number is found.
            if (phone.isNullOrEmpty()) {
                viewModel.onSmsError(getString(R.string.get_contact_number_error))
                return@registerForActivityResult
            }
            binding.etPhoneNumber.setText(phone)
            // Moves the cursor to the end of the text the field holds after setText. If the text
            // is null, the cursor goes to position 0.
            binding.etPhoneNumber.setSelection(binding.etPhoneNumber.text?.length ?: 0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUi()
        provideUiChanges()
        // Runs after the collectors are set up in provideUiChanges, so countdown values emitted by
        // the restarted timer reach an already-observing screen.
        startTimer()
    }

    private fun startTimer() {
        // getInt returns 0 for a missing key, so previousPage is null only when there is no parent
        // or it has no arguments. The countdown restarts only when the user came back from the
        // verification destination.
        val previousPage = parentFragment?.arguments?.getInt("previousPage")
        if (previousPage != null && previousPage == NavGraphDestinations.Dest.verify) {
            viewModel.startTimer()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setUi() {
        binding.etPhoneNumber.apply {
            // Added before the reporting watcher below. Listeners run in the order they were
            // added, so the mask handles each edit first.
            addTextChangedListener(PhoneMaskTextWatcher(binding.etPhoneNumber))
            setUpRightDrawableListeners()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // no-op
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // no-op
                }

                override fun afterTextChanged(p0: Editable?) {
                    // Reads the field itself rather than p0. The view model gets the full current
                    // text after every change, including changes made by setText after a contact
                    // pick.
                    viewModel.onPhoneUpdate(binding.etPhoneNumber.text.toString())
                }
            })
        }

        binding.btnOpenContacts.setOnClickListener {
            readContactPermissionLauncher.launch(arrayOf(Manifest.permission.READ_CONTACTS))
        }

        binding.btnContinue.setOnClickListener {
            // While the countdown is above zero, the request is blocked and a dialog shows the
            // remaining value. For example, with 30 left, please_try_again_in is formatted with
            // 30. At zero or null, the view model handles the continue action.
            val currentTime = viewModel.currentTime.value
            if (currentTime != null && currentTime > 0) {
                MaterialAlertDialogBuilder(
                    requireContext(),
                    R.style.ThemeOverlay_Intercom_MaterialAlertDialog
                )
                    .setTitle(R.string.requests_exceeded)
                    .setMessage(getString(R.string.please_try_again_in, currentTime))
                    .setPositiveButton(R.string.good) { dialog, id ->
                        dialog.cancel()
                    }
                    .show()
            } else {
                viewModel.onSmsContinueClicked()
            }
        }

        // The apartment field acts only as a selector. A tap opens the list, and a long press is
        // consumed so that no text selection starts.
        binding.etApartment.apply {
            setDropDownBackgroundResource(R.drawable.bg_rounded_dropdown_12dp)
            setOnClickListener {
                showDropDown()
            }
            setOnLongClickListener {
                // consume the long click so no text selection starts
                return@setOnLongClickListener true
            }
            hint = getString(R.string.select_address)
        }
    }

    private fun provideUiChanges() {
        with(viewModel) {
            updateEditTextEvent
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .onEach { binding.etApartment.isSelected = binding.etApartment.isPopupShowing }
                .launchIn(viewLifecycleOwner.lifecycleScope)

            isSmsContinueButtonAllowed
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .onEach {
                    // Enabling is posted 50 ms later. Each emission posts its own update, so the
                    // last one posted decides the final state.
                    binding.btnContinue.run { postDelayed({ isEnabled = it }, 50) }
                }.launchIn(viewLifecycleOwner.lifecycleScope)

            viewLifecycleOwner.lifecycleScope.launch {
                // Collection stops when the view drops below STARTED and restarts from the current
                // list when it returns. Each emission rebuilds the dropdown.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch {
                        apartmentsList.collect { apartmentList -> setupApartmentsDropDown(apartmentList)  }
                    }

                }
            }

            // Navigation and toast events are collected only while the view is at least STARTED.
            events
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .onEach(::provideEvent)
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    /**
     * SmsEvent is handled exhaustively. Both navigations pass string keys in a bundle, and the
     * destination screen reads its arguments by these names.
     */
    private fun provideEvent(it: SmsEvent) {
        when (it) {
            SmsEvent.NavigateToErrorPage -> {
                findNavController().navigateSafe(
                    NavGraphDestinations.Action.toRequestState,
                    bundleOf("requestState" to "error")
                )
            }

            is SmsEvent.NavigateToCodeVerification -> {
                findNavController().navigateSafe(
                    NavGraphDestinations.Action.toVerify,
                    bundleOf(
                        "apartmentId" to it.apartmentId,
                        "guestPhone" to it.number
                    )
                )
            }
            is SmsEvent.ShowMessage -> {
                Toast.makeText(
                    requireContext(), it.message.getMessageText(requireContext()),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * With a null list or no selected item, the field is cleared, the label shows the generic
     * prompt and the remaining invites are reset to 0. Otherwise the label is formatted from the
     * selection. For example, 2 guest phones and 3 remaining invites give invited_user_count
     * formatted with 2 and 3. A new adapter is set only for a non-null list, so a null list leaves
     * the old items in place.
     */
    fun setupApartmentsDropDown(apartments: List<AddressItem>?) {
        val selectedApartment = apartments?.find { it.isSelected }
        if (selectedApartment == null) {
            binding.etApartment.setText("")
            binding.tvApartment.text = getString(R.string.address_for_sharing)
            viewModel.setRemainingInvites(0)
        } else {
            binding.etApartment.setText(selectedApartment.address)
            binding.tvApartment.text = String.format(
                getString(R.string.invited_user_count),
                selectedApartment.guestPhones.size,
                selectedApartment.remainingInvites
            )
            viewModel.setRemainingInvites(selectedApartment.remainingInvites)
        }

        if (apartments != null) {
            binding.etApartment.setAdapter(
                AddressAdapter(
                    requireActivity(),
                    R.layout.item_dropdown_apartment,
                    apartments,
                    ::onAddressSelected
                )
            )
        }
    }

    /**
     * Passed to AddressAdapter as its selection callback. It closes the popup before forwarding
     * the index, and the view model then emits an updated list that setupApartmentsDropDown
     * renders.
     */
    fun onAddressSelected(index: Int) {
        binding.etApartment.dismissDropDown()
        viewModel.onAddressSelected(index)
    }

    /**
     * Finds the phone number in two queries. The picked contact Uri gives _ID and
     * HAS_PHONE_NUMBER. Then the phone table is searched by CONTACT_ID, and the first row's DATA1
     * goes through the view model's cleanContactNumber. The method returns null when the Uri is
     * null, the first cursor is empty, the contact has no number, or the phone query has no rows.
     */
    @SuppressLint("Range")
    private fun provideContactPhone(contactUri: Uri?): String? {
        var phoneNumber: String? = null
        if (contactUri != null) {
            val projection = arrayOf(
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER,
            )
            requireContext().contentResolver.query(contactUri, projection, null, null, null)?.let { cursor ->
                var contactId: String? = null
                if (cursor.moveToFirst()) {
                    contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID))
                    val hasNumber =
                        cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER))
                    // The first cursor is closed before the second query opens, so the two cursors
                    // are never open at the same time.
                    cursor.close()
                    if (contactId != null && hasNumber > 0) {
                        requireContext().contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            arrayOf(contactId),
                            null
                        )
                            ?.let { phoneCursor ->
                                if (phoneCursor.moveToFirst()) {
                                    phoneNumber =
                                        phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1))
                                    phoneCursor.close()
                                    // The cleaned value is what is returned, and the picker
                                    // callback treats an empty result the same as a missing
                                    // number.
                                    phoneNumber = viewModel.cleanContactNumber(phoneNumber!!)
                                }
                            }
                    }
                }
            }
        }

        return phoneNumber
    }
}
