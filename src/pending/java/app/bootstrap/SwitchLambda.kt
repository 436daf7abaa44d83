/*
 * Runs many unrelated zero-argument actions behind one Function0, choosing the action from the
 * integer kind fixed at construction and applying it to the single target object. Each branch of
 * invoke casts target to the type it expects. It then either returns the target, reads a value
 * from it, or performs side effects and returns Unit. Nothing is kept between calls, so every
 * invoke repeats its branch's work. The secondary constructor fixes kind to 2 for certificate
 * providers.
 */
package app.bootstrap

import address.RemoveAddressFragment
import adv.AdvBottomSheet
import app.camera.state.FavoritesFragment
import app.intercom.call.CallViewModel
import app.intercom.ui3.NotificationPermissionFragment
import app.intercom.ui3.RfidChangeNameDialog
import app.mivenor.MiveNorFragment
import com.google.android.gms.internal.measurement.i5
import com.vk.push.common.DefaultLogger
import com.vk.push.core.data.source.ManifestDataSource
import com.vk.push.core.filedatastore.FileDataSource
import connections.CertHolder
import countries.CountryHolder
import holders.ViewModelHolderAlias
import kotlinx.coroutines.launch
import launchers.ScopeHolder
import layouts.CallStateHolder
import nodes.FragmentHolder
import onboarding.ui.SamsungOnboardingFragment
import popups.ViewModelHolder
import ru.ok.tracer.lite.crash.report.TracerCrashReportLite
import ru.rustore.sdk.pushclient.internal.arbiter.ArbiterBroadcastReceiver
import ru.dalravel.intercom.feature.player.impl.PlayerActivity
import ru.dalravel.intercom.feature.verify.impl.BaseVerifyFragment
import screens.OwnerScreen
import sessions.SessionFragmentAlias
import stores.StoreHolder
import tracer.TracerConfigHolder
import tracerclient.TracerSetup
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.SSLPeerUnverifiedException

