/*
 * Maps an integer module code to one of many unrelated zero-argument actions over a captured
 * object. Some codes return the object unchanged. Others get or create Koin scopes and view
 * models, read package metadata, or build platform services. Some run a side effect and return
 * Unit. Each invoke re-runs the chosen branch, and the captured object must have the type that
 * branch casts to, or a ClassCastException follows.
 */
package app.dispatch2

import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Trace
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.vk.push.common.Logger
import com.vk.push.common.messaging.RemoteMessage
import kotlin.jvm.internal.Lambda
import app.gate.SelectGateViewModel
import app.viewmodel.ScopeClearer
import app.viewmodel.ScopeLifecycleObserver
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.getKoinScope
import org.koin.android.scope.ScopeService
import org.koin.androidx.scope.ScopeActivity
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.getScopeId
import org.koin.core.component.getScopeName
import ru.dalravel.intercom.feature.gate_widget.select_gate.SelectGateActivity
import ru.dalravel.intercom.main.MainActivity
import app.intercom.main.MainViewModel
import java.net.URI

// Function0 whose result is picked by [module]; [captured] is the object it works on.
@OptIn(KoinInternalApi::class)
class SingletonFactory(private val module: Int, private val captured: Any?) :
    Lambda<Any?>(0), () -> Any? {
    /**
     * Nothing is cached here; repeated results such as scopes or view models come from Koin or the
     * ViewModelStore.
     */
    override fun invoke(): Any? {
        return when (module) {
            // These codes return the captured object unchanged.
            0, 4, 11, 12, 14, 21, 22, 23, 24, 25, 26 -> captured
            // Codes 1, 9, 17 and 20 only run side effects and return Unit.
            1 -> {
                val dispatcher = captured as n2.b_2
                dispatcher.g = null
                // endSection sits in finally, so the trace section closes even if the call throws.
                Trace.beginSection("OnPositionedDispatch")
                try {
                    dispatcher.a()
                } finally {
                    Trace.endSection()
                }
                Unit
            }
            2 -> {
                // Returns the existing scope for the service's id or creates one with the service
                // as source; unlike code 6, no clearer or lifecycle observer is added.
                val service = captured as ScopeService
                val koin = service.getKoin()
                koin.getScopeOrNull(service.getScopeId())
                    ?: koin.createScope(service.getScopeId(), service.getScopeName(), service)
            }
            3 -> {
                // Resolved through the activity's ViewModelStore, so repeated calls return the
                // same SelectGateViewModel while the store lives; code 28 does the same for
                // MainViewModel.
                val activity: ComponentActivity = captured as SelectGateActivity
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = activity.getKoinScope()
                resolveViewModel(
                    SelectGateViewModel::class,
                    viewModelStore,
                    extras = defaultViewModelCreationExtras,
                    scope = scope
                )
            }
            // requireActivity throws IllegalStateException when the fragment is not attached; code
            // 16 behaves the same way.
            5 -> (captured as Fragment).requireActivity()
            6 -> {
                val activity = captured as ScopeActivity
                val koin = activity.getKoin()
                var scope = koin.getScopeOrNull(activity.getScopeId())
                // The clearer callback and lifecycle observer are registered only when the scope
                // is created here, so later calls add no duplicates.
                if (scope == null) {
                    scope = activity.getKoin().createScope(activity.getScopeId(), activity.getScopeName(), activity)
                    scope.registerCallback(ScopeClearer())
                    activity.lifecycle.addObserver(ScopeLifecycleObserver(scope))
                }
                scope
            }
            7 -> {
                // writableDatabase may open or create the database, and write-ahead logging is
                // then enabled on every call.
                val writableDatabase: SQLiteDatabase = (captured as ot.d_2).a.writableDatabase
                writableDatabase.enableWriteAheadLogging()
                writableDatabase
            }
            8 -> {
                // App version name, or null when it cannot be read
                val context = (captured as ot.g_2).a as Context
                // Any failure yields null instead of throwing, such as an unknown package or a
                // null versionName rejected by requireNotNull.
                runCatching {
                    val packageManager = context.packageManager
                    val packageName = context.packageName
                    // API 33 added the PackageInfoFlags overload; older releases take the int
                    // flags.
                    val packageInfo = if (Build.VERSION.SDK_INT >= 33) {
                        packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
                    } else {
                        packageManager.getPackageInfo(packageName, 0)
                    }
                    val versionName = requireNotNull(packageInfo.versionName)
                    ot.n_2(versionName)
                }.getOrNull()
            }
            9 -> {
                ((captured as androidx.media3.exoplayer.audio.z_2).b as ot.g_2).b()
                Unit
            }
            // Resolving an absolute path replaces any path of the base URI, and toURL converts the
            // result.
            10 -> URI("https://stats.rustore.ru").resolve("/v1/send_custom_event_batch").toURL()
            13 -> (captured as Logger).createLogger("MessagesIPC")
            15 -> {
                val context = (captured as qp.p_2).c as Context
                val applicationInfo = context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                val metaData = applicationInfo.metaData
                // Icon and color stay null unless their keys exist, since Bundle.getInt returns 0
                // for a missing key. The channel id is null when the key or the metadata is
                // absent.
                val icon = if (metaData == null ||
                    !metaData.containsKey("ru.rustore.sdk.pushclient.default_notification_icon")
                ) null else metaData.getInt("ru.rustore.sdk.pushclient.default_notification_icon")
                val color = if (metaData == null ||
                    !metaData.containsKey("ru.rustore.sdk.pushclient.default_notification_color")
                ) null else metaData.getInt("ru.rustore.sdk.pushclient.default_notification_color")
                val channelId = metaData?.getString("ru.rustore.sdk.pushclient.default_notification_channel_id")
                ru.a_2(icon, color, channelId)
            }
            16 -> (captured as Fragment).requireActivity()
            17 -> {
                (captured as s1.j0_2).i.setValue(Unit)
                Unit
            }
            // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
            18 -> (captured as i2.b_2).a.context.getSystemService("input_method") as InputMethodManager
            // false marks the connection as not a full editor.
            19 -> BaseInputConnection((captured as i2.b_2).a, false)
            20 -> {
                ((captured as b6.o_2).d as androidx.appcompat.app.j_2).dismiss()
                Unit
            }
            27 -> {
                val message = captured as RemoteMessage
                // A missing list counts as empty. zip stops at the shorter list, and toMap keeps
                // the last value for a repeated key; e.g. keys [a, b, a] with values [1, 2, 3]
                // give {a=3, b=2}.
                val keys: List<String> = message.a.getStringArrayList("vk.data_key") ?: emptyList()
                val values: List<String> = message.a.getStringArrayList("vk.data_value") ?: emptyList()
                keys.zip(values).toMap()
            }
            28 -> {
                val activity: ComponentActivity = captured as MainActivity
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = activity.getKoinScope()
                resolveViewModel(
                    MainViewModel::class,
                    viewModelStore,
                    extras = defaultViewModelCreationExtras,
                    scope = scope
                )
            }
            else -> (captured as y1.d_2).d
        }
    }
}
