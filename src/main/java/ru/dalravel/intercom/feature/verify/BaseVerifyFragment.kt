/*
 * Drives the screen where a user enters a six-digit one-time code. On Android 9 and later with
 * Play services present, it asks the SMS User Consent API for a matching message; if the user
 * consents, the SMS is parsed for the code, which is written into the input field. Every edit of
 * that field goes to VerifyViewModel, whose code LiveData comes back here and starts verification
 * once six characters are present. Progress, validity colour, the resend countdown and one-off
 * events are observed for the view's lifetime, and events become navigation, toasts or dialogs.
 * The receiver registered in onViewCreated is removed in onDestroyView.
 */
package ru.dalravel.intercom.feature.verify

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dev.androidbroadcast.vbpd.viewBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.regex.Matcher
import java.util.regex.Pattern
import ru.dalravel.intercom.core.navigation.NavGraphDestinations
import ru.dalravel.intercom.core.navigation.navigateSafe
import ru.dalravel.intercom.core.resources.getDeviceCode
import ru.dalravel.intercom.core.resources.getMessageText
import ru.dalravel.intercom.feature.verify.R
import ru.dalravel.intercom.feature.verify.VerifyViewModel.Event
import ru.dalravel.intercom.feature.verify.databinding.FragmentVerifyBinding

/**
 * Open so subclasses can override the SMS hooks, receiver teardown and getAvailableServices; the
 * layout goes to the Fragment constructor, so onCreateView is not overridden.
 */
