/*
 * Shows a bottom-sheet rating flow: the user picks one of five stars, low ratings lead through
 * improvement chips to a free-text comment, and high ratings lead to an offer to rate the app in a
 * store. onViewCreated reports an event, picks the store, wires listeners that never change and
 * then starts observing the view model. Star taps update viewModel.position. The selectedPosition
 * observer maps a position to a ScreenState via setState, and the screenState collector redraws
 * texts, visibility, animations and the send button's click action for that state. Closing the
 * sheet before a review was sent sends an empty one.
 */
package ru.dalravel.intercom.feature.review_bottom

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.androidbroadcast.vbpd.viewBinding
import kotlin.properties.Delegates
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.core.resources.slideInLeft
import ru.dalravel.intercom.core.resources.slideInRight
import ru.dalravel.intercom.core.resources.slideInTop
import ru.dalravel.intercom.core.resources.slideOutBottom
import ru.dalravel.intercom.core.resources.slideOutLeft
import ru.dalravel.intercom.core.resources.slideOutRight
import ru.dalravel.intercom.feature.review_bottom.databinding.BottomSheetReviewBinding

/**
 * Open so subclasses can override initStore and startHuaweiAppGallery. The layout is passed to the
 * constructor, so the fragment inflates it itself and binding only binds the inflated view.
 */
open class BaseReviewBottomSheet : BottomSheetDialogFragment(R.layout.bottom_sheet_review) {

    protected val binding by viewBinding(BottomSheetReviewBinding::bind)
    protected val viewModel: ReviewViewModel by viewModel()

    /**
     * Store code: 0 takes the Google Play path, 1 the AppGallery path and 2 the generic market
     * intent, both in initStore and in the Happy click handler. Delegates.notNull throws if this
     * is read before initStore runs in onViewCreated.
     */
    protected var market by Delegates.notNull<Int>()
    /**
     * Display name of the chosen store, used in the Happy state's button text. It is lateinit, so
     * initStore must set it before that state renders.
     */
    protected lateinit var store: String

    override fun getTheme() = R.style.Theme_Intercom_BottomSheetDialog12_NoBackground