class SwitchLambda(
    val kind: Int,
    val target: Any?,
) : Function0<Any?> {
    /**
     * Most branches begin by casting target, so a kind paired with a target of another type fails
     * only when invoke runs, typically with ClassCastException.
     */
    override operator fun invoke(): Any? {
        when (kind) {
        0 -> {
            val receiver = target as ManifestDataSource
            return receiver.getMetaDataBundle()
        }
        1 -> {
            val receiver = target as bx.m_2
            return receiver
        }
        2 -> {
            // Only SSLPeerUnverifiedException becomes an empty list; any other exception from the
            // provider propagates to the caller.
            val receiver = target as () -> List<Certificate>
            return try {
                        receiver()
                    } catch (e: SSLPeerUnverifiedException) {
                        emptyList<Certificate>()
                    }
        }
        3 -> {
            val receiver = target as ArbiterBroadcastReceiver
            val holder = hu.d_2.b
            // The logger comes from hu.d_2.b when that is non-null; otherwise a DefaultLogger
            // tagged "VkpnsClientSdk" is created afresh on each call.
            return (if (holder != null) holder.c else DefaultLogger("VkpnsClientSdk")).createLogger(receiver)
        }
        4 -> {
            val receiver = target as SessionFragmentAlias
            return receiver
        }
        5 -> {
            val receiver = target as CallStateHolder
            // l() runs only while active is false, and nothing happens when composition is null.
            if (!receiver.active.value) {
                receiver.composition?.l()
            }
            return Unit
        }
        6 -> {
            val state = (target as d2.m1_2).a()
            val node = state.a
            val keyHash = (node.compositeKeySource() as t0.b_2).a.c
            // Marking and remeasuring happen only when n differs from the key's c; equal values
            // make this branch a no-op returning Unit.
            if (state.n != keyHash) {
                // Walks the occupied slots of the map and marks every stored state for recomposition
                val slots = state.f
                val values = slots.c
                val metadata = slots.a
                // metadata holds one 64-bit word per group of eight slots; lastIndex is size minus
                // 2, so an array shorter than two words skips the scan entirely.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var group = metadata[i]
                        // A group is skipped when this mask test yields the all-high-bits pattern;
                        // otherwise its bytes are read one by one from the low end.
                        if (((group.inv() shl 7) and group and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // Before lastIndex, (i - lastIndex) is negative, its inverse is
                            // non-negative and the shift gives 0, so count is 8. At i == lastIndex
                            // the inverse of 0 is -1, the shift gives 1 and count is 7, which also
                            // ends the loop. With lastIndex 3, groups 0–2 are scanned fully and
                            // seven bytes of group 3.
                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                // A low byte under 0x80 marks an occupied slot whose value sits at
                                // i*8 + j, so group 2, byte 5 reads values[21].
                                if ((group and 0xffL) < 0x80L) {
                                    (values[(i shl 3) + j] as CallStateHolder).forceRecompose = true
                                }
                                group = group shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }
                // With a lookahead root, the lookahead remeasure is requested only while
                // layoutDelegate.e is false; without one, a plain remeasure is requested unless
                // the node is deactivated.
                if (node.lookaheadRoot != null) {
                    if (!node.layoutDelegate.e) {
                        node.requestLookaheadRemeasure()
                    }
                } else if (!node.isDeactivated()) {
                    node.requestRemeasure()
                }
            }
            return Unit
        }
        7 -> {
            val receiver = target as OwnerScreen
            return receiver
        }
        8 -> {
            val receiver = target as ds.a_2
            val koin = receiver.d
            val logger = koin.d as ls.e_2
            val scopeId = receiver.b
            logger.d("|- (-) Scope - id:'$scopeId'")
            val callbacks = receiver.g
            for (callback in callbacks) {
                callback as or.b_2
            }
            // Callbacks are cleared, f is nulled and i is set before the scope id is finally
            // removed from registry.c.
            callbacks.clear()
            receiver.f = null
            receiver.i = true
            val registry = koin.b as cs.a_2
            val instances = registry.a.c as jl.c_2
            // The filter keeps no instances, so this list stays empty
            val scopedInstances = ArrayList<Any?>()
            for (instance in (instances.c as ConcurrentHashMap<*, *>).values) {
            }
            val iterator = scopedInstances.iterator()
            if (iterator.hasNext()) {
                throw kotlin.jvm.internal.k_2.e(iterator)
            }
            registry.c.remove(scopeId)
            return Unit
        }
        9 -> {
            val receiver = target as `as`.a_2
            return "| >> parameters $receiver "
        }
        10 -> {
            target as TracerCrashReportLite
            var renamed = true
            try {
                // The middle character resolves to '.' at runtime
                val markerName = "ru.ok.tracer.lite.crash.report" +
                    (qo.e_2.b.a() * Integer.parseInt("0") + 46).toChar() + "SeemsUnused"
                // renamed turns false only when the class loads and reports exactly markerName;
                // any lookup failure leaves it true.
                renamed = Class.forName(markerName).name != markerName
            } catch (e: Throwable) {
            }
            // The result is true when the marker keeps its name, or when it does not but
            // ru.ok.tracer.Tracer loads; it is false only when renamed and Tracer is absent.
            var enabled = false
            if (renamed) {
                var hasTracer = false
                try {
                    Class.forName("ru.ok.tracer.Tracer")
                    hasTracer = true
                } catch (e: Throwable) {
                }
                if (hasTracer) {
                    enabled = true
                }
            } else {
                enabled = true
            }
            return enabled
        }
        11 -> {
            val receiver = target as ViewModelHolder
            val coordinates = ViewModelHolder.parentCoordinates(receiver)
            // True only when parent coordinates exist, their g() returns true and popupContentSize
            // is set.
            return (if (coordinates != null && coordinates.g()) coordinates else null) != null &&
                receiver.popupContentSize != null
        }
        12 -> {
            val receiver = target as SamsungOnboardingFragment
            return receiver
        }
        13 -> {
            val receiver = target as FragmentHolder
            val delegate = receiver.layoutDelegate
            delegate.p.z = true
            // p.z is always set, while q is optional, so its t flag is set only when q exists.
            delegate.q?.t = true
            return Unit
        }
        14 -> {
            val receiver = target as CountryHolder
            return receiver.profile.countryId
        }
        15 -> {
            val receiver = target as RfidChangeNameDialog
            return receiver
        }
        16 -> {
            val receiver = target as NotificationPermissionFragment
            return receiver
        }
        17 -> {
            val receiver = target as StoreHolder
            val store = receiver.source.b as a1.d_2
            // Setup runs only while b is false; c records an earlier entry, and entering again
            // with c set reports the message through b1.a_2.a.
            if (!store.b) {
                if (store.c) {
                    b1.a_2.a(
                        "ManagedValuesStore tried to enter composition twice. " +
                            "Did you attempt to install the same store multiple times or into two " +
                            "compositions?")
                }
                store.a()
                store.c = true
            }
            return Unit
        }
        18 -> {
            val receiver = target as kotlin.jvm.internal.b0_2
            (receiver.a as () -> Any?).invoke()
            return Unit
        }
        19 -> {
            val receiver = target as FileDataSource
            return receiver.getOrCreateFile()
        }
        20 -> {
            val receiver = target as CertHolder
            // handshake must be non-null or !! throws NullPointerException, and every certificate
            // must be an X509Certificate or the map throws ClassCastException.
            val certificates = receiver.handshake!!.a() as Iterable<Certificate>
            return certificates.map { it as X509Certificate }
        }
        21 -> {
            val receiver = target as TracerConfigHolder
            // The agent string joins the SDK token, library name, package name and the http.agent
            // property, or a fixed placeholder when that property is absent; libraryName "core"
            // and package "a.b" give "TracerSDK/1.1.7 Lib/core App/a.b " followed by the agent.
            return TracerSetup(
                    receiver.context,
                    "TracerSDK/1.1.7 " +
                        "Lib/${receiver.libraryName} " +
                        "App/${receiver.context.packageName} " +
                        (System.getProperty("http.agent")
                            ?: "Dalvik/Unknown (Linux; U; Android Unknown; Device Unknown Build/Unknown)"),
                )
        }
        22 -> {
            val receiver = target as ScopeHolder
            // launch returns at once, so invoke returns Unit before load() finishes.
            receiver.scope.launch { receiver.load() }
            return Unit
        }
        23 -> {
            val receiver = target as BaseVerifyFragment
            return receiver
        }
        24 -> {
            val receiver = target as MiveNorFragment
            return receiver
        }
        25 -> {
            val receiver = target as FavoritesFragment
            return receiver
        }
        26 -> {
            val receiver = target as PlayerActivity
            // The ViewModel comes from the activity's own viewModelStore and default creation
            // extras, with lq.d_2.p(receiver) as the last argument.
            return i5.t(CallViewModel::class, receiver.viewModelStore, receiver.defaultViewModelCreationExtras, lq.d_2.p(receiver))
        }
        27 -> {
            val receiver = target as ViewModelHolderAlias
            receiver.update()
            return Unit
        }
        28 -> {
            val receiver = target as RemoveAddressFragment
            // requireActivity throws IllegalStateException if the fragment is not attached.
            return receiver.requireActivity()
        }
        else -> {
            // Any kind outside 0–28 lands here, so an unknown kind with a target of another type
            // fails with ClassCastException.
            val receiver = target as AdvBottomSheet
            return receiver
        }
        }
    }

    /**
     * Fixes kind to 2, so invoke calls the provider and maps SSLPeerUnverifiedException to an
     * empty list.
     */
    constructor(provider: () -> List<Certificate>) : this(2, provider)
}