open class BaseVerifyFragment : Fragment(R.layout.fragment_verify) {
    /**
     * Bound from the inflated view by the viewBinding delegate, so it is usable only between
     * onViewCreated and onDestroyView.
     */
    protected val binding: FragmentVerifyBinding by viewBinding(FragmentVerifyBinding::bind)
    protected val viewModel: VerifyViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Below Android 9 no consent listener is started and the code must be typed by hand;
        // unregisterReceivers repeats this version check so registration and removal stay paired.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) startSmsRetriever()
        setUi()
        provideUiChanges()
    }

    protected open fun startSmsRetriever() {
        // Start listening for SMS User Consent broadcasts from the known senders
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext()) == ConnectionResult.SUCCESS) {
            // Each call starts a separate consent request filtered to one sender name; a matching
            // SMS arrives as the SMS_RETRIEVED_ACTION broadcast handled by
            // googleSmsVerificationReceiver.
            SmsRetriever.getClient(requireContext()).startSmsUserConsent("DALRAVEL")
            SmsRetriever.getClient(requireContext()).startSmsUserConsent("Letai")
            // Registered on the activity with SmsRetriever.SEND_PERMISSION, so only a sender
            // holding that permission is delivered; it must be exported because the broadcast
            // comes from Play services, another process.
            ActivityCompat.registerReceiver(
                requireActivity(),
                googleSmsVerificationReceiver,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION,
                null,
                ContextCompat.RECEIVER_EXPORTED
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterReceivers()
        // Runs after the receiver is removed, so no new consent broadcast is handled while the
        // view model's in-progress work is cancelled.
        viewModel.onInProgressCancel()
    }

    protected open fun unregisterReceivers() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(requireContext()) == ConnectionResult.SUCCESS
        ) {
            // unregisterReceiver throws IllegalArgumentException when the receiver was never
            // registered, for example when a subclass overrides startSmsRetriever without
            // registering; the catch keeps teardown going.
            try {
                requireActivity().unregisterReceiver(googleSmsVerificationReceiver)
            } catch (e: Exception) {
                // Receiver was not registered
            }
        }
    }

    /**
     * Reacts only to SMS_RETRIEVED_ACTION with a SUCCESS status; a missing status, any other
     * status code such as a timeout, or a missing consent intent is ignored silently.
     */
    protected val googleSmsVerificationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                when (val smsRetrieverStatus =
                    IntentCompat.getParcelableExtra(intent, SmsRetriever.EXTRA_STATUS, Status::class.java)) {
                    null -> Unit
                    else -> {
                        when (smsRetrieverStatus.statusCode) {
                            CommonStatusCodes.SUCCESS -> {
                                // The consent intent opens the system dialog asking the user to
                                // share the one message; its result comes back through
                                // smsRetrieverLauncher.
                                IntentCompat.getParcelableExtra(
                                    intent,
                                    SmsRetriever.EXTRA_CONSENT_INTENT,
                                    Intent::class.java
                                )?.let { consentIntent ->
                                    try {
                                        // Start activity to show consent dialog to user
                                        smsRetrieverLauncher.launch(consentIntent)
                                    } catch (e: ActivityNotFoundException) {
                                        // No activity to show the consent dialog
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes the first run of six digits anywhere in the text, so "Code: 123456" yields "123456"
     * and "12345678" also yields "123456". It writes that to etCode, which through the TextWatcher
     * reaches the view model, and returns it. A null message, or one with fewer than six
     * consecutive digits, returns null and leaves the field alone.
     */
    protected fun parseAndSetOneTimeCode(message: String?): String? {
        val r: Pattern = Pattern.compile("\\d{6}")

        if (message != null) {
            val m: Matcher = r.matcher(message)
            if (m.find()) {
                binding.etCode.setText(m.group(0))
                return m.group(0)
            }
            return null
        } else
            return null
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created; only RESULT_OK with data is handled, so a user who declines leaves
     * the field untouched.
     */
    protected val smsRetrieverLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    result.data?.let { data ->
                        // Get SMS message contents
                        val message =
                            data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                        parseAndSetOneTimeCode(message)
                    }
                }
            }
        }

    private fun setUi() {
        with(binding) {
            with(toolbar) {
                val navController = findNavController()
                // The fallback listener returns false, so a failed navigate-up is reported as not
                // handled; setOpenableLayout(null) means no drawer is involved.
                val appBarConfiguration = AppBarConfiguration.Builder(findNavController().graph)
                    .setOpenableLayout(null)
                    .setFallbackOnNavigateUpListener { false }
                    .build()
                setupWithNavController(navController, appBarConfiguration)
            }
            // When both apartmentId and guestPhone are set the hint shows guestPhone; otherwise it
            // shows phoneNumber, each passed through formatPhoneNumber.
            tvHint.text = if (viewModel.apartmentId != null && viewModel.guestPhone != null)
                String.format(getString(R.string.enter_code_hint), formatPhoneNumber(viewModel.guestPhone))
            else
                String.format(getString(R.string.enter_code_hint), formatPhoneNumber(viewModel.phoneNumber))
            with(etCode) {
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Every edit, including setText from SMS parsing or from the code
                        // observer, reaches onCodeEnter; in this class it is the one path from the
                        // field into the view model.
                        viewModel.onCodeEnter(s.toString())
                    }
                })
            }
            // The keyboard is shown only if focus was actually taken; the window mode then keeps
            // it visible when the window regains focus.
            if (binding.etCode.requestFocus()) {
                val imm =
                    activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.etCode, InputMethodManager.SHOW_IMPLICIT)
                activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
            btnResendCode.setOnClickListener {
                viewModel.onResendCodeClick(
                    deviceId = getDeviceCode()
                )
            }
        }
    }

    private fun provideUiChanges() {
        with(viewModel) {
            with(viewLifecycleOwner) {
                // The comparison stops a feedback loop: setText would fire the TextWatcher again
                // and push the same code back to the view model. Lengths 0 to 5 reset the error
                // colour, exactly 6 starts verification, and longer values do nothing.
                code.observe(this) { code ->
                    if (binding.etCode.text.toString() != code) binding.etCode.setText(code)
                    when (code.length) {
                        in 0 until 6 -> viewModel.isCodeValid.value = true
                        // getAvailableServices, the device code and the application context are
                        // handed to the view model as they are; the context is null if the
                        // fragment is detached.
                        6 -> viewModel.onVerifyClick(
                            getAvailableServices(),
                            getDeviceCode(),
                            activity?.applicationContext
                        )
                    }
                }
                lifecycleScope.launch {
                    // Collection runs only while the fragment is at least STARTED and restarts on
                    // return; the launching scope is the view lifecycle owner's, so it ends with
                    // the view.
                    this@BaseVerifyFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        isInProgress.collect { isInProgress ->
                            with(binding) {
                                clProgress.visibility =
                                    if (isInProgress) View.VISIBLE else View.GONE
                            }
                        }
                    }
                }
                // A null or false value shows the negative colour; only true gives the primary
                // colour.
                isCodeValid.observe(this) { valid ->
                    binding.etCode.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            if (valid == true) R.color.text_primary else R.color.text_negative,
                            null
                        )
                    )
                }
                currentTime.observe(this) { time ->
                    with(binding.btnResendCode) {
                        // Enabling is deferred by 50 ms while the label changes at once; the
                        // button is enabled only when time is exactly 0, so null keeps it
                        // disabled.
                        postDelayed({
                            with(this) {
                                isEnabled = time != null && time == 0L
                            }
                        }, 50)
                        // A null or non-zero time shows the countdown built by formatTime, for
                        // example while seconds remain; exactly 0 switches the label to the plain
                        // resend text.
                        text = if (time == null || time != 0L)
                            String.format(
                                getString(R.string.resend_code_hint),
                                viewModel.formatTime(time)
                            )
                        else
                            getString(R.string.resend_code)
                    }
                }
                // flowWithLifecycle delivers events only while the view is STARTED, and collection
                // is cancelled together with the view's scope.
                events
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                    .onEach { event -> provideEvent(event) }
                    .launchIn(viewLifecycleOwner.lifecycleScope)
            }
        }
    }

    /**
     * Each navigation event first hides the keyboard using the view's window token, since setUi
     * forced it visible.
     */
    private fun provideEvent(event: VerifyViewModel.Event) {
        when (event) {
            is Event.NavigateToHome -> {
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.hideSoftInputFromWindow(view?.windowToken, 0)
                findNavController().navigateSafe(NavGraphDestinations.Action.toHome)
            }

            is Event.NavigateToLogin -> {
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.hideSoftInputFromWindow(view?.windowToken, 0)
                showDialog(NavGraphDestinations.Action.toLogIn)
            }

            is Event.NavigateToGrantAccess -> {
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.hideSoftInputFromWindow(view?.windowToken, 0)
                // A successful result navigates at once; otherwise showDialog is shown and
                // navigation to the same destination happens when it is dismissed.
                if (event.success) {
                    findNavController().navigateSafe(NavGraphDestinations.Action.toGrantAccess)
                } else {
                    showDialog(NavGraphDestinations.Action.toGrantAccess)
                }
            }

            is Event.ShowMessage -> {
                Toast.makeText(
                    requireContext(),
                    getMessageText(event.message, requireContext()),
                    Toast.LENGTH_LONG,
                )
                    .show()
            }

            is Event.ShowError -> {
                showErrorDialog(event)
            }
        }
    }

    /**
     * Navigation sits in the dismiss listener, so closing the dialog by the button, back or an
     * outside tap all lead to destination, with previousPage set to the verify destination in the
     * arguments.
     */
    private fun showDialog(destination: Int) {
        MaterialAlertDialogBuilder(
            requireContext(),
            R.style.ThemeOverlay_Intercom_MaterialAlertDialog
        )
            .setTitle(R.string.requests_exceeded)
            .setMessage(R.string.return_to_auth_screen)
            .setPositiveButton(R.string.good) { dialog, _ ->
                dialog.cancel()
            }
            .setOnDismissListener {
                findNavController().navigateSafe(
                    destination,
                    bundleOf("previousPage" to NavGraphDestinations.Dest.verify)
                )
            }
            .show()
    }

    /**
     * Only closes itself; title, message and button text come from the event, and no navigation
     * follows.
     */
    private fun showErrorDialog(errorEvent: Event.ShowError) {
        MaterialAlertDialogBuilder(
            requireContext(),
            R.style.ThemeOverlay_Intercom_MaterialAlertDialog
        )
            .setTitle(errorEvent.title)
            .setMessage(errorEvent.message)
            .setPositiveButton(errorEvent.buttonText) { dialog, _ ->
                dialog.cancel()
            }
            .show()
    }

    /**
     * Returns 1 here; the value is passed to onVerifyClick, and subclasses can override it to
     * supply their own.
     */
    protected open fun getAvailableServices(): Int {
        GoogleApiAvailability().isGooglePlayServicesAvailable(requireContext())
        return 1
    }

    /**
     * Formats each run of 11 digits, for example "79991234567" becomes "+7 999 123-45-67"; text
     * without 11 consecutive digits comes back unchanged, and null becomes an empty string.
     */
    private fun formatPhoneNumber(phoneNumber: String?): String {
        val regEx = Regex("(\\d)(\\d{3})(\\d{3})(\\d{2})(\\d{2})")
        return regEx.replace(phoneNumber.orEmpty(), "+$1 $2 $3-$4-$5")
    }
}
