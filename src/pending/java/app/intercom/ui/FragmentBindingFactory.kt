/*
 * Turns a fragment or activity whose views already exist into one of thirty view-binding objects,
 * picking the layout from the kind value fixed at construction. invoke branches on kind to a
 * private bind method. Most of these methods take the fragment's root from requireView, and the
 * two activity methods take it from AppUtils.requireViewById2. Each method then passes every
 * expected id and the root to i.j, casts each result to the widget type that layout uses, and
 * builds the binding from the root and the views it keeps. A null result for a required id throws
 * NullPointerException naming that id. Apart from kind the class keeps no state, so nothing
 * carries over between calls.
 */
package app.intercom.ui

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.media3.common.audio.i
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import com.aigestudio.wheelpicker.WheelPicker
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.slider.Slider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout

import nl.dionsegijn.konfetti.xml.KonfettiView

import org.linphone.mediastream.video.capture.CaptureTextureView

import ru.dalravel.intercom.R.id as ViewIds
import ru.dalravel.intercom.core.customview.OpenDoorButton
import ru.dalravel.intercom.core.customview.SupportContactView
import ru.dalravel.intercom.core.customview.edit_text.CustomEditTextView

import app.ui.binding.BottomSheetAddressesBinding
import app.ui.binding2.ToolbarLayoutBinding
import app.ui.binding3.FrameLayoutBinding
import app.util2.AppUtils
import login.LoginBinding
import home.HomeScreenBinding
import status.StatusScreenBinding
import accesscode.AccessCodeBinding
import adv.AdvBinding
import gates.GatesBinding
import settings.AddressSheetBinding
import settings.SettingsBinding
import settings.EndpointBinding
import favorites.FavoritesBinding
import player.PlayerActivityBinding
import ui.binding.AutoCompleteBinding
import ui.binding.ButtonBinding
import ui.binding.FormBinding
import ui.binding.FormWithDropdownBinding
import ui.binding.QrCodeBinding
import ui.binding.TabsPagerBinding
import ui.binding.TemporaryCodesBinding
import ui.binding2.ChipLayoutBinding
import ui.binding2.OfficesBinding
import binding.TabsLayoutBinding
import binding.TipsBinding
import viewbinding.ListScreenBinding
import viewbinding.DownloadBinding
import viewbinding.PickerBinding
import viewbinding.WheelTimeBinding
import viewbinding.SpeedListBinding
import functional.Function1

/**
 * Binds the views of a fragment or activity to the view binding selected by [kind].
 */
