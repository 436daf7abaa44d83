/*
 * Runs the SMS code verification screen and can read the incoming code through the SMS consent
 * flow. When the view is created on Android P or later with Play services available, it starts
 * consent listening and registers a broadcast receiver. On a retrieved-SMS broadcast with status
 * 0, the receiver launches the consent intent through an activity result launcher, whose result
 * goes to SmsConsentResultHandler. The view model drives the hint, observers and flows.
 * onDestroyView repeats the availability check to unregister the receiver, then cancels the resend
 * job and clears the send state.
 */
package ru.dalravel.intercom.feature.verify.impl

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.e1_2
import androidx.lifecycle.s_2
import app.intercom.ui.FunctionObserver
import callbacks.ViewModelProducer
import collectors.CodeStateCollector
import com.google.android.gms.common.api.Status
import compat.ParcelableExtras
import compat.ReceiverCompat
import config.Configuration
import consent.SmsConsentResultHandler
import databinding.FragmentVerifyBinding
import dialogs.AlertDialogBuilder
import dispatch.DispatchTask
import flows.launchStartedViewLifecycle
import gmsapi.ApiOptions
import gmsapi.ClientSettings
import graphs.findStartDestination
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import nav.NavigationHelper
import playservices.ServicesAvailability
import playservices.ServicesVersion
import providers.OwnerProducer
import ru.dalravel.intercom.R
import app.intercom.sync.ApiService
import smsapi.SmsApi
import smsclient.SmsConsentClient
import verification.NavigateUpFallback
import app.verify.VerifyBindingFactory
import app.verify.VerifyFieldUpdater
import app.verify.VerifyViewModel
import ui.binding3.FragmentBindingProperty
import app.intercom.ui3.FieldTextWatcher

/**
 * Fragment for SMS code verification.
 */
open class BaseVerifyFragment : Fragment(R.layout.fragment_verify) {

    val binding: FragmentVerifyBinding by FragmentBindingProperty(8, VerifyBindingFactory())
    /**
     * The lazy view model is created on first access and is not synchronized, so it should be read
     * from the main thread only. getViewModel casts the produced instance to VerifyViewModel.
     */
    private val viewModel = lazy(LazyThreadSafetyMode.NONE, ViewModelProducer(21, this, OwnerProducer(23, this)))

    /**
     * The launcher is registered as a field initializer because registerForActivityResult must be
     * called before the fragment is created. Registering it later, for example inside the
     * receiver, would throw.
     */
    private val consentLauncher = this.registerForActivityResult(e1_2(5), SmsConsentResultHandler(2, this))

    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so it lives only as long as
     * the fragment's view.
     */
    private val googleSmsVerificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any broadcast with a different action is ignored. This guards the case where the
            // filter matched but the action differs.
            if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED" != intent.action) return

