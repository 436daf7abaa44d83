/*
 * Builds the home screen of an intercom client. It wires two grids of gates and cameras,
 * support-contact buttons and a tooltip to two injected view models, and collects their flows into
 * collectors that take an integer argument. On view creation it gathers the carrier name,
 * connection type, battery level and a firmware label, and passes them to DeviceInfoTask. The
 * firmware label is cached in RomDetector.romInfo, so detection runs once per process. A network
 * callback is registered in onStart and unregistered in onStop, so those two calls must stay
 * paired.
 */
package ui.home

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.j_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.e1_2
import androidx.lifecycle.w0_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.o0_2
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale
import ru.dalravel.intercom.R
import actions.SendActionTask
import callbacks.NetworkStatusCallback
import collectors.FragmentCollector
import app.intercom.ui2.ContactsInviteViewModel
import coroutines.CoroutineJob
import coroutines.CoroutineLauncher
import databinding.FragmentHomeBinding
import deviceinfo.RomDetector
import deviceinfo.RomInfo
import network.NetworkMonitor
import popup.VerticalPlacement
import reports.DeviceInfoTask
import session.TitleConfig
import shimmer.ShimmerConfigBuilder
import snackbar.SnackbarCompat
import sync.SyncAction
import tasks.TooltipShowTask
import app.mivenor.MiveNorAdapter
import app.tooltip.TooltipBuilder
import tooltip.TooltipPlacement
import app.utils.AppHelpers
import viewbinding.ViewBindingDelegate
import views.ViewListeners

/**
 * Both view models are resolved through Koin by viewModel(). The startup and device-info tasks are
 * launched from onViewCreated, so they run again each time the view is recreated.
 */
class HomeFragment : Fragment(R.layout.fragment_home) {

    /**
     * The binding is produced by FragmentHomeBinding::bind through the delegate. The integer
     * argument is passed through unchanged.
     */
    private val binding by ViewBindingDelegate(8, FragmentHomeBinding::bind)

    private val viewModel: GatesViewModel by viewModel()
    private val secondaryViewModel: ContactsInviteViewModel by viewModel()

    /**
     * The snackbar currently on screen. onStop dismisses it and clears the field, so a stopped
     * fragment holds no reference to it.
     */
    private var pendingRequest: SnackbarCompat? = null

    private lateinit var gatesAdapter: DoorListAdapter
    private lateinit var camerasAdapter: MiveNorAdapter

    /**
     * Set only when the generate-code tooltip is shown. onDestroyView dismisses it, so it does not
     * outlive the view it is anchored to.
     */
    private var verticalPlacement: VerticalPlacement? = null

    /**
     * lateinit: it is assigned in onStart and read in onStop, so onStop relies on onStart having
     * run first.
     */
    private lateinit var networkMonitor: NetworkMonitor

    private var sessionHelper: TitleConfig? = null

    private var job: CoroutineJob? = null

    /**
     * Registered as a field initializer because Android requires activity-result launchers to be
     * registered before the fragment is created.
     */
    private val intentLauncher = registerForActivityResult(e1_2(4), HomeCallbacks(this))

    /**
     * Built by HomeAction on first access. Nothing is created until the dialog is actually used.
     */
    private val alertDialog: j_2 by lazy(HomeAction(this, 4))

    /**
     * Launches SendActionTask through CoroutineLauncher with the view model and the three strings.
     * Note the argument order: param comes first, then the view model, then action and doorName.
     */
    fun launchAction(
        action: String,
        doorName: String,
        param: String
    ) {
        CoroutineLauncher.launch(
            w0_2.i(viewModel),
            block = SendActionTask(param, viewModel, action, doorName, null, 21)
        )
    }