    /**
     * Order matters here. initStore must set market and store before any state handler reads them,
     * and setUi must wire listeners before provideUiChanges starts pushing states.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.reportEvent(129)
        initStore()
        setUi()
        provideUiChanges()
    }

    /**
     * Enables send when a comment is optional or the typed text is not blank. When config is null,
     * requireComment == false evaluates to false, so a non-blank comment is needed. For example,
     * with config null and text of three spaces, the button stays disabled.
     */
    fun setCommentTextWatcher() {
        binding.etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                binding.btnSend.isEnabled =
                    viewModel.config?.requireComment == false || s.toString().isNotBlank()
            }
        })
    }

    /**
     * Runs whenever the dialog closes. If no review was sent yet, an empty review is sent instead.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!viewModel.isSent) viewModel.sendEmptyReview()
    }

    /**
     * Chooses 0 when Google Play services report SUCCESS and 2 for any other result. This version
     * never picks 1, so the AppGallery branch is reached only if a subclass override sets it.
     */
    protected open fun initStore() {
        market = when (
            GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(requireContext())
        ) {
            ConnectionResult.SUCCESS -> 0
            else -> 2
        }

        // Maps the code to a localized store name. Any value other than 0 or 1 falls to the
        // generic name.
        store = when (market) {
            0 -> getString(R.string.google_play)
            1 -> getString(R.string.app_gallery)
            else -> getString(R.string.other_market)
        }
    }

    /**
     * Wires listeners that don't depend on state. Send starts enabled only if a star was already
     * chosen, that is, when position is not -1.
     */
    private fun setUi() {
        with(binding) {
            btnSend.isEnabled = viewModel.position != -1
            btnClose.setOnClickListener { dismiss() }
            // Each chip tap passes its enum's chipText to updateChipList. resetChips later clears
            // both that list and the checked flags.
            chipFunc.setOnClickListener { viewModel.updateChipList(Chips.FUNC.chipText) }
            chipCalls.setOnClickListener { viewModel.updateChipList(Chips.CALLS.chipText) }
            chipPlayer.setOnClickListener { viewModel.updateChipList(Chips.PLAYER.chipText) }
            chipDoors.setOnClickListener { viewModel.updateChipList(Chips.DOORS.chipText) }
            setCommentTextWatcher()
        }
    }

    /**
     * Two sources drive the UI. screenState is collected only while the view is at least STARTED,
     * so collection stops below that state and restarts on return. selectedPosition turns a star
     * position into a state through setState.
     */
    private fun provideUiChanges() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {

                // Each state sets its texts from config, which is read null-safely, so a missing
                // config gives null text. Each state also reassigns btnSend's click listener,
                // because one button means next, submit or open store depending on the state.
                viewModel.screenState.collect { state ->
                    with(binding) {
                        when (state) {
                            // No star chosen: redraws the stars, hides the reason block and shows
                            // close. Send stays disabled until a star is tapped.
                            ReviewViewModel.ScreenState.EmptyStars -> {
                                renderStars()
                                tvTitle.text = viewModel.config?.texts?.headerText
                                tvDescription.text = viewModel.config?.texts?.ratingTitle

                                btnSend.text = viewModel.config?.texts?.buttons?.submit
                                btnClose.text = viewModel.config?.texts?.buttons?.cancel
                                btnSend.isEnabled = false
                                llReason.isGone = true
                                btnClose.isVisible = true
                            }

                            // Low rating: slides the reason chips in and the close button out only
                            // if they aren't already in that state, so repeated emissions don't
                            // replay animations. Send becomes next and moves to Comment.
                            ReviewViewModel.ScreenState.BadStars -> {
                                tvTitle.text = viewModel.config?.texts?.headerText
                                tvDescription.text = viewModel.config?.texts?.ratingTitle
                                tvReason.text = viewModel.config?.texts?.improvementQuestion

                                btnSend.text = viewModel.config?.texts?.buttons?.next
                                btnClose.text = viewModel.config?.texts?.buttons?.cancel
                                if (!llReason.isVisible) llReason.slideInLeft()
                                if (btnClose.isVisible) btnClose.slideOutBottom()
                                btnSend.isEnabled = true
                                btnSend.setOnClickListener {
                                    viewModel.setState(ReviewViewModel.ScreenState.Comment)
                                }
                            }

                            // High rating: hides the reasons and clears chips chosen while the
                            // rating was low. Send then submits the review and moves to Happy.
                            ReviewViewModel.ScreenState.GoodStars -> {
                                tvTitle.text = viewModel.config?.texts?.headerText
                                tvDescription.text = viewModel.config?.texts?.ratingTitle

                                btnSend.text = viewModel.config?.texts?.buttons?.submit
                                btnClose.text = viewModel.config?.texts?.buttons?.cancel
                                if (llReason.isVisible) llReason.slideOutRight()
                                if (btnClose.isVisible) btnClose.slideOutBottom()
                                resetChips()
                                btnSend.setOnClickListener {
                                    viewModel.sendReview()
                                    viewModel.setState(ReviewViewModel.ScreenState.Happy)
                                }
                                btnSend.isEnabled = true
                            }

                            // Comment step: the hint and the initial enabled state of send follow
                            // requireComment, using the same rule as the text watcher. This makes
                            // the button correct before any typing.
                            ReviewViewModel.ScreenState.Comment -> {
                                tvTitle.text = viewModel.config?.texts?.headerText
                                tvDescription.text = viewModel.config?.texts?.commentTitle
                                btnSend.text = viewModel.config?.texts?.buttons?.submit

                                etComment.hint =
                                    if (viewModel.config?.requireComment == false) {
                                        viewModel.config?.texts?.commentPlaceholder?.optional
                                    } else {
                                        viewModel.config?.texts?.commentPlaceholder?.required
                                    }
                                btnSend.isEnabled = viewModel.config?.requireComment == false
                                        || etComment.text.toString().isNotBlank()

                                viewModel.config?.texts?.commentPlaceholder?.required?.length

                                // Stars and reasons slide out to the left while the comment box
                                // slides in from the right.
                                if (llReason.isVisible) llReason.slideOutLeft()
                                if (llStars.isVisible) llStars.slideOutLeft()
                                if (!etComment.isVisible) etComment.slideInRight()
                                btnClose.isGone = true

                                // Hides the keyboard before sending. The text then goes through
                                // trimIndent, which removes common indentation and blank first and
                                // last lines, and the state moves to Sad.
                                btnSend.setOnClickListener {
                                    context?.getSystemService(Context.INPUT_METHOD_SERVICE)
                                        ?.let {
                                            (it as? InputMethodManager)?.hideSoftInputFromWindow(
                                                etComment.windowToken,
                                                0
                                            )
                                        }
                                    viewModel.sendReview(etComment.text.toString().trimIndent())
                                    viewModel.setState(ReviewViewModel.ScreenState.Sad)
                                }
                            }

                            // Thank-you screen: the logo, stars, reasons and close button leave,
                            // and send becomes a button naming the store chosen in initStore.
                            ReviewViewModel.ScreenState.Happy -> {
                                sivLogo.slideOutLeft()
                                if (llReason.isVisible) llReason.slideOutLeft()
                                if (llStars.isVisible) llStars.slideOutLeft()
                                if (btnClose.isVisible) btnClose.slideOutBottom()
                                tvTitle.text = getString(R.string.ty_for_review)
                                tvDescription.text = getString(R.string.review_in_store)
                                btnSend.text = getString(R.string.review_in_s, store)
                                btnSend.setOnClickListener {
                                    // Dispatches on market. Market 1 calls startHuaweiAppGallery,
                                    // which does nothing unless overridden. The event is reported
                                    // and the sheet is dismissed whichever branch ran.
                                    when (market) {
                                        0 -> startGooglePlay()
                                        1 -> startHuaweiAppGallery()
                                        2 -> startAnyStore()
                                    }
                                    viewModel.reportEvent(130)
                                    dismiss()
                                }
                            }

                            // Final screen after a low rating: send slides away, and close is
                            // relabeled and rewired to dismiss, so it is the only action left.
                            ReviewViewModel.ScreenState.Sad -> {
                                sivLogo.slideOutLeft()
                                if (llReason.isVisible) llReason.slideOutLeft()
                                if (llStars.isVisible) llStars.slideOutLeft()
                                if (etComment.isVisible) etComment.slideOutLeft()
                                if (btnClose.isVisible) btnClose.slideOutBottom()

                                tvTitle.text = getString(R.string.ty_for_review_bad)
                                tvDescription.text = getString(R.string.ty_for_review_bad_description)
                                btnSend.slideOutBottom()
                                btnClose.text = getString(R.string.close)
                                btnClose.slideInTop()
                                btnClose.setOnClickListener { dismiss() }
                            }
                        }
                    }
                }
            }
        }
        // Maps a position to a state: any negative value gives EmptyStars, 0 to 2 (the first three
        // stars) give BadStars, and 3 and 4 give GoodStars. For example, a position of 3, the
        // fourth star, gives GoodStars.
        viewModel.selectedPosition.observe(viewLifecycleOwner) { position ->
            when {
                position < 0 -> viewModel.setState(ReviewViewModel.ScreenState.EmptyStars)
                position > 2 -> viewModel.setState(ReviewViewModel.ScreenState.GoodStars)
                else -> viewModel.setState(ReviewViewModel.ScreenState.BadStars)
            }
        }

    }

    /**
     * Clears the chip list in the view model and unchecks all four chips on screen, keeping the
     * two in step.
     */
    internal fun resetChips() {
        viewModel.resetChips()
        with(binding) {
            chipFunc.isChecked = false
            chipCalls.isChecked = false
            chipPlayer.isChecked = false
            chipDoors.isChecked = false
        }
    }

    /**
     * Rebuilds the five star views from scratch. removeAllViews runs first so a repeated
     * EmptyStars emission doesn't add duplicates. Stars whose index is up to and including
     * viewModel.position start filled.
     */
    internal fun renderStars() {
        with(binding) {
            btnSend.text = getString(R.string.send)
            btnClose.text = getString(R.string.not_now)
            llStars.removeAllViews()

            for (i in 0 until 5) {
                val star = LayoutInflater.from(llStars.context)
                    .inflate(R.layout.view_star, llStars, false)
                // The tag lets the click handler find a star by index later with findViewWithTag.
                star.tag = "star$i"
                if (viewModel.position >= i) {
                    (star as ImageView).setImageDrawable(
                        ResourcesCompat.getDrawable(
                            llStars.resources,
                            R.drawable.ic_star_enabled_36,
                            null
                        )
                    )
                }
                llStars.addView(star)
                val index = i
                // Animates from the old rating to the new one, one star every 25 ms, then stores
                // the new index and enables send. Going from 1 to 3 fills stars 1, 2 and 3. Going
                // from 3 to 1 empties stars 3 and 2, leaving star 1 filled. Tapping the current
                // star does nothing.
                star.setOnClickListener {
                    MainScope().launch {
                        if (viewModel.position == index) return@launch
                        when {
                            viewModel.position < index -> {
                                // When position is -1, the first lookup asks for the tag star-1,
                                // finds no view, and the safe call skips it.
                                for (j in viewModel.position..index) {
                                    llStars.findViewWithTag<ImageView>("star$j")?.setImageDrawable(
                                        ResourcesCompat.getDrawable(
                                            llStars.resources,
                                            R.drawable.ic_star_enabled_36,
                                            null
                                        )
                                    )
                                    delay(25)
                                }
                            }
                            viewModel.position > index -> {
                                for (j in viewModel.position downTo index + 1) {
                                    llStars.findViewWithTag<ImageView>("star$j")?.setImageDrawable(
                                        ResourcesCompat.getDrawable(
                                            llStars.resources,
                                            R.drawable.ic_star_disabled_36, null
                                        )
                                    )
                                    delay(25)
                                }
                            }
                        }
                        viewModel.position = index
                        btnSend.isEnabled = true
                    }
                }
            }
        }
    }

    /**
     * Prefers the Play Store app by looking for the com.android.vending activity among the
     * handlers of the market URI and pinning the intent to it. If that package isn't among them,
     * the web page opens instead.
     */
    internal fun startGooglePlay() {
        try {
            val uri = Uri.parse("market://details?id=${requireContext().packageName}")
            val intent = Intent(Intent.ACTION_VIEW, uri)

            val appInfos =
                requireContext().packageManager.queryIntentActivities(intent, 0)
            val marketPackage = "com.android.vending"
            for (info in appInfos) {
                val packageName = info.activityInfo.applicationInfo.packageName
                if (packageName == marketPackage) {
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                    )
                    intent.component = ComponentName(packageName, info.activityInfo.name)
                    startActivity(intent)
                    return
                }
            }

            // Reached only when no listed handler of the market URI belongs to the Play Store
            // package.
            val url = Uri.parse("https://play.google.com/store/apps/details?id=${requireContext().packageName}")
            startActivity(Intent(Intent.ACTION_VIEW, url))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                requireContext(),
                getString(R.string.cant_find_market),
                Toast.LENGTH_SHORT
            )
                .show()
            e.printStackTrace()
        }
    }

    /**
     * Does nothing here. A subclass can override it to open AppGallery when market is 1.
     */
    protected open fun startHuaweiAppGallery() = Unit

    /**
     * Sends the market URI to whatever app claims it without pinning a package, so the system
     * resolves the handler or asks the user to choose.
     */
    internal fun startAnyStore() {
        try {
            val uri = Uri.parse("market://details?id=${requireContext().packageName}")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                requireContext(),
                getString(R.string.cant_find_market),
                Toast.LENGTH_SHORT
            )
                .show()
            e.printStackTrace()
        }
    }

    /**
     * Improvement reasons offered in the low-rating step. chipText is the exact value passed to
     * updateChipList.
     */
    enum class Chips(val chipText: String) {
        FUNC("Недоступный функционал"),
        CALLS("Звонки"),
        PLAYER("Плеер"),
        DOORS("Открытие дверей")

    }
}