            // On API 34 and later, the typed extra getter is used. Older versions use the
            // deprecated untyped getter with a safe cast, so a wrong type yields null rather than
            // an exception.
            val status = when {
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                    ParcelableExtras.get(intent, "com.google.android.gms.auth.api.phone.EXTRA_STATUS", Status::class.java)
                }
                else -> {
                    @Suppress("DEPRECATION")
                    (intent.getParcelableExtra<Parcelable>("com.google.android.gms.auth.api.phone.EXTRA_STATUS") as? Status)
                }
            }

            // Only the 0 case is handled. A missing Status or any other value ends the receiver
            // without action.
            when (status?.a) {
                0 -> {
                    // Get SMS message via consent dialog
                    val smsIntent = when {
                        android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                            ParcelableExtras.get(intent, "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT", Intent::class.java)
                        }
                        else -> {
                            @Suppress("DEPRECATION")
                            (intent.getParcelableExtra<Parcelable>("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT") as? Intent)
                        }
                    } ?: return

                    // Send intent to launch consent dialog
                    try {
                        // If no activity can handle the consent intent, the exception is caught
                        // and the receiver returns quietly without reading the code.
                        consentLauncher.launch(smsIntent)
                    } catch (e: ActivityNotFoundException) {
                    }
                }
            }
        }
    }

    fun getViewModel() = viewModel.value as VerifyViewModel

    /**
     * This override is final, so subclasses cannot skip the cleanup.
     */
    final override fun onDestroyView() {
        super.onDestroyView()

        // Unregister SMS receiver and clear resources
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            val availability = ServicesAvailability()
            val status = availability.checkAvailability(
                requireContext(),
                ServicesVersion.MINIMUM
            )
            // This repeats the same API-level and availability checks as registration, so
            // unregistering is attempted only when registering could have happened. The catch
            // covers the case where unregisterReceiver reports the receiver as not registered.
            if (status == 0) {
                try {
                    requireActivity().unregisterReceiver(googleSmsVerificationReceiver)
                } catch (e: Exception) {
                    // Receiver was not registered
                }
            }
        }

        val viewModelRef = getViewModel()
        // The resend job is cancelled with an explicit CancellationException, so its coroutine
        // stops when the view goes away.
        viewModelRef.resendJob?.cancel(CancellationException("job_canceled"))
        // The send state is reset to (null, false), so a new view does not see the previous send
        // result.
        viewModelRef.sendState.updateState(null, false)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Start SMS receiver for automatic code verification
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            val availability = ServicesAvailability()
            val status = availability.checkAvailability(
                requireContext(),
                ServicesVersion.MINIMUM
            )

            // A status of 0 is the only value that enables the SMS consent setup. Any other
            // availability result skips it entirely.
            if (status == 0) {
                val context = requireContext()
                val clientBuilder = SmsApi.clientBuilder
                val clientKey = SmsApi.clientKey
                val settings = ClientSettings.DEFAULT
                val options = ApiOptions.NO_OPTIONS
                // Consent listening is started twice with different string arguments, each through
                // its own client built from the same configuration.
                SmsConsentClient(
                    context,
                    null,
                    Configuration("SmsRetriever.API", clientBuilder, clientKey),
                    options,
                    settings
                ).startUserConsent("DALRAVEL")
                SmsConsentClient(
                    requireContext(),
                    null,
                    Configuration("SmsRetriever.API", clientBuilder, clientKey),
                    options,
                    settings
                ).startUserConsent("Letai")
                val intentFilter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                // The permission argument limits accepted broadcasts to senders holding the Play
                // services SEND permission. RECEIVER_EXPORTED lets broadcasts from the Play
                // services process reach this receiver on newer Android versions.
                ReceiverCompat.register(
                    requireActivity(),
                    googleSmsVerificationReceiver,
                    intentFilter,
                    "com.google.android.gms.auth.api.phone.permission.SEND",
                    Context.RECEIVER_EXPORTED
                )
            }
        }
        val viewBinding = binding
        val toolbar = viewBinding.toolbar
        val editText = viewBinding.codeEditText

        // Toolbar navigation with the graph's start destination as the top-level destination
        val navController = NavigationHelper.findNavController(this)
        val graph = NavigationHelper.findNavController(this).backStack.graph
        val topLevelDestinationIds = HashSet<Int>()
        topLevelDestinationIds.add(findStartDestination(graph).node.id)
        androidx.media3.common.audio.i.u(
            toolbar,
            navController,
            Configuration(28, topLevelDestinationIds, NavigateUpFallback())
        )

        val hintTextView = viewBinding.hintTextView
        // The guest phone is shown only when both apartmentId and guestPhone are set. Otherwise
        // the number stored in the use case's storage is used, and the cast to ApiService throws
        // if the use case is another type.
        hintTextView.text =
            if (getViewModel().apartmentId != null && getViewModel().guestPhone != null) {
                getString(R.string.enter_code_hint).format(formatPhoneNumber(getViewModel().guestPhone))
            } else {
                getString(R.string.enter_code_hint).format(formatPhoneNumber((getViewModel().useCase as ApiService).storage.getPhoneNumber()))
            }

        val verifyTextWatcher = FieldTextWatcher(2, this)
        editText.addTextChangedListener(verifyTextWatcher)
        // Posting to the edit text delays the task until the view's message queue runs it, which
        // happens after the current layout pass.
        editText.post(DispatchTask(26, viewBinding, this))

        viewBinding.button.setOnClickListener(androidx.media3.ui.h_2(12, this))

        // The three LiveData observers are bound to viewLifecycleOwner, so they are removed when
        // the view is destroyed. Each uses its own VerifyFieldUpdater index: 0 for messages, 2 for
        // loading and 1 for signals.
        getViewModel().messageLive.observe(
            viewLifecycleOwner,
            FunctionObserver(1, VerifyFieldUpdater(this, 0))
        )
        getViewModel().loadingLive.observe(
            viewLifecycleOwner,
            FunctionObserver(1, VerifyFieldUpdater(this, 2))
        )
        getViewModel().signalLive.observe(
            viewLifecycleOwner,
            FunctionObserver(1, VerifyFieldUpdater(this, 1))
        )

        // Observe code verification state
        launchStartedViewLifecycle(getViewModel().codeState, CodeStateCollector(this, null, 4))
        // eventFlow is collected alongside codeState. Both collectors are started from the view
        // lifecycle through the same helper.
        launchStartedViewLifecycle(getViewModel().eventFlow, s_2(this, null, 5))
    }

    // ============================================================================
    // Helper Functions
    // ============================================================================

    companion object {
        /**
         * Display the requests exceeded dialog
         * @param fragment Fragment whose context hosts the dialog
         * @param onDismiss Callback when dialog is dismissed
         */
        @JvmStatic
        fun showRequestsExceededDialog(fragment: BaseVerifyFragment, onDismiss: () -> Unit) {
            // The dialog is built on the fragment's context, so the fragment must still be
            // attached when this is called.
            val dialogBuilder = AlertDialogBuilder(fragment.requireContext(), R.style.ThemeOverlay_Intercom_MaterialAlertDialog)
            dialogBuilder.setTitle(R.string.requests_exceeded)
            dialogBuilder.setMessage(R.string.return_to_auth_screen)
            // The positive button does nothing itself. Closing is handled only by the dismiss
            // listener set below.
            val builder = dialogBuilder.setPositiveButton(R.string.good) { _, _ ->
            }
            // onDismiss runs however the dialog closes, whether by the button, back, or tapping
            // outside, not just when the button is pressed.
            builder.a.n = DialogInterface.OnDismissListener { _ -> onDismiss() }
            builder.b()
        }

        @JvmStatic
        fun formatPhoneNumber(input: String?): String {
            // The pattern captures 11 consecutive digits as groups of 1, 3, 3, 2 and 2.
            val pattern = Pattern.compile("(\\d)(\\d{3})(\\d{3})(\\d{2})(\\d{2})")
            val inputString = input
            // Null and empty input both return an empty string.
            if (inputString.isNullOrEmpty()) { return "" }

            val mPattern = "+$1 $2 $3-$4-$5" //Matcher pattern text
            val matcher = pattern.matcher(inputString)
            // replaceAll rewrites every 11-digit run and leaves any other text unchanged. For
            // example, "79991234567" becomes "+7 999 123-45-67", while "12345" is returned as is.
            return matcher.replaceAll(mPattern)
        }
    }

}