    /**
     * Opens the dialer prefilled with the number; it does not place the call. For example, "123"
     * becomes the URI tel:123.
     */
    fun dialNumber(
        phoneNumber: String,
        onComplete: () -> Unit
    ) {
        // The finally block runs onComplete whether startActivity succeeds or throws, including
        // when the catch returns early. Callers therefore always get their callback exactly once.
        try {
            val intent: Intent = Intent(Intent.ACTION_DIAL)
                .setData(Uri.parse("tel:$phoneNumber"))
            startActivity(intent)
        } catch (e: Exception) {
            return
        } finally {
            onComplete()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        verticalPlacement?.dismiss()
    }

    /**
     * A new NetworkMonitor is created on every start, and the previous one was already
     * unregistered in onStop.
     */
    override fun onStart() {
        super.onStart()
        val context = requireContext()
        val callback = NetworkStatusCallback(7, this)
        val monitor = NetworkMonitor(context, callback)
        monitor.connectivityManager.registerDefaultNetworkCallback(monitor.networkCallback)
        // The callback is fed the current state right away, so the UI reflects connectivity before
        // the first change event arrives.
        callback.invoke(monitor.currentState())
        networkMonitor = monitor
    }

    override fun onStop() {
        super.onStop()
        // Unregisters the same callback object registered in onStart. Using a different object
        // here would leave the original callback registered.
        networkMonitor.connectivityManager.unregisterNetworkCallback(networkMonitor.networkCallback)
        pendingRequest?.dismissWithEvent(3)
        pendingRequest = null
    }

    /**
     * Order here matters. The device-info and startup tasks are launched before the adapters and
     * list views are set up, and the flows are collected only after all listeners are attached.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        ViewListeners.setListener(binding.contentLayout, HomeCallbacks(this))

        // Forces portrait orientation, but assigns requestedOrientation only when it differs from
        // portrait.
        if (requireActivity().requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Собираем информацию об устройстве
        val telephonyManager =
            activity?.applicationContext?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Falls back to "unknown" when the telephony service is unavailable.
        val cellularOp = telephonyManager?.networkOperatorName ?: "unknown"

        val connectivityManager =
            activity?.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo = connectivityManager?.activeNetworkInfo
        val typeName = networkInfo?.typeName ?: "unknown"
        val subtypeName = networkInfo?.subtypeName ?: ""
        // Typename and subtype are joined with a space, for example "MOBILE LTE". When the subtype
        // is empty the result keeps a trailing space, as in "WIFI ".
        val connectionType = "$typeName $subtypeName"

        val bm =
            activity?.applicationContext?.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager
        // The capacity property is a percentage, so a reading of 57 becomes "57%".
        val battery =
            bm?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).toString() + "%"

        // Определяем прошивку устройства; результат кешируется в RomDetector.romInfo
        val detector = RomDetector()
        var romInfo: RomInfo? = RomDetector.romInfo
        // Detection runs only when no cached result exists. A placeholder with an empty name and
        // null version is stored first, and the branches below then fill it in through the
        // non-null assertions.
        if (romInfo == null) {
            val info = RomInfo()
            info.name = ""
            info.version = null
            RomDetector.romInfo = info

            // Both the brand and the manufacturer are lowercased with the default locale. A null,
            // empty or throwing value becomes "unknown", so the matches calls below always receive
            // non-null strings.
            val brand = try {
                val value = Build.BRAND
                if (value != null && value.length != 0) {
                    value.lowercase(Locale.getDefault())
                } else {
                    "unknown"
                }
            } catch (e: Throwable) {
                "unknown"
            }

            var manufacturer = "unknown"
            try {
                val value = Build.MANUFACTURER
                if (value != null && value.length != 0) {
                    manufacturer = value.lowercase(Locale.getDefault())
                }
            } catch (e: Throwable) {
            }

            // The branches are checked in order and the first group that matches wins, so a device
            // matching several groups takes the earliest one.
            if (RomDetector.matches(brand, manufacturer, *RomDetector.HUAWEI)) {
                val emuiVersion = RomDetector.getSystemProperty(detector, "ro.build.version.emui")
                val parts = emuiVersion.split(Regex("_"))
                // A property with an underscore, such as "A_1.0", yields name "A" and version
                // "1.0". Without an underscore, a fixed name is used and the whole string becomes
                // the version.
                if (parts.size > 1) {
                    RomDetector.romInfo!!.name = parts[0]
                    RomDetector.romInfo!!.version = parts[1]
                } else {
                    RomDetector.romInfo!!.name = "EMUI"
                    RomDetector.romInfo!!.version = emuiVersion
                }
            } else if (RomDetector.matches(brand, manufacturer, *RomDetector.VIVO)) {
                RomDetector.romInfo!!.name = "FuntouchOS"
                RomDetector.romInfo!!.version =
                    RomDetector.getSystemProperty(detector, "ro.vivo.os.build.display.id")
            } else if (RomDetector.matches(brand, manufacturer, *RomDetector.XIAOMI)) {
                val hyperOsVersion = RomDetector.getSystemProperty(detector, "ro.mi.os.version.name")
                // The name is chosen by whether the version-name property is non-empty. The
                // version itself always comes from ro.build.version.incremental.
                RomDetector.romInfo!!.name = if (hyperOsVersion.length > 0) "HyperOS" else "MIUI"
                RomDetector.romInfo!!.version =
                    RomDetector.getSystemProperty(detector, "ro.build.version.incremental")
            } else if (RomDetector.matches(brand, manufacturer, *RomDetector.OPPO)) {
                RomDetector.romInfo!!.name = "ColorOS"
                RomDetector.romInfo!!.version =
                    RomDetector.getSystemProperty(detector, "ro.build.version.opporom")
            } else if (RomDetector.matches(brand, manufacturer, *RomDetector.REALME)) {
                RomDetector.romInfo!!.name = "RealmeUI"
                RomDetector.romInfo!!.version =
                    RomDetector.getSystemProperty(detector, "ro.build.version.realmeui")
            } else if (RomDetector.matches(brand, manufacturer, *RomDetector.LEECO)) {
                // For this group and several later ones, the name is the first element of the
                // group's own string array.
                RomDetector.romInfo!!.name = RomDetector.LEECO[0]
                RomDetector.romInfo!!.version =
                    RomDetector.getSystemProperty(detector, "ro.letv.release.version")
            } else if (RomDetector.matches(brand, manufacturer, *RomDetector.QIKU)) {
                RomDetector.romInfo!!.name = RomDetector.QIKU[0]
                RomDetector.romInfo!!.version =
                    RomDetector.getSystemProperty(detector, "ro.build.uiversion")
            } else if (RomDetector.matches(brand, manufacturer, *RomDetector.ZTE)) {
                RomDetector.romInfo!!.name = RomDetector.ZTE[0]
                RomDetector.romInfo!!.version =
                    RomDetector.getSystemProperty(detector, "ro.build.MiFavor_version")
            } else if (RomDetector.matches(brand, manufacturer, *RomDetector.ONEPLUS)) {
                RomDetector.romInfo!!.name = "OxygenOS"
                RomDetector.romInfo!!.version =
                    RomDetector.getSystemProperty(detector, "ro.rom.version")
            } else if (RomDetector.matches(brand, manufacturer, *RomDetector.NUBIA)) {
                RomDetector.romInfo!!.name = RomDetector.NUBIA[0]
                RomDetector.romInfo!!.version =
                    RomDetector.getSystemProperty(detector, "ro.build.rom.id")
            } else if (RomDetector.matches(brand, manufacturer, *RomDetector.TRANSSION)) {
                RomDetector.romInfo!!.name = "HiOS"
                RomDetector.romInfo!!.version =
                    RomDetector.getSystemProperty(detector, "ro.tranos.build.version")
            } else if (RomDetector.matches(brand, manufacturer, *RomDetector.SAMSUNG)) {
                RomDetector.romInfo!!.name = "OneUI"
                RomDetector.romInfo!!.version =
                    RomDetector.getSystemProperty(detector, "ro.build.version.oneui")
            } else if (RomDetector.matches(brand, manufacturer, *RomDetector.COOLPAD)) {
                RomDetector.romInfo!!.name = RomDetector.COOLPAD[0]
                RomDetector.romInfo!!.version = RomDetector.getSystemProperty(detector, "")
            } else if (RomDetector.matches(brand, manufacturer, *RomDetector.LG)) {
                RomDetector.romInfo!!.name = RomDetector.LG[0]
                RomDetector.romInfo!!.version = RomDetector.getSystemProperty(detector, "")
            } else if (RomDetector.matches(brand, manufacturer, *RomDetector.GOOGLE)) {
                RomDetector.romInfo!!.name = RomDetector.GOOGLE[0]
                RomDetector.romInfo!!.version = RomDetector.getSystemProperty(detector, "")
            } else if (RomDetector.matches(brand, manufacturer, *RomDetector.MEIZU)) {
                RomDetector.romInfo!!.name = RomDetector.MEIZU[0]
                RomDetector.romInfo!!.version = RomDetector.getSystemProperty(detector, "")
            } else if (RomDetector.matches(brand, manufacturer, *RomDetector.LENOVO)) {
                RomDetector.romInfo!!.name = RomDetector.LENOVO[0]
                RomDetector.romInfo!!.version = RomDetector.getSystemProperty(detector, "")
            } else if (RomDetector.matches(brand, manufacturer, *RomDetector.SMARTISAN)) {
                RomDetector.romInfo!!.name = RomDetector.SMARTISAN[0]
                RomDetector.romInfo!!.version = RomDetector.getSystemProperty(detector, "")
            } else if (RomDetector.matches(brand, manufacturer, *RomDetector.HTC)) {
                RomDetector.romInfo!!.name = RomDetector.HTC[0]
                RomDetector.romInfo!!.version = RomDetector.getSystemProperty(detector, "")
            } else if (RomDetector.matches(brand, manufacturer, *RomDetector.SONY)) {
                RomDetector.romInfo!!.name = RomDetector.SONY[0]
                RomDetector.romInfo!!.version = RomDetector.getSystemProperty(detector, "")
            } else if (RomDetector.matches(brand, manufacturer, *RomDetector.GIONEE)) {
                RomDetector.romInfo!!.name = RomDetector.GIONEE[0]
                RomDetector.romInfo!!.version = RomDetector.getSystemProperty(detector, "")
            } else if (RomDetector.matches(brand, manufacturer, *RomDetector.MOTOROLA)) {
                RomDetector.romInfo!!.name = RomDetector.MOTOROLA[0]
                RomDetector.romInfo!!.version = RomDetector.getSystemProperty(detector, "")
            } else {
                // When no group matches, the values are printed to standard output and the
                // lowercased manufacturer becomes the name.
                println("UNKNOWN ROM")
                println("manufacturer = $manufacturer")
                println("brand = $brand")
                RomDetector.romInfo!!.name = manufacturer
                RomDetector.romInfo!!.version = RomDetector.getSystemProperty(detector, "")
            }
            // From here on romInfo is either the cached object or the one just filled in.
            romInfo = RomDetector.romInfo!!
        }

        // Joins the name and version with a single space only when both are non-empty. For
        // example, "X" and "12" give "X 12", an empty name with "12" gives "12", and a null
        // version gives just "X".
        val romFull = StringBuilder().let { builder ->
            if (romInfo.name.length > 0) {
                builder.append(romInfo.name)
            }
            if (builder.length > 0) {
                val version = romInfo.version
                if (version != null && version.length > 0) {
                    builder.append(" ")
                }
            }
            val version = romInfo.version
            if (version != null && version.length > 0) {
                builder.append(romInfo.version)
            }
            builder.toString()
        }

        // Passes all four collected strings to DeviceInfoTask along with the view model.
        CoroutineLauncher.launch(
            w0_2.i(viewModel),
            block = DeviceInfoTask(viewModel, cellularOp, connectionType, battery, romFull, null, 9)
        )

        // Invite submission and contact loading happen only when the gates view model reports a
        // token.
        if (viewModel.hasToken()) {
            secondaryViewModel.submitInvite()
            secondaryViewModel.loadContacts()
        }

        // startStartupCheck is called on the view model before StartupCheckTask is launched.
        viewModel.startStartupCheck()

        CoroutineLauncher.launch(
            w0_2.i(viewModel),
            block = StartupCheckTask(viewModel, null, 1)
        )

        // Инициализируем адаптер
        gatesAdapter = DoorListAdapter(
            viewModel::onOpenGateClick,
            viewModel::onStreamClick,
            viewModel::onFavoritesClick
        )

        // Both adapters send stream and favorites clicks to the same view-model handlers. Only the
        // gates adapter also takes onOpenGateClick.
        camerasAdapter = MiveNorAdapter(
            viewModel::onStreamClick,
            viewModel::onFavoritesClick
        )

        // Настройка SwipeRefreshLayout и RecyclerView
        val b = binding
        val supportContact = b.supportContact

        b.swipeRefresh.setOnRefreshListener(HomeCallbacks(this))
        b.gatesList.adapter = gatesAdapter

        // Both lists use a two-column grid. Each span lookup receives its own layout manager plus
        // a different integer argument, 0 for gates and 1 for cameras.
        b.gatesList.layoutManager =
            GridLayoutManager(b.gatesList.context, 2).apply {
                spanSizeLookup = HomeSpanSizeLookup(this@HomeFragment, this, 0)
            }

        b.camerasList.adapter = camerasAdapter

        b.camerasList.layoutManager =
            GridLayoutManager(b.camerasList.context, 2).apply {
                spanSizeLookup = HomeSpanSizeLookup(this@HomeFragment, this, 1)
            }

        // The shimmer's base and highlight colours come from the light gradient start and end
        // resources.
        val shimmerBuilder = ShimmerConfigBuilder(1)
        shimmerBuilder.setBaseColor(resources.getColor(R.color.shimmer_gradient_light_start, null))
        shimmerBuilder.config.highlightColor =
            resources.getColor(R.color.shimmer_gradient_light_end, null)
        val shimmer = shimmerBuilder.build()

        b.shimmerLayout.setShimmer(shimmer)

        // Each button gets its own HomeClickListener, told apart only by its integer argument from
        // 0 to 7. The generate-code button at the end uses 7.
        b.addressButton.setOnClickListener(HomeClickListener(this, 0))
        b.favoritesButton.setOnClickListener(HomeClickListener(this, 1))
        b.photoIntercomButton.setOnClickListener(HomeClickListener(this, 2))
        b.autoButton.setOnClickListener(HomeClickListener(this, 3))
        b.videoIntercomButton.setOnClickListener(HomeClickListener(this, 4))
        b.notificationsButton.setOnClickListener(HomeClickListener(this, 5))
        b.contactsButton.setOnClickListener(HomeClickListener(this, 6))

        // The four support-contact hooks each get a separate HomeAction, with indices 0 to 3.
        supportContact.setOnChatClickListener(HomeAction(this, 2))
        supportContact.setOnCallClick(HomeAction(this, 3))
        supportContact.setOnTelegramClick(HomeAction(this, 0))
        supportContact.setOnChatClick(HomeAction(this, 1))

        binding.generateCodeButton.setOnClickListener(HomeClickListener(this, 7))

        // Each flow from the two view models is paired with its own collector instance, and the
        // instances are told apart by their integer argument.
        AppHelpers.launchStartedViewLifecycle(this, secondaryViewModel.contact, ViewStateCollector(this, null, 10))
        AppHelpers.launchStartedViewLifecycle(this, secondaryViewModel.phone, ViewStateCollector(this, null, 2))
        AppHelpers.launchStartedViewLifecycle(this, viewModel.toastFlow, ViewStateCollector(this, null, 3))
        AppHelpers.launchStartedViewLifecycle(this, viewModel.buildingStateFlow, ViewStateCollector(this, null, 0))
        AppHelpers.launchStartedViewLifecycle(this, viewModel.uiState, ViewStateCollector(this, null, 5))
        AppHelpers.launchStartedViewLifecycle(this, viewModel.loadingState, ViewEventCollector(this, null, 1))
        AppHelpers.launchStartedViewLifecycle(this, viewModel.gateEvents, ViewStateCollector(this, null, 6))
        AppHelpers.launchStartedViewLifecycle(this, viewModel.gateEventFlow, ViewStateCollector(this, null, 8))
        AppHelpers.launchStartedViewLifecycle(this, viewModel.alarmFlow, ViewStateCollector(this, null, 1))
        AppHelpers.launchStartedViewLifecycle(this, viewModel.cameraEventFlow, ViewStateCollector(this, null, 7))
        AppHelpers.launchStartedViewLifecycle(this, viewModel.navigationFlow, ViewStateCollector(this, null, 4))
        AppHelpers.launchStartedViewLifecycle(this, viewModel.cameraActionFlow, FragmentCollector(this, null, 10))
        AppHelpers.launchStartedViewLifecycle(this, viewModel.tipsViewedState, ViewEventCollector(this, null, 0))
        AppHelpers.launchStartedViewLifecycle(this, viewModel.refreshFlow, ViewStateCollector(this, null, 9))

        // LifecycleTask is launched with a scope derived from viewLifecycleOwner rather than from
        // the view model.
        CoroutineLauncher.launch(
            w0_2.g(viewLifecycleOwner),
            block = LifecycleTask(this, null, 1)
        )

        // Подсказка для кнопки генерации кода
        if (viewModel.subscriptionRepository.getFlag(SyncAction.BTN_GENERATE_CODE, true)) {
            // The tooltip is shown only when the stored flag for the generate-code button is true.
            // The flag defaults to true when nothing has been stored.
            val tooltip = VerticalPlacement(
                TooltipBuilder(binding.generateCodeButton).apply {
                    text = getString(R.string.tooltip_generate_code)
                    placement = TooltipPlacement.BOTTOM
                    textGravity = Gravity.END
                    contentGravity = Gravity.END
                    autoDismiss = true
                    textStyle = HomeAction(this@HomeFragment, 5)
                }
            )
            verticalPlacement = tooltip
            // Converts 12 dp to pixels using the 160 dpi baseline. At 480 dpi this gives 480 / 160
            // × 12 = 36 px.
            val offset = (resources.displayMetrics.densityDpi.toFloat() / 160 * 12).toInt()
            tooltip.show(TooltipShowTask(offset, tooltip))
        }
    }

    companion object {
        /**
         * Shows the container, fills the adapter and sets the arrow icon, depending on whether the
         * list is empty and on the expanded flag.
         */
        fun updateUI(
            items: List<Any>,
            isExpanded: Boolean,
            adapter: o0_2<Any, *>,
            container: LinearLayout,
            arrow: ImageView
        ) {
            when {
                // An empty list hides the container entirely and gives the adapter an empty list.
                // The arrow icon is left unchanged in this case.
                items.isEmpty() -> {
                    container.setVisibility(View.GONE)
                    adapter.b(emptyList())
                }
                // When expanded, the container stays visible but the adapter is given an empty
                // list, and the arrow shows the down chevron.
                isExpanded -> {
                    container.setVisibility(View.VISIBLE)
                    adapter.b(emptyList())
                    arrow.setImageResource(R.drawable.ic_chevron_down)
                }
                else -> {
                    // In every other case the container is visible and the adapter gets all the
                    // items. For example, three items with isExpanded false show all three rows
                    // and the up chevron.
                    container.setVisibility(View.VISIBLE)
                    if (items.isNotEmpty()) adapter.b(items)
                    arrow.setImageResource(R.drawable.ic_chevron_up)
                }
            }
        }
    }
}