class FragmentBindingFactory(
    val kind: Int,
) : Function1<Any, Any>{
    /**
     * Selects the bind method from kind alone and never inspects p1, so the caller must pass the
     * object type that branch casts to. Every kind expects a Fragment with a created view, except
     * 14 and 19, which expect an Activity. A mismatched argument ends in ClassCastException inside
     * the chosen method. The return type is Any, so the caller casts the result to the binding
     * class for its kind; for example, kind 18 yields a SettingsBinding.
     */
    override fun invoke(p1: Any): Any {
        // Kinds 0 to 28 each have a fixed branch, and any other value, negative or 29 and above,
        // falls to the else branch. For example, kind 29 and kind -1 both call bindAccessCode. An
        // out-of-range kind therefore does not fail here: it tries to bind the access-code layout,
        // which then throws if the fragment's view lacks those ids.
        return when(kind){
            // Branch values are plain integers with no named constants, so this when block is the
            // only mapping from kind to layout. For example, kind 0 runs bindLogin and kind 25
            // runs bindHomeScreen.
            0 -> bindLogin(p1)
            1 -> bindTabsPager(p1)
            2 -> bindTabsLayout(p1)
            3 -> bindAutoComplete(p1)
            4 -> bindQrCode(p1)
            5 -> bindFormWithDropdown(p1)
            6 -> bindTips(p1)
            7 -> bindForm(p1)
            8 -> bindButton(p1)
            9 -> bindChipLayout(p1)
            10 -> bindTemporaryCodes(p1)
            11 -> bindOffices(p1)
            12 -> bindToolbarLayout(p1)
            13 -> bindFavorites(p1)
            // Kinds 14 and 19 are the only branches that cast their argument to Activity. Their
            // root comes from AppUtils.requireViewById2 rather than Fragment.requireView.
            14 -> bindPlayerActivity(p1)
            15 -> bindListScreen(p1)
            16 -> bindAdv(p1)
            17 -> bindAddressSheet(p1)
            18 -> bindSettings(p1)
            19 -> bindGates(p1)
            20 -> bindEndpoint(p1)
            21 -> bindDownload(p1)
            // Kinds 22 and 23 bind similar layouts. Both require btnCancel, btnOk and paired
            // divider ids, but bindPicker keeps one WheelPicker and bindWheelTime keeps three.
            22 -> bindPicker(p1)
            23 -> bindWheelTime(p1)
            // Kind 24 makes no i.j calls at all; its only requirement is that the fragment's root
            // is a FrameLayout.
            24 -> bindRootLayout(p1)
            25 -> bindHomeScreen(p1)
            26 -> bindStatusScreen(p1)
            27 -> bindSpeedListSheet(p1)
            // Kind 28 passes the fragment's root to BottomSheetAddressesBinding.bind instead of
            // building a binding here, so the checks for that layout live in that class and not in
            // this one.
            28 -> bindViaHelper(p1)
            else -> bindAccessCode(p1)
        }
    }

    /**
     * Builds LoginBinding from the fragment's root. requireView throws IllegalStateException when
     * the fragment has no view yet or its view was destroyed, so this must run between view
     * creation and destruction. Of the twelve ids checked, eight views go into the binding
     * together with the root. nsvParent, progressBar, tvHint and tvHintDescription are only
     * checked for presence and type, so removing any of them from the layout still makes binding
     * fail.
     */
    private fun bindLogin(fragment: Any): Any {
        val rootView = (fragment as Fragment).requireView()
        // This pattern is shared by every required lookup. The i.j result is cast to a nullable
        // widget type, so null passes the cast and the elvis throws NullPointerException whose
        // message carries the id's full resource name from getResourceName. A non-null view of
        // another class throws ClassCastException instead. Lookups run top to bottom, so only the
        // first failing id is reported.
        val btnLogIn = i.j(ViewIds.btnLogIn, rootView) as MaterialButton? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnLogIn)}"
        )
        val clProgress = i.j(ViewIds.clProgress, rootView) as ConstraintLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.clProgress)}"
        )
        // The root cast sits between lookups. A missing btnLogIn or clProgress is therefore
        // reported before a root that is not a ConstraintLayout; a root of the wrong type fails
        // here with ClassCastException.
        val root = rootView as ConstraintLayout
        val cvSupport = i.j(ViewIds.cvSupport, rootView) as SupportContactView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.cvSupport)}"
        )
        // etPhoneNumber must be the app's CustomEditTextView. A plain EditText at this id passes
        // the null check and then fails the cast. bindFormWithDropdown requires the same type at
        // the same id.
        val etPhoneNumber = i.j(ViewIds.etPhoneNumber, rootView) as CustomEditTextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.etPhoneNumber)}"
        )
        val ivLogo = i.j(ViewIds.ivLogo, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.ivLogo)}"
        )
        val llParent = i.j(ViewIds.llParent, rootView) as ConstraintLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.llParent)}"
        )
        // The result is discarded. The line exists only so that a layout without nsvParent, or
        // with another view type there, fails now. The unassigned checks for progressBar, tvHint
        // and tvHintDescription work the same way.
        i.j(ViewIds.nsvParent, rootView) as NestedScrollView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.nsvParent)}"
        )
        i.j(ViewIds.progressBar, rootView) as CircularProgressIndicator? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.progressBar)}"
        )
        val tvAppVersion = i.j(ViewIds.tvAppVersion, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvAppVersion)}"
        )
        i.j(ViewIds.tvHint, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvHint)}"
        )
        i.j(ViewIds.tvHintDescription, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvHintDescription)}"
        )
        val tvPrivacyPolicy = i.j(ViewIds.tvPrivacyPolicy, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvPrivacyPolicy)}"
        )
        // Arguments are positional, so their order must match the LoginBinding constructor. Here
        // that is the root first, then the kept views in the order they were looked up.
        // tvAppVersion and tvPrivacyPolicy are both TextViews, so swapping them would still
        // compile and hand each field the other view.
        return LoginBinding(
            root,
            btnLogIn,
            clProgress,
            cvSupport,
            etPhoneNumber,
            ivLogo,
            llParent,
            tvAppVersion,
            tvPrivacyPolicy
        )
    }

    /**
     * Builds AccessCodeBinding and also serves every kind outside 0 to 28 through the else branch
     * of invoke. Ten ids are checked; accessCode and ivBottomSheetTop are verified but not kept.
     * The root must be a LinearLayout.
     */
    private fun bindAccessCode(fragment: Any): Any {
        val view = (fragment as Fragment).requireView()
        i.j(ViewIds.accessCode, view) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.accessCode)}"
        )
        val btnReportIssue = i.j(ViewIds.btnReportIssue, view) as MaterialButton? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.btnReportIssue)}"
        )
        i.j(ViewIds.ivBottomSheetTop, view) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.ivBottomSheetTop)}"
        )
        // llCode, llCopy and llShare are all LinearLayouts and all kept. Because they share a
        // type, only their positions in the constructor call keep each field on its own view.
        val llCode = i.j(ViewIds.llCode, view) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.llCode)}"
        )
        val llCopy = i.j(ViewIds.llCopy, view) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.llCopy)}"
        )
        // The root cast comes after five lookups. A missing accessCode, btnReportIssue,
        // ivBottomSheetTop, llCode or llCopy is reported before a root that is not a LinearLayout.
        val root = view as LinearLayout
        val llShare = i.j(ViewIds.llShare, view) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.llShare)}"
        )
        val tvCopy = i.j(ViewIds.tvCopy, view) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.tvCopy)}"
        )
        val tvEmergencyCode = i.j(ViewIds.tvEmergencyCode, view) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.tvEmergencyCode)}"
        )
        val tvEmergencyCodeText = i.j(ViewIds.tvEmergencyCodeText, view) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.tvEmergencyCodeText)}"
        )
        val tvEmergencyCodeTitle = i.j(ViewIds.tvEmergencyCodeTitle, view) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.tvEmergencyCodeTitle)}"
        )
        // tvCopy, tvEmergencyCode, tvEmergencyCodeText and tvEmergencyCodeTitle are all TextViews.
        // Exchanging any two of these arguments would still compile and send text to the wrong
        // view, so their order follows the lookups above.
        return AccessCodeBinding(
            root,
            btnReportIssue,
            llCode,
            llCopy,
            llShare,
            tvCopy,
            tvEmergencyCode,
            tvEmergencyCodeText,
            tvEmergencyCodeTitle
        )
    }

    /**
     * Builds TabsPagerBinding from four required views and keeps all of them. divider is cast only
     * to View, so any widget at that id passes. The root cast to LinearLayout happens inside the
     * constructor call, after every lookup, so missing children are reported before a wrong root
     * type.
     */
    private fun bindTabsPager(fragment: Any): Any {
        val rootView = (fragment as Fragment).requireView()
        val divider = i.j(ViewIds.divider, rootView) as View? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.divider)}"
        )
        val tabLayout = i.j(ViewIds.tabLayout, rootView) as TabLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tabLayout)}"
        )
        val toolbar = i.j(ViewIds.toolbar, rootView) as MaterialToolbar? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.toolbar)}"
        )
        val viewPager = i.j(ViewIds.viewPager, rootView) as ViewPager2? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.viewPager)}"
        )
        return TabsPagerBinding(
            rootView as LinearLayout,
            divider,
            tabLayout,
            toolbar,
            viewPager
        )
    }

    /**
     * Builds TabsLayoutBinding with a ConstraintLayout root and keeps all four views: the continue
     * button, the close button, the TabLayout tlTips and the ViewPager2 vpTips. btnContinue is a
     * MaterialButton here, as it is in bindFormWithDropdown and bindStatusScreen.
     */
    private fun bindTabsLayout(fragment: Any): Any {
        val rootView = (fragment as Fragment).requireView()
        val btnContinue = i.j(ViewIds.btnContinue, rootView) as MaterialButton? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnContinue)}"
        )
        // ibClose must be an ImageButton. An ImageView at this id would pass the null check and
        // then throw ClassCastException, because ImageButton extends ImageView and not the other
        // way round.
        val ibClose = i.j(ViewIds.ibClose, rootView) as ImageButton? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.ibClose)}"
        )
        val tlTips = i.j(ViewIds.tlTips, rootView) as TabLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tlTips)}"
        )
        val vpTips = i.j(ViewIds.vpTips, rootView) as ViewPager2? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.vpTips)}"
        )
        return TabsLayoutBinding(
            rootView as ConstraintLayout,
            btnContinue,
            ibClose,
            tlTips,
            vpTips
        )
    }

    /**
     * Builds AutoCompleteBinding from six checked ids and keeps btnGenerateQrCode, etApartment and
     * tvApartment. nscRoot, tilApartment and tvAddress only have to exist with the stated types.
     * etApartment is cast to AppCompatAutoCompleteTextView, which any subclass of it also
     * satisfies.
     */
    private fun bindAutoComplete(fragment: Any): Any {
        val rootView = (fragment as Fragment).requireView()
        val btnGenerateQrCode = i.j(ViewIds.btnGenerateQrCode, rootView) as MaterialButton? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnGenerateQrCode)}"
        )
        val etApartment = i.j(ViewIds.etApartment, rootView) as AppCompatAutoCompleteTextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.etApartment)}"
        )
        i.j(ViewIds.nscRoot, rootView) as NestedScrollView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.nscRoot)}"
        )
        i.j(ViewIds.tilApartment, rootView) as TextInputLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tilApartment)}"
        )
        i.j(ViewIds.tvAddress, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvAddress)}"
        )
        // tvApartment is the only TextView kept; tvAddress, checked just above it, is dropped.
        val tvApartment = i.j(ViewIds.tvApartment, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvApartment)}"
        )
        return AutoCompleteBinding(
            rootView as ConstraintLayout,
            btnGenerateQrCode,
            etApartment,
            tvApartment
        )
    }

    /**
     * Builds QrCodeBinding. Here btnClose must be a MaterialButton, while bindChipLayout,
     * bindListScreen and bindSpeedListSheet cast the same id to ImageView. Each method's cast
     * follows its own layout, not the id name. Of the six ids, ivCamera, ivQRCodeFrame and
     * textView are only checked.
     */
    private fun bindQrCode(fragment: Any): Any {
        val rootView = (fragment as Fragment).requireView()
        val btnClose = i.j(ViewIds.btnClose, rootView) as MaterialButton? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnClose)}"
        )
        i.j(ViewIds.ivCamera, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.ivCamera)}"
        )
        val ivQRCode = i.j(ViewIds.ivQRCode, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.ivQRCode)}"
        )
        i.j(ViewIds.ivQRCodeFrame, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.ivQRCodeFrame)}"
        )
        // qrCodeBackground is typed as plain View, so whatever widget the layout puts at this id
        // is accepted.
        val qrCodeBackground = i.j(ViewIds.qrCodeBackground, rootView) as View? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.qrCodeBackground)}"
        )
        i.j(ViewIds.textView, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.textView)}"
        )
        return QrCodeBinding(
            rootView as ConstraintLayout,
            btnClose,
            ivQRCode,
            qrCodeBackground
        )
    }

    /**
     * Builds FormWithDropdownBinding. It checks eight ids and keeps five views plus the root;
     * nscRoot, tilApartment and tvPhoneNumber are required but dropped. btnOpenContacts is cast to
     * TextView, so a Button there also passes, because Android's Button extends TextView.
     */
    private fun bindFormWithDropdown(fragment: Any): Any {
        val rootView = (fragment as Fragment).requireView()
        val btnContinue = i.j(ViewIds.btnContinue, rootView) as MaterialButton? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnContinue)}"
        )
        val btnOpenContacts = i.j(ViewIds.btnOpenContacts, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnOpenContacts)}"
        )
        val etApartment = i.j(ViewIds.etApartment, rootView) as AppCompatAutoCompleteTextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.etApartment)}"
        )
        val etPhoneNumber = i.j(ViewIds.etPhoneNumber, rootView) as CustomEditTextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.etPhoneNumber)}"
        )
        i.j(ViewIds.nscRoot, rootView) as NestedScrollView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.nscRoot)}"
        )
        i.j(ViewIds.tilApartment, rootView) as TextInputLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tilApartment)}"
        )
        val tvApartment = i.j(ViewIds.tvApartment, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvApartment)}"
        )
        i.j(ViewIds.tvPhoneNumber, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvPhoneNumber)}"
        )
        return FormWithDropdownBinding(
            rootView as ConstraintLayout,
            btnContinue,
            btnOpenContacts,
            etApartment,
            etPhoneNumber,
            tvApartment
        )
    }

    /**
     * Builds TipsBinding. Nineteen ids are checked, but only six views reach the binding. The six
     * tip images, the six tip texts and llTitle are verified and then dropped, so code holding the
     * binding cannot reach them through it. The root must be a LinearLayout.
     */
    private fun bindTips(fragment: Any): Any {
        val rootView = (fragment as Fragment).requireView()
        val btnBackToApp = i.j(ViewIds.btnBackToApp, rootView) as MaterialButton? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnBackToApp)}"
        )
        val btnSettings = i.j(ViewIds.btnSettings, rootView) as MaterialButton? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnSettings)}"
        )
        val ivClose = i.j(ViewIds.ivClose, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.ivClose)}"
        )
        // ivTip1 to ivTip6, and further down tvTip1 to tvTip6, are checked in numeric order. If
        // ivTip3 is missing, the exception names ivTip3 and no later id is examined.
        i.j(ViewIds.ivTip1, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.ivTip1)}"
        )
        i.j(ViewIds.ivTip2, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.ivTip2)}"
        )
        i.j(ViewIds.ivTip3, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.ivTip3)}"
        )
        i.j(ViewIds.ivTip4, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.ivTip4)}"
        )
        i.j(ViewIds.ivTip5, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.ivTip5)}"
        )
        i.j(ViewIds.ivTip6, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.ivTip6)}"
        )
        i.j(ViewIds.llTitle, rootView) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.llTitle)}"
        )
        val toolbar = i.j(ViewIds.toolbar, rootView) as MaterialToolbar? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.toolbar)}"
        )
        // topSpace must be an android.widget.Space, a view that draws nothing. It is kept in the
        // binding, unlike the Space checked at the space id in bindSettings, bindHomeScreen and
        // bindStatusScreen.
        val topSpace = i.j(ViewIds.topSpace, rootView) as Space? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.topSpace)}"
        )
        i.j(ViewIds.tvTip1, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvTip1)}"
        )
        i.j(ViewIds.tvTip2, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvTip2)}"
        )
        i.j(ViewIds.tvTip3, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvTip3)}"
        )
        i.j(ViewIds.tvTip4, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvTip4)}"
        )
        i.j(ViewIds.tvTip5, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvTip5)}"
        )
        i.j(ViewIds.tvTip6, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvTip6)}"
        )
        val tvTitle = i.j(ViewIds.tvTitle, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvTitle)}"
        )
        return TipsBinding(
            rootView as LinearLayout,
            btnBackToApp,
            btnSettings,
            ivClose,
            toolbar,
            topSpace,
            tvTitle
        )
    }

    /**
     * Builds FormBinding from a save button, the name field and an error text. ivBottomSheetTop
     * and tvTitle are checked but dropped. The root cast to LinearLayout runs after three lookups,
     * so a missing btnSave, etName or ivBottomSheetTop is reported before a wrong root type.
     */
    private fun bindForm(fragment: Any): Any {
        val rootView = (fragment as Fragment).requireView()
        val btnSave = i.j(ViewIds.btnSave, rootView) as MaterialButton? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnSave)}"
        )
        // etName is cast to CustomEditTextView, the same type bindLogin and bindFormWithDropdown
        // require at etPhoneNumber.
        val etName = i.j(ViewIds.etName, rootView) as CustomEditTextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.etName)}"
        )
        i.j(ViewIds.ivBottomSheetTop, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.ivBottomSheetTop)}"
        )
        val root = rootView as LinearLayout
        val tvError = i.j(ViewIds.tvError, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvError)}"
        )
        i.j(ViewIds.tvTitle, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvTitle)}"
        )
        return FormBinding(
            root,
            btnSave,
            etName,
            tvError
        )
    }

    /**
     * Builds ButtonBinding. Four ids are checked, but only btnOk goes into the binding next to the
     * root. ivBottomSheetTop, tvDescription and tvTitle are required yet cannot be reached through
     * the binding.
     */
    private fun bindButton(fragment: Any): Any {
        val rootView = (fragment as Fragment).requireView()
        // btnOk is a MaterialButton here but a TextView in bindPicker and bindWheelTime. A
        // MaterialButton would satisfy those casts too, since it is a TextView subclass; a plain
        // TextView here would not.
        val btnOk = i.j(ViewIds.btnOk, rootView) as MaterialButton? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnOk)}"
        )
        i.j(ViewIds.ivBottomSheetTop, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.ivBottomSheetTop)}"
        )
        val root = rootView as LinearLayout
        i.j(ViewIds.tvDescription, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvDescription)}"
        )
        i.j(ViewIds.tvTitle, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvTitle)}"
        )
        return ButtonBinding(
            root,
            btnOk
        )
    }

    /**
     * Builds ChipLayoutBinding from five views under a LinearLayout root and keeps all of them.
     * The types differ by id: btnClean is a TextView, btnClose an ImageView, btnShow a
     * LinearLayout and checkedCountButtonTextView a TextView.
     */
    private fun bindChipLayout(fragment: Any): Any {
        val fragmentView = (fragment as Fragment).requireView()
        val btnClean = i.j(ViewIds.btnClean, fragmentView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${fragmentView.resources.getResourceName(ViewIds.btnClean)}"
        )
        val btnClose = i.j(ViewIds.btnClose, fragmentView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${fragmentView.resources.getResourceName(ViewIds.btnClose)}"
        )
        val btnShow = i.j(ViewIds.btnShow, fragmentView) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${fragmentView.resources.getResourceName(ViewIds.btnShow)}"
        )
        // cgServices must be a Material ChipGroup; no other method in this class requires that
        // type.
        val cgServices = i.j(ViewIds.cgServices, fragmentView) as ChipGroup? ?: throw NullPointerException(
            "Missing required view with ID: ${fragmentView.resources.getResourceName(ViewIds.cgServices)}"
        )
        val checkedCountButtonTextView = i.j(ViewIds.checkedCountButtonTextView, fragmentView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${fragmentView.resources.getResourceName(ViewIds.checkedCountButtonTextView)}"
        )
        return ChipLayoutBinding(
            fragmentView as LinearLayout,
            btnClean,
            btnClose,
            btnShow,
            cgServices,
            checkedCountButtonTextView
        )
    }

    /**
     * Builds TemporaryCodesBinding. Unlike most methods here, it casts the root to
     * ConstraintLayout before any lookup. A root of another type therefore fails with
     * ClassCastException even when every child id is present.
     */
    private fun bindTemporaryCodes(fragment: Any): Any {
        val rootView = (fragment as Fragment).requireView()
        val root = rootView as ConstraintLayout
        // llMiveNor must exist but is not passed to the binding.
        i.j(ViewIds.llMiveNor, rootView) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.llMiveNor)}"
        )
        // rvTemporaryCodes must be a RecyclerView, and swipeRefresh below must be an androidx
        // SwipeRefreshLayout, the same type bindHomeScreen requires at that id.
        val rvTemporaryCodes = i.j(ViewIds.rvTemporaryCodes, rootView) as RecyclerView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.rvTemporaryCodes)}"
        )
        val swipeRefresh = i.j(ViewIds.swipeRefresh, rootView) as SwipeRefreshLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.swipeRefresh)}"
        )
        val toolbar = i.j(ViewIds.toolbar, rootView) as MaterialToolbar? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.toolbar)}"
        )
        val tvEmpty = i.j(ViewIds.tvEmpty, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvEmpty)}"
        )
        // root fills both of the first two positions, so both of those binding references point to
        // the same ConstraintLayout instance.
        return TemporaryCodesBinding(
            root,
            root,
            rvTemporaryCodes,
            swipeRefresh,
            toolbar,
            tvEmpty
        )
    }

    /**
     * Builds OfficesBinding from a RecyclerView and a MaterialToolbar under a LinearLayout root.
     * Both ids are required, and the cast to LinearLayout is the last check made.
     */
    private fun bindOffices(fragment: Any): Any {
        val rootView = (fragment as Fragment).requireView()
        val rvOffices = i.j(ViewIds.rvOffices, rootView) as RecyclerView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.rvOffices)}"
        )
        val toolbar = i.j(ViewIds.toolbar, rootView) as MaterialToolbar? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.toolbar)}"
        )
        return OfficesBinding(
            rootView as LinearLayout,
            rvOffices,
            toolbar
        )
    }

    /**
     * Builds ToolbarLayoutBinding from btnClose as a MaterialButton and toolbar as a
     * MaterialToolbar, under a ConstraintLayout root. mainContainer is simply the fragment's root
     * from requireView, as in the other fragment methods.
     */
    private fun bindToolbarLayout(fragment: Any): Any {
        val mainContainer = (fragment as Fragment).requireView()
        val btnClose = i.j(ViewIds.btnClose, mainContainer) as MaterialButton? ?: throw NullPointerException(
            "Missing required view with ID: ${mainContainer.resources.getResourceName(ViewIds.btnClose)}"
        )
        val toolbar = i.j(ViewIds.toolbar, mainContainer) as MaterialToolbar? ?: throw NullPointerException(
            "Missing required view with ID: ${mainContainer.resources.getResourceName(ViewIds.toolbar)}"
        )
        return ToolbarLayoutBinding(
            mainContainer as ConstraintLayout,
            btnClose,
            toolbar
        )
    }

    /**
     * Builds FavoritesBinding under a FrameLayout root. Nine ids are checked; ivEmptyState and
     * tvTitleFavorites are dropped. konfettiView must be the konfetti library's KonfettiView, and
     * bindPlayerActivity and bindHomeScreen require the same type at that id.
     */
    private fun bindFavorites(fragment: Any): Any {
        val fragmentView = (fragment as Fragment).requireView()
        val btnAddAddress = i.j(ViewIds.btnAddAddress, fragmentView) as MaterialButton? ?: throw NullPointerException(
            "Missing required view with ID: ${fragmentView.resources.getResourceName(ViewIds.btnAddAddress)}"
        )
        // The root cast follows a single lookup, so a missing btnAddAddress is reported before a
        // root that is not a FrameLayout.
        val root = fragmentView as FrameLayout
        i.j(ViewIds.ivEmptyState, fragmentView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${fragmentView.resources.getResourceName(ViewIds.ivEmptyState)}"
        )
        val konfettiView = i.j(ViewIds.konfettiView, fragmentView) as KonfettiView? ?: throw NullPointerException(
            "Missing required view with ID: ${fragmentView.resources.getResourceName(ViewIds.konfettiView)}"
        )
        val llEmpty = i.j(ViewIds.llEmpty, fragmentView) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${fragmentView.resources.getResourceName(ViewIds.llEmpty)}"
        )
        // llEmpty and llRoot are both LinearLayouts passed next to each other, so their order in
        // the constructor call alone keeps each field on its view.
        val llRoot = i.j(ViewIds.llRoot, fragmentView) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${fragmentView.resources.getResourceName(ViewIds.llRoot)}"
        )
        val rvFavorites = i.j(ViewIds.rvFavorites, fragmentView) as RecyclerView? ?: throw NullPointerException(
            "Missing required view with ID: ${fragmentView.resources.getResourceName(ViewIds.rvFavorites)}"
        )
        val tvEmptyDescription = i.j(ViewIds.tvEmptyDescription, fragmentView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${fragmentView.resources.getResourceName(ViewIds.tvEmptyDescription)}"
        )
        val tvTitleAddress = i.j(ViewIds.tvTitleAddress, fragmentView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${fragmentView.resources.getResourceName(ViewIds.tvTitleAddress)}"
        )
        i.j(ViewIds.tvTitleFavorites, fragmentView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${fragmentView.resources.getResourceName(ViewIds.tvTitleFavorites)}"
        )
        return FavoritesBinding(
            root,
            btnAddAddress,
            konfettiView,
            llEmpty,
            llRoot,
            rvFavorites,
            tvEmptyDescription,
            tvTitleAddress
        )
    }

    /**
     * Builds PlayerActivityBinding from an Activity rather than a Fragment. The root comes from
     * AppUtils.requireViewById2 with the flRoot id, and 28 lookups then run against it.
     * Twenty-three are required. aspectRatioPlayer, btnToolbarBack, clPlayer, toolbar and
     * tvTimeDivider have no elvis check, and four of them are passed on even when null, so the
     * matching binding parameters must be nullable.
     */
    private fun bindPlayerActivity(activityView: Any): Any {
        val activity = activityView as Activity
        // Every i.j call below receives this view, and it is later cast to FrameLayout, so a root
        // of another type fails only after all the child checks have passed.
        val rootView = AppUtils.requireViewById2(activity, ViewIds.flRoot)
        // There is no elvis here. When the result is null the nullable cast yields null, the
        // method carries on, and null goes into the binding. A non-null view that is not an
        // AspectRatioFrameLayout still throws ClassCastException.
        val aspectRatioPlayer = i.j(ViewIds.aspectRatioPlayer, rootView) as AspectRatioFrameLayout?
        val btnAcceptCall = i.j(ViewIds.btnAcceptCall, rootView) as FloatingActionButton? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnAcceptCall)}"
        )
        val btnEndCall = i.j(ViewIds.btnEndCall, rootView) as FloatingActionButton? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnEndCall)}"
        )
        val btnForward = i.j(ViewIds.btnForward, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnForward)}"
        )
        val btnFullscreen = i.j(ViewIds.btnFullscreen, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnFullscreen)}"
        )
        val btnMic = i.j(ViewIds.btnMic, rootView) as FloatingActionButton? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnMic)}"
        )
        // btnOpenDoor must be the app's OpenDoorButton, and the binding receives it with that
        // type.
        val btnOpenDoor = i.j(ViewIds.btnOpenDoor, rootView) as OpenDoorButton? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnOpenDoor)}"
        )
        val btnPlay = i.j(ViewIds.btnPlay, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnPlay)}"
        )
        val btnRefreshStream = i.j(ViewIds.btnRefreshStream, rootView) as MaterialButton? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnRefreshStream)}"
        )
        val btnRewind = i.j(ViewIds.btnRewind, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnRewind)}"
        )
        // btnToolbarBack is optional, like aspectRatioPlayer: a null result goes straight into the
        // binding.
        val btnToolbarBack = i.j(ViewIds.btnToolbarBack, rootView) as ImageView?
        val clCallButtons = i.j(ViewIds.clCallButtons, rootView) as ConstraintLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.clCallButtons)}"
        )
        // Looked up, but not kept in the binding
        i.j(ViewIds.clPlayer, rootView) as ConstraintLayout?
        i.j(ViewIds.clPlayerControls, rootView) as ConstraintLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.clPlayerControls)}"
        )
        // contentRoot is accepted as any View, so its concrete type is never checked.
        val contentRoot = i.j(ViewIds.contentRoot, rootView) as View? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.contentRoot)}"
        )
        val flPlayer = i.j(ViewIds.flPlayer, rootView) as FrameLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.flPlayer)}"
        )
        val root = rootView as FrameLayout
        val konfettiView = i.j(ViewIds.konfettiView, rootView) as KonfettiView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.konfettiView)}"
        )
        val llVideoError = i.j(ViewIds.llVideoError, rootView) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.llVideoError)}"
        )
        val overlay = i.j(ViewIds.overlay, rootView) as View? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.overlay)}"
        )
        // progressVideoLoading must be a platform ProgressBar, whereas bindLogin checks its
        // progressBar id against CircularProgressIndicator.
        val progressVideoLoading = i.j(ViewIds.progressVideoLoading, rootView) as ProgressBar? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.progressVideoLoading)}"
        )
        // sliderTimeline must be a Material Slider. tvTimeStart and tvTimeEnd below are required
        // TextViews, while tvTimeDivider is optional.
        val sliderTimeline = i.j(ViewIds.sliderTimeline, rootView) as Slider? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.sliderTimeline)}"
        )
        // toolbar is an optional TextView here, whereas bindTabsPager, bindTips and others require
        // a MaterialToolbar at the same id. The expected type depends only on which layout this
        // method binds.
        val toolbar = i.j(ViewIds.toolbar, rootView) as TextView?
        val tvSipPreview = i.j(ViewIds.tvSipPreview, rootView) as CaptureTextureView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvSipPreview)}"
        )
        val tvSipVideo = i.j(ViewIds.tvSipVideo, rootView) as CaptureTextureView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvSipVideo)}"
        )
        val tvTimeDivider = i.j(ViewIds.tvTimeDivider, rootView) as TextView?
        val tvTimeEnd = i.j(ViewIds.tvTimeEnd, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvTimeEnd)}"
        )
        val tvTimeStart = i.j(ViewIds.tvTimeStart, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvTimeStart)}"
        )
        // vvStream must be a media3 PlayerView. It is the last required check, so reaching the
        // constructor means every required id passed.
        val vvStream = i.j(ViewIds.vvStream, rootView) as PlayerView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.vvStream)}"
        )
        // The list has 28 entries and root appears twice, first and again after flPlayer, so two
        // binding fields share one FrameLayout. Many neighbours share a type: ImageView buttons,
        // FloatingActionButtons, the two CaptureTextureViews and the time TextViews. Positions
        // must therefore match the constructor exactly, because a swap would compile and hand the
        // wrong view to that field.
        return PlayerActivityBinding(
            root,
            aspectRatioPlayer,
            btnAcceptCall,
            btnEndCall,
            btnForward,
            btnFullscreen,
            btnMic,
            btnOpenDoor,
            btnPlay,
            btnRefreshStream,
            btnRewind,
            btnToolbarBack,
            clCallButtons,
            contentRoot,
            flPlayer,
            root,
            konfettiView,
            llVideoError,
            overlay,
            progressVideoLoading,
            sliderTimeline,
            toolbar,
            tvSipPreview,
            tvSipVideo,
            tvTimeDivider,
            tvTimeEnd,
            tvTimeStart,
            vvStream
        )
    }

    /**
     * Builds ListScreenBinding from btnClose as an ImageView, rvDays as a RecyclerView and
     * tvTitle, all kept, under a ConstraintLayout root.
     */
    private fun bindListScreen(fragment: Any): Any {
        val rootView = (fragment as Fragment).requireView()
        val btnClose = i.j(ViewIds.btnClose, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnClose)}"
        )
        val rvDays = i.j(ViewIds.rvDays, rootView) as RecyclerView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.rvDays)}"
        )
        val tvTitle = i.j(ViewIds.tvTitle, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvTitle)}"
        )
        return ListScreenBinding(
            rootView as ConstraintLayout,
            btnClose,
            rvDays,
            tvTitle
        )
    }

    /**
     * Builds AdvBinding with a NestedScrollView root; this method and bindStatusScreen are the
     * only two with that root type. Eight ids are checked. clContent and clRoot must exist as
     * ConstraintLayouts but are dropped, so they must stay in the layout even though the binding
     * never exposes them.
     */
    private fun bindAdv(fragment: Any): Any {
        val rootView = (fragment as Fragment).requireView()
        // The id is literally button, and the view there must be a MaterialButton.
        val button = i.j(ViewIds.button, rootView) as MaterialButton? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.button)}"
        )
        i.j(ViewIds.clContent, rootView) as ConstraintLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.clContent)}"
        )
        i.j(ViewIds.clRoot, rootView) as ConstraintLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.clRoot)}"
        )
        val ivAdvImage = i.j(ViewIds.ivAdvImage, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.ivAdvImage)}"
        )
        val ivClose = i.j(ViewIds.ivClose, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.ivClose)}"
        )
        val tvDescription = i.j(ViewIds.tvDescription, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvDescription)}"
        )
        val tvTitle = i.j(ViewIds.tvTitle, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvTitle)}"
        )
        val vContentBg = i.j(ViewIds.vContentBg, rootView) as View? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.vContentBg)}"
        )
        return AdvBinding(
            rootView as NestedScrollView,
            button,
            ivAdvImage,
            ivClose,
            tvDescription,
            tvTitle,
            vContentBg
        )
    }

    /**
     * Builds AddressSheetBinding. It checks ivBottomSheetTop, casts the root to LinearLayout, and
     * then requires five TextViews. All five share a type, so their order in the constructor call
     * follows the lookup order and must not be rearranged.
     */
    private fun bindAddressSheet(fragment: Any): Any {
        val rootView = (fragment as Fragment).requireView()
        i.j(ViewIds.ivBottomSheetTop, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.ivBottomSheetTop)}"
        )
        val root = rootView as LinearLayout
        val tvAddAddress = i.j(ViewIds.tvAddAddress, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvAddAddress)}"
        )
        val tvAddUser = i.j(ViewIds.tvAddUser, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvAddUser)}"
        )
        val tvInvitedUsers = i.j(ViewIds.tvInvitedUsers, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvInvitedUsers)}"
        )
        val tvRemoveAddress = i.j(ViewIds.tvRemoveAddress, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvRemoveAddress)}"
        )
        val tvTemporaryAccess = i.j(ViewIds.tvTemporaryAccess, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvTemporaryAccess)}"
        )
        return AddressSheetBinding(
            root,
            tvAddAddress,
            tvAddUser,
            tvInvitedUsers,
            tvRemoveAddress,
            tvTemporaryAccess
        )
    }

    /**
     * Builds SettingsBinding with a ConstraintLayout root. Twenty ids are checked; llNavigation,
     * nestedScroll, space and tvLeaveRequest are required but dropped. divider1 and divider2 are
     * plain Views here, while bindPicker and bindWheelTime expect LinearLayouts at those ids.
     */
    private fun bindSettings(fragment: Any): Any {
        val rootView = (fragment as Fragment).requireView()
        val btnMoreServices = i.j(ViewIds.btnMoreServices, rootView) as MaterialButton? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnMoreServices)}"
        )
        val btnProfileDetails = i.j(ViewIds.btnProfileDetails, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnProfileDetails)}"
        )
        val root = rootView as ConstraintLayout
        val cvSupport = i.j(ViewIds.cvSupport, rootView) as SupportContactView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.cvSupport)}"
        )
        val divider1 = i.j(ViewIds.divider1, rootView) as View? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.divider1)}"
        )
        val divider2 = i.j(ViewIds.divider2, rootView) as View? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.divider2)}"
        )
        i.j(ViewIds.llNavigation, rootView) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.llNavigation)}"
        )
        i.j(ViewIds.nestedScroll, rootView) as NestedScrollView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.nestedScroll)}"
        )
        val progress = i.j(ViewIds.progress, rootView) as ProgressBar? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.progress)}"
        )
        i.j(ViewIds.space, rootView) as Space? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.space)}"
        )
        // toolbar is a TextView in this layout, so a MaterialToolbar at this id would fail the
        // cast.
        val toolbar = i.j(ViewIds.toolbar, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.toolbar)}"
        )
        val tvAbout = i.j(ViewIds.tvAbout, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvAbout)}"
        )
        val tvAccessManagement = i.j(ViewIds.tvAccessManagement, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvAccessManagement)}"
        )
        val tvAppVersion = i.j(ViewIds.tvAppVersion, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvAppVersion)}"
        )
        i.j(ViewIds.tvLeaveRequest, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvLeaveRequest)}"
        )
        val tvLogOut = i.j(ViewIds.tvLogOut, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvLogOut)}"
        )
        val tvTalraNex = i.j(ViewIds.tvTalraNex, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvTalraNex)}"
        )
        val tvRfidKeys = i.j(ViewIds.tvRfidKeys, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvRfidKeys)}"
        )
        val tvSamsungInfo = i.j(ViewIds.tvSamsungInfo, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvSamsungInfo)}"
        )
        val tvSettings = i.j(ViewIds.tvSettings, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvSettings)}"
        )
        val tvTestEnv = i.j(ViewIds.tvTestEnv, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvTestEnv)}"
        )
        // root is passed in the first and fourth positions, so two binding fields hold the same
        // ConstraintLayout. Nine TextViews follow toolbar, itself a TextView, from tvAbout to
        // tvTestEnv. Only their order keeps each field on its intended view.
        return SettingsBinding(
            root,
            btnMoreServices,
            btnProfileDetails,
            root,
            cvSupport,
            divider1,
            divider2,
            progress,
            toolbar,
            tvAbout,
            tvAccessManagement,
            tvAppVersion,
            tvLogOut,
            tvTalraNex,
            tvRfidKeys,
            tvSamsungInfo,
            tvSettings,
            tvTestEnv
        )
    }

    /**
     * Builds GatesBinding from an Activity. The root comes from AppUtils.requireViewById2 with
     * llRoot and is cast to LinearLayout before the single lookup, so a wrong root type fails
     * before rvGates is checked.
     */
    private fun bindGates(activityView: Any): Any {
        val activity = activityView as Activity
        val rootView = AppUtils.requireViewById2(activity, ViewIds.llRoot)
        val root = rootView as LinearLayout
        // rvGates is the only lookup, and the binding holds just this RecyclerView and the root.
        // bindHomeScreen requires a RecyclerView at the same id within a fragment's view.
        val rvGates = i.j(ViewIds.rvGates, rootView) as RecyclerView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.rvGates)}"
        )
        return GatesBinding(
            root,
            rvGates
        )
    }

    /**
     * Builds EndpointBinding under a CoordinatorLayout root, the only method here with that root
     * type. Eleven ids are checked; appbar, mcvCurrent and tvExample are dropped. etEndpoint is
     * cast to EditText, so any EditText subclass at that id passes.
     */
    private fun bindEndpoint(fragment: Any): Any {
        val rootView = (fragment as Fragment).requireView()
        i.j(ViewIds.appbar, rootView) as AppBarLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.appbar)}"
        )
        val btnDeletePushToken = i.j(ViewIds.btnDeletePushToken, rootView) as MaterialButton? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnDeletePushToken)}"
        )
        val btnReset = i.j(ViewIds.btnReset, rootView) as MaterialButton? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnReset)}"
        )
        val btnResetOnboarding = i.j(ViewIds.btnResetOnboarding, rootView) as MaterialButton? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnResetOnboarding)}"
        )
        val btnResetTooltips = i.j(ViewIds.btnResetTooltips, rootView) as MaterialButton? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnResetTooltips)}"
        )
        val btnSave = i.j(ViewIds.btnSave, rootView) as MaterialButton? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnSave)}"
        )
        val etEndpoint = i.j(ViewIds.etEndpoint, rootView) as EditText? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.etEndpoint)}"
        )
        i.j(ViewIds.mcvCurrent, rootView) as MaterialCardView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.mcvCurrent)}"
        )
        val toolbar = i.j(ViewIds.toolbar, rootView) as MaterialToolbar? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.toolbar)}"
        )
        val tvCurrent = i.j(ViewIds.tvCurrent, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvCurrent)}"
        )
        i.j(ViewIds.tvExample, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvExample)}"
        )
        // The five MaterialButtons from btnDeletePushToken to btnSave share one type. Their order
        // in this call alone decides which binding field gets which button.
        return EndpointBinding(
            rootView as CoordinatorLayout,
            btnDeletePushToken,
            btnReset,
            btnResetOnboarding,
            btnResetTooltips,
            btnSave,
            etEndpoint,
            toolbar,
            tvCurrent
        )
    }

    /**
     * Builds DownloadBinding under a FrameLayout root. It checks 22 ids and keeps 13 views plus
     * the root. The three arrow images, the three TextInputLayouts and the three error TextViews
     * are validated but dropped, so code holding the binding cannot reach the error texts through
     * it.
     */
    private fun bindDownload(fragment: Any): Any {
        val rootView = (fragment as Fragment).requireView()
        // btnCancel is a MaterialButton in this layout but a TextView in bindPicker and
        // bindWheelTime. Those two methods would also accept a MaterialButton, while this one
        // rejects a plain TextView.
        val btnCancel = i.j(ViewIds.btnCancel, rootView) as MaterialButton? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnCancel)}"
        )
        val btnDownload = i.j(ViewIds.btnDownload, rootView) as MaterialButton? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnDownload)}"
        )
        val icClose = i.j(ViewIds.icClose, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.icClose)}"
        )
        i.j(ViewIds.ivArrowDate, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.ivArrowDate)}"
        )
        i.j(ViewIds.ivArrowDuration, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.ivArrowDuration)}"
        )
        i.j(ViewIds.ivArrowStartTime, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.ivArrowStartTime)}"
        )
        val ivDownloadInfo = i.j(ViewIds.ivDownloadInfo, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.ivDownloadInfo)}"
        )
        val llDownloadInfo = i.j(ViewIds.llDownloadInfo, rootView) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.llDownloadInfo)}"
        )
        val llDownloadSetting = i.j(ViewIds.llDownloadSetting, rootView) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.llDownloadSetting)}"
        )
        val pbDownload = i.j(ViewIds.pbDownload, rootView) as ProgressBar? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.pbDownload)}"
        )
        i.j(ViewIds.tilSelectDate, rootView) as TextInputLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tilSelectDate)}"
        )
        i.j(ViewIds.tilSelectDuration, rootView) as TextInputLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tilSelectDuration)}"
        )
        i.j(ViewIds.tilSelectStartTime, rootView) as TextInputLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tilSelectStartTime)}"
        )
        i.j(ViewIds.tvDateError, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvDateError)}"
        )
        val tvDownloadProgress = i.j(ViewIds.tvDownloadProgress, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvDownloadProgress)}"
        )
        i.j(ViewIds.tvDurationError, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvDurationError)}"
        )
        val tvInfoContent = i.j(ViewIds.tvInfoContent, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvInfoContent)}"
        )
        val tvInfoTitle = i.j(ViewIds.tvInfoTitle, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvInfoTitle)}"
        )
        // The three selection fields must be MaterialAutoCompleteTextView instances; the
        // TextInputLayouts at tilSelectDate, tilSelectDuration and tilSelectStartTime above are
        // only checked.
        val tvSelectDate = i.j(ViewIds.tvSelectDate, rootView) as MaterialAutoCompleteTextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvSelectDate)}"
        )
        val tvSelectDuration = i.j(ViewIds.tvSelectDuration, rootView) as MaterialAutoCompleteTextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvSelectDuration)}"
        )
        val tvSelectStartTime = i.j(ViewIds.tvSelectStartTime, rootView) as MaterialAutoCompleteTextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvSelectStartTime)}"
        )
        i.j(ViewIds.tvStartTimeError, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvStartTimeError)}"
        )
        return DownloadBinding(
            rootView as FrameLayout,
            btnCancel,
            btnDownload,
            icClose,
            ivDownloadInfo,
            llDownloadInfo,
            llDownloadSetting,
            pbDownload,
            tvDownloadProgress,
            tvInfoContent,
            tvInfoTitle,
            tvSelectDate,
            tvSelectDuration,
            tvSelectStartTime
        )
    }

    /**
     * Builds PickerBinding around one WheelPicker from the aigestudio wheelpicker library. Eight
     * ids are checked. divider1 and divider2 must be LinearLayouts and are dropped, while
     * divider11 and divider22 are kept as plain Views.
     */
    private fun bindPicker(fragment: Any): Any {
        val rootView = (fragment as Fragment).requireView()
        val btnCancel = i.j(ViewIds.btnCancel, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnCancel)}"
        )
        val btnOk = i.j(ViewIds.btnOk, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnOk)}"
        )
        i.j(ViewIds.divider1, rootView) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.divider1)}"
        )
        val divider11 = i.j(ViewIds.divider11, rootView) as View? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.divider11)}"
        )
        i.j(ViewIds.divider2, rootView) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.divider2)}"
        )
        val divider22 = i.j(ViewIds.divider22, rootView) as View? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.divider22)}"
        )
        // The root cast comes after six lookups, so missing buttons or dividers are reported
        // before a wrong root type.
        val root = rootView as LinearLayout
        // picker is the single WheelPicker this binding keeps.
        val picker = i.j(ViewIds.picker, rootView) as WheelPicker? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.picker)}"
        )
        val tvTitle = i.j(ViewIds.tvTitle, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvTitle)}"
        )
        return PickerBinding(
            root,
            btnCancel,
            btnOk,
            divider11,
            divider22,
            picker,
            tvTitle
        )
    }

    /**
     * Builds WheelTimeBinding with three WheelPickers named for hours, minutes and seconds. It
     * checks 20 ids. The six LinearLayouts divider1 to divider6 are verified and dropped, while
     * the paired Views divider11 to divider66 are kept. textView60, textView61 and tvTitle are
     * also dropped, unlike bindPicker, which keeps tvTitle.
     */
    private fun bindWheelTime(fragment: Any): Any {
        val rootView = (fragment as Fragment).requireView()
        val btnCancel = i.j(ViewIds.btnCancel, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnCancel)}"
        )
        val btnOk = i.j(ViewIds.btnOk, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnOk)}"
        )
        // Dividers are checked in pairs, from divider1 and divider11 up to divider6 and divider66.
        // If divider4 is missing, the message names divider4 and nothing from divider44 onward is
        // examined.
        i.j(ViewIds.divider1, rootView) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.divider1)}"
        )
        val divider11 = i.j(ViewIds.divider11, rootView) as View? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.divider11)}"
        )
        i.j(ViewIds.divider2, rootView) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.divider2)}"
        )
        val divider22 = i.j(ViewIds.divider22, rootView) as View? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.divider22)}"
        )
        i.j(ViewIds.divider3, rootView) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.divider3)}"
        )
        val divider33 = i.j(ViewIds.divider33, rootView) as View? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.divider33)}"
        )
        i.j(ViewIds.divider4, rootView) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.divider4)}"
        )
        val divider44 = i.j(ViewIds.divider44, rootView) as View? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.divider44)}"
        )
        i.j(ViewIds.divider5, rootView) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.divider5)}"
        )
        val divider55 = i.j(ViewIds.divider55, rootView) as View? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.divider55)}"
        )
        i.j(ViewIds.divider6, rootView) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.divider6)}"
        )
        val divider66 = i.j(ViewIds.divider66, rootView) as View? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.divider66)}"
        )
        val root = rootView as LinearLayout
        val pickerHours = i.j(ViewIds.pickerHours, rootView) as WheelPicker? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.pickerHours)}"
        )
        val pickerMinutes = i.j(ViewIds.pickerMinutes, rootView) as WheelPicker? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.pickerMinutes)}"
        )
        val pickerSeconds = i.j(ViewIds.pickerSeconds, rootView) as WheelPicker? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.pickerSeconds)}"
        )
        i.j(ViewIds.textView60, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.textView60)}"
        )
        i.j(ViewIds.textView61, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.textView61)}"
        )
        i.j(ViewIds.tvTitle, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvTitle)}"
        )
        // The three pickers share the WheelPicker type and the six dividers share View. Their
        // positions in this call alone decide which field holds which view.
        return WheelTimeBinding(
            root,
            btnCancel,
            btnOk,
            divider11,
            divider22,
            divider33,
            divider44,
            divider55,
            divider66,
            pickerHours,
            pickerMinutes,
            pickerSeconds
        )
    }

    /**
     * Builds FrameLayoutBinding without any child lookups. The only requirement is that the
     * fragment's root is a FrameLayout; otherwise the cast throws ClassCastException.
     */
    private fun bindRootLayout(fragment: Any): Any {
        val root = (fragment as Fragment).requireView()
        if (root == null) {
            throw NullPointerException("rootView")
        }
        val layout = root as FrameLayout
        // The same FrameLayout fills both positions, so both fields of the binding refer to one
        // view.
        return FrameLayoutBinding(layout, layout)
    }

    /**
     * Builds HomeScreenBinding, the largest binding here: 48 ids are checked and 30 views are kept
     * alongside the FrameLayout root. The 18 dropped ids include the guidelines, the empty- and
     * error-state texts and images, the banner texts and flScreenData, and all of them must stay
     * in the layout. llParent is a LinearLayout here but a ConstraintLayout in bindLogin and
     * bindStatusScreen.
     */
    private fun bindHomeScreen(fragment: Any): Any {
        val view = (fragment as Fragment).requireView()
        val btnAddAddress = i.j(ViewIds.btnAddAddress, view) as MaterialButton? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.btnAddAddress)}"
        )
        val btnBannerOpen = i.j(ViewIds.btnBannerOpen, view) as MaterialButton? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.btnBannerOpen)}"
        )
        val btnLeaveRequest = i.j(ViewIds.btnLeaveRequest, view) as MaterialButton? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.btnLeaveRequest)}"
        )
        val btnRefresh = i.j(ViewIds.btnRefresh, view) as MaterialButton? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.btnRefresh)}"
        )
        // btnTrial and btnTrialExtend are cast to TextView, so a Button or MaterialButton at these
        // ids also passes.
        val btnTrial = i.j(ViewIds.btnTrial, view) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.btnTrial)}"
        )
        val btnTrialExtend = i.j(ViewIds.btnTrialExtend, view) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.btnTrialExtend)}"
        )
        val cardBanner = i.j(ViewIds.cardBanner, view) as MaterialCardView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.cardBanner)}"
        )
        val clCamerasHeader = i.j(ViewIds.clCamerasHeader, view) as ConstraintLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.clCamerasHeader)}"
        )
        val clEmpty = i.j(ViewIds.clEmpty, view) as ConstraintLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.clEmpty)}"
        )
        val clError = i.j(ViewIds.clError, view) as ConstraintLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.clError)}"
        )
        val clGateHeader = i.j(ViewIds.clGateHeader, view) as ConstraintLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.clGateHeader)}"
        )
        val clToolbar = i.j(ViewIds.clToolbar, view) as ConstraintLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.clToolbar)}"
        )
        val clTrial = i.j(ViewIds.clTrial, view) as ConstraintLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.clTrial)}"
        )
        val cvSupport = i.j(ViewIds.cvSupport, view) as SupportContactView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.cvSupport)}"
        )
        val flAdvIcon = i.j(ViewIds.flAdvIcon, view) as FrameLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.flAdvIcon)}"
        )
        // The root cast follows 15 required lookups, so a missing child among btnAddAddress to
        // flAdvIcon is reported before a wrong root type. The remaining lookups run against the
        // same view.
        val root = view as FrameLayout
        i.j(ViewIds.flScreenData, view) as FrameLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.flScreenData)}"
        )
        // guidelineEmpty and guidelineError must be ConstraintLayout Guideline objects; they are
        // checked only.
        i.j(ViewIds.guidelineEmpty, view) as Guideline? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.guidelineEmpty)}"
        )
        i.j(ViewIds.guidelineError, view) as Guideline? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.guidelineError)}"
        )
        val ivAdvIcon = i.j(ViewIds.ivAdvIcon, view) as ShapeableImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.ivAdvIcon)}"
        )
        val ivCamerasChevron = i.j(ViewIds.ivCamerasChevron, view) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.ivCamerasChevron)}"
        )
        i.j(ViewIds.ivEmptyState, view) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.ivEmptyState)}"
        )
        i.j(ViewIds.ivErrorState, view) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.ivErrorState)}"
        )
        val ivGatesChevron = i.j(ViewIds.ivGatesChevron, view) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.ivGatesChevron)}"
        )
        val ivMenu = i.j(ViewIds.ivMenu, view) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.ivMenu)}"
        )
        val konfettiView = i.j(ViewIds.konfettiView, view) as KonfettiView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.konfettiView)}"
        )
        val llCameras = i.j(ViewIds.llCameras, view) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.llCameras)}"
        )
        val llGates = i.j(ViewIds.llGates, view) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.llGates)}"
        )
        val llGatesAndCameras = i.j(ViewIds.llGatesAndCameras, view) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.llGatesAndCameras)}"
        )
        val llParent = i.j(ViewIds.llParent, view) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.llParent)}"
        )
        i.j(ViewIds.nsvScreenData, view) as NestedScrollView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.nsvScreenData)}"
        )
        // rvCameras and rvGates are both RecyclerViews passed next to each other, so their
        // positions in the constructor call must not be swapped.
        val rvCameras = i.j(ViewIds.rvCameras, view) as RecyclerView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.rvCameras)}"
        )
        val rvGates = i.j(ViewIds.rvGates, view) as RecyclerView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.rvGates)}"
        )
        // shimmerLayout must be a ShimmerFrameLayout from the Facebook shimmer library, and it is
        // kept in the binding.
        val shimmerLayout = i.j(ViewIds.shimmerLayout, view) as ShimmerFrameLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.shimmerLayout)}"
        )
        i.j(ViewIds.space, view) as Space? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.space)}"
        )
        val swipeRefresh = i.j(ViewIds.swipeRefresh, view) as SwipeRefreshLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.swipeRefresh)}"
        )
        // toolbar is a required TextView in this layout, but it is checked and then discarded;
        // only toolbarTitle goes into the binding.
        i.j(ViewIds.toolbar, view) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.toolbar)}"
        )
        val toolbarTitle = i.j(ViewIds.toolbarTitle, view) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.toolbarTitle)}"
        )
        val tvAppVersion = i.j(ViewIds.tvAppVersion, view) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.tvAppVersion)}"
        )
        i.j(ViewIds.tvBannerDescription, view) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.tvBannerDescription)}"
        )
        i.j(ViewIds.tvBannerTitle, view) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.tvBannerTitle)}"
        )
        i.j(ViewIds.tvCamerasHeader, view) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.tvCamerasHeader)}"
        )
        i.j(ViewIds.tvEmptyMessage, view) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.tvEmptyMessage)}"
        )
        i.j(ViewIds.tvEmptyTitle, view) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.tvEmptyTitle)}"
        )
        i.j(ViewIds.tvErrorMessage, view) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.tvErrorMessage)}"
        )
        i.j(ViewIds.tvErrorTitle, view) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.tvErrorTitle)}"
        )
        i.j(ViewIds.tvGates, view) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.tvGates)}"
        )
        i.j(ViewIds.tvLeaveRequest, view) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.tvLeaveRequest)}"
        )
        i.j(ViewIds.tvTrial, view) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ViewIds.tvTrial)}"
        )
        // The root is passed once here, followed by the kept views in lookup order.
        // ivCamerasChevron, ivGatesChevron and ivMenu share the ImageView type, and llCameras to
        // llParent share LinearLayout. Reordering them would compile yet bind the wrong views.
        return HomeScreenBinding(
            root,
            btnAddAddress,
            btnBannerOpen,
            btnLeaveRequest,
            btnRefresh,
            btnTrial,
            btnTrialExtend,
            cardBanner,
            clCamerasHeader,
            clEmpty,
            clError,
            clGateHeader,
            clToolbar,
            clTrial,
            cvSupport,
            flAdvIcon,
            ivAdvIcon,
            ivCamerasChevron,
            ivGatesChevron,
            ivMenu,
            konfettiView,
            llCameras,
            llGates,
            llGatesAndCameras,
            llParent,
            rvCameras,
            rvGates,
            shimmerLayout,
            swipeRefresh,
            toolbarTitle,
            tvAppVersion
        )
    }

    /**
     * Builds StatusScreenBinding with a NestedScrollView root. Nine ids are checked, and four are
     * dropped: guideline, guidelineVertical, the llParent ConstraintLayout and the Space at space.
     * btnContinue, cvSupport, ivState, tvMessage and tvTitle go to the caller.
     */
    private fun bindStatusScreen(fragment: Any): Any {
        val rootView = (fragment as Fragment).requireView()
        val btnContinue = i.j(ViewIds.btnContinue, rootView) as MaterialButton? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnContinue)}"
        )
        val cvSupport = i.j(ViewIds.cvSupport, rootView) as SupportContactView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.cvSupport)}"
        )
        i.j(ViewIds.guideline, rootView) as Guideline? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.guideline)}"
        )
        i.j(ViewIds.guidelineVertical, rootView) as Guideline? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.guidelineVertical)}"
        )
        val ivState = i.j(ViewIds.ivState, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.ivState)}"
        )
        i.j(ViewIds.llParent, rootView) as ConstraintLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.llParent)}"
        )
        i.j(ViewIds.space, rootView) as Space? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.space)}"
        )
        val tvMessage = i.j(ViewIds.tvMessage, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvMessage)}"
        )
        val tvTitle = i.j(ViewIds.tvTitle, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvTitle)}"
        )
        return StatusScreenBinding(
            rootView as NestedScrollView,
            btnContinue,
            cvSupport,
            ivState,
            tvMessage,
            tvTitle
        )
    }

    /**
     * Builds SpeedListBinding from btnClose as an ImageView and rvSpeedList, under a
     * ConstraintLayout root; tvTitle must exist but is dropped.
     */
    private fun bindSpeedListSheet(fragment: Any): Any {
        val rootView = (fragment as Fragment).requireView()
        val btnClose = i.j(ViewIds.btnClose, rootView) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.btnClose)}"
        )
        // rvSpeedList must be a RecyclerView and is the only list kept.
        val rvSpeedList = i.j(ViewIds.rvSpeedList, rootView) as RecyclerView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.rvSpeedList)}"
        )
        i.j(ViewIds.tvTitle, rootView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.tvTitle)}"
        )
        return SpeedListBinding(
            rootView as ConstraintLayout,
            btnClose,
            rvSpeedList
        )
    }

    /**
     * Unlike the other fragment branches, this one makes no casts or id checks of its own.
     * requireView still demands a live view, and whatever BottomSheetAddressesBinding.bind returns
     * becomes the result of invoke.
     */
    private fun bindViaHelper(fragment: Any): Any {
        val root = (fragment as Fragment).requireView()
        return BottomSheetAddressesBinding.bind(root)
    }
}
