/*
 * A mixed set of static helpers used across the app. They cover location checks and distances,
 * one-time maps renderer setup, and notification delegation setup. They also cover HTTP body
 * decoding and cache rules, compose color lookup, translated text for semantics nodes, gzip
 * compression, and immutable copies of collections. Only `initPreferredRenderer` shares state: it
 * sets `rendererInitialized` and `rendererType` and installs delegates into CameraUpdates and
 * BitmapFactoryHolder. It is synchronized, so two callers cannot both run the setup.
 */
package app.map

import accessibility.SemanticsDelegate
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.RemoteException
import android.util.Log
import android.util.LongSparseArray
import android.view.translation.TranslationResponseValue
import android.view.translation.ViewTranslationResponse
import binderutil.ParcelHelper
import bitmaps.BitmapFactoryHolder
import bytestream.ByteSource
import cacheparsing.CacheDirectivesParser
import camera.CameraUpdates
import checks.Checks
import closeables.CloseableResource
import colors.ColorValues
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.internal.measurement.j4_2
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.firebase.messaging.u_2
import composition.UiComposer
import composition.UiComposerImpl
import httpcache.CacheRequest
import httpcache.CachedResponse
import httpclient.ClientResponse
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.charset.Charset
import java.util.Collections
import java.util.Locale
import java.util.zip.GZIPOutputStream
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import location.LocationStatus
import mapsinternal.CreatorLoader
import mapsinternal.PreferenceAccess
import platform.PreviewLocals
import platform.TranslationHelper
import richtext.StyledText
import ru.dalravel.intercom.R
import semantics.NodeAction
import semantics.NodeActions
import semantics.NodeEntry
import storage.ValueStore
import tasks.TaskSource
import typeinfo.BodyTypeInfo
import updates.UpdateStep
import wrapping.WrappedObject

object MapUtils {
    /**
     * `distanceTo` returns meters, and dividing by 1000 converts to kilometers. For example, two
     * points 1500 m apart give 1.5.
     */
    @JvmStatic fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val p1 = Location("").apply { latitude = lat1; longitude = lon1 }
        val p2 = Location("").apply { latitude = lat2; longitude = lon2 }
        return p1.distanceTo(p2).toDouble() / 1000
    }

    private const val TAG = "c"

    /**
     * Once this is set to true, `initPreferredRenderer` skips all setup and returns 0.
     */
    @JvmField var rendererInitialized = false

    /**
     * Starts at 1, which is logged as LEGACY. It changes to 2 only when the renderer query returns
     * 2.
     */
    @JvmField var rendererType = 1

    /**
     * On API 28 and above, the result comes from LocationStatus. On older versions, the answer is
     * true if either the network or the GPS provider is enabled.
     */
    @JvmStatic fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationStatus.isEnabled(locationManager)
        } else {
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                    locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
    }

    /**
     * Returns the Play Services error code when the maps creator can't be loaded, and 0 otherwise,
     * including on every call after a successful setup. A load failure leaves
     * `rendererInitialized` false, so the next call tries again.
     */
    @Synchronized
    @JvmStatic
    fun initPreferredRenderer(context: Context?): Int {
        Checks.checkNotNullWithMessage(context, "Context is null")

        Log.d(TAG, "preferredRenderer: null")

        if (!rendererInitialized) {
            val mapsInitializer = try {
                CreatorLoader.load(context)
            } catch (e: GooglePlayServicesNotAvailableException) {
                return e.errorCode
            }

            try {
                val delegate = mapsInitializer.cameraDelegate()
                Checks.checkNotNull(delegate)
                // The camera delegate is always overwritten. The bitmap delegate is installed only
                // if none is set yet.
                CameraUpdates.delegate = delegate

                val bitmapDelegate = mapsInitializer.bitmapDelegate()
                if (BitmapFactoryHolder.delegate == null) {
                    Checks.checkNotNullWithMessage(bitmapDelegate, "delegate must not be null")
                    BitmapFactoryHolder.delegate = bitmapDelegate
                }
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }

            // Set before the renderer query, so a RemoteException there is only logged and is
            // never retried. A RemoteException in the delegate setup above throws before this
            // line, so that setup runs again on the next call.
            rendererInitialized = true

            try {
                // Transaction 9 reports the renderer type, transaction 10 logs the initialization.
                val reply = mapsInitializer.g(mapsInitializer.Q(), 9)
                val loadedType = reply.readInt()
                reply.recycle()
                if (loadedType == 2) {
                    rendererType = 2
                }
                val wrappedContext = WrappedObject(context)
                val request = mapsInitializer.Q()
                ParcelHelper.writeBinder(request, wrappedContext)
                request.writeInt(0)
                mapsInitializer.g(request, 10).recycle()
            } catch (e: RemoteException) {
                Log.e(TAG, "Failed to retrieve renderer type or log initialization.", e)
            }
            val loaded = when (rendererType) {
                1 -> "LEGACY"
                2 -> "LATEST"
                else -> "null"
            }
            Log.d(TAG, "loadedRenderer: $loaded")
        }

        return 0
    }

    /**
     * Delegation defaults to true. Manifest meta-data can override it, and a missing package entry
     * is ignored, which keeps the default. The call returns early when the
     * `proxy_notification_initialized` preference is already true.
     */
    @JvmStatic fun initNotificationDelegation(context: Context) {
        val prefs = PreferenceAccess.sharedPreferences(context)

        if (prefs.getBoolean("proxy_notification_initialized", false)) return

        var delegationEnabled = true

        try {
            val applicationContext = context.applicationContext
            val packageManager = applicationContext.packageManager

            if (packageManager != null) {
                val applicationInfo =
                    packageManager.getApplicationInfo(
                        applicationContext.packageName,
                        PackageManager.GET_META_DATA
                    )

                if (applicationInfo != null) {
                    val metaData = applicationInfo.metaData

                    if (metaData != null && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                        delegationEnabled =
                            applicationInfo.metaData.getBoolean(
                                "firebase_messaging_notification_delegation_enabled"
                            )
                    }
                }
            }
        } catch (ignore: PackageManager.NameNotFoundException) {
        }

        // On API 29 and above, the resolved flag and a new TaskSource are passed to `u_2`. Older
        // versions call `c_2.m` with null instead.
        if (Build.VERSION.SDK_INT >= 29) {
            val taskSource = TaskSource()
            u_2(context, delegationEnabled, taskSource).run()
        } else {
            com.bumptech.glide.c_2.m(null)
        }
    }

    /**
     * The charset comes from the Content-Type header only when both parsing steps return a value.
     * Otherwise `fallback` is used. A decoder for that charset and the body, read as a ByteSource,
     * are then passed to `b_2.e`.
     */
    @JvmStatic suspend fun readBodyAsText(response: ClientResponse, fallback: Charset): Any? {
        val headers = response.headers()
        val contentTypeHeader = headers.get("Content-Type")
        val contentType = if (contentTypeHeader != null) com.bumptech.glide.d_2.p(contentTypeHeader) else null
        val charset: Charset? = if (contentType != null) com.bumptech.glide.e_2.e(contentType) else null
        val decoder = (charset ?: fallback).newDecoder()
        val call = response.call()
        // If the reflective type lookup fails, the type is left null, so the body is still
        // requested using only the class.
        val bodyType: KType? = try {
            typeOf<ByteSource>()
        } catch (e: Throwable) {
            null
        }
        val source = call.body(BodyTypeInfo(ByteSource::class, bodyType)) as ByteSource
        return com.google.firebase.b_2.e(decoder, source)
    }

    /**
     * Statuses not listed here are never cached. 302 and 307 also need Expires, a max-age, or a
     * public or private directive. For example, a 302 with none of these returns false. A response
     * passes only if neither it nor the request carries no-store.
     */
    @JvmStatic fun isResponseCacheable(response: CachedResponse, request: CacheRequest): Boolean {
        when (response.code) {
            200, 410, 414, 501, 203, 204 -> {}
            308, 404, 405 -> {}
            300, 301 -> {}
            302, 307 -> {
                // Temporary redirects are cached only with explicit expiry or cache directives.
                if (response.header("Expires") == null && response.cacheControl().maxAgeSeconds == -1 &&
                    !response.cacheControl().isPublic && !response.cacheControl().isPrivate
                ) {
                    return false
                }
            }
            else -> return false
        }
        if (!response.cacheControl().noStore) {
            // The request's directives are parsed on first use and stored back on the request, so
            // later calls reuse them.
            var directives = request.cachedControl
            if (directives == null) {
                directives = CacheDirectivesParser.parse(request.headers)
                request.cachedControl = directives
            }
            if (!directives.noStore) {
                return true
            }
        }
        return false
    }

    /**
     * Together, the two checks also catch space characters that `isWhitespace` alone rejects, such
     * as the no-break space.
     */
    @JvmStatic fun isBlankChar(c: Char): Boolean = Character.isWhitespace(c) || Character.isSpaceChar(c)
    /**
     * `require` throws IllegalArgumentException for any radix outside 2 to 36.
     */
    @JvmStatic fun checkRadix(radix: Int) { require(radix in 2..36) { "radix $radix was not in valid range ${2..36}" } }
    /**
     * A null closeable is skipped. Only IOException is swallowed, and other exceptions still
     * propagate.
     */
    @JvmStatic fun closeQuietly(closeable: CloseableResource?) { try { closeable?.close() } catch (e: IOException) { } }

    // Packs the value into the upper 32 bits and zero into the lower 32 bits.
    @JvmStatic fun packInt(value: Int): Long = (value.toLong() shl 32) or (0L and 0xffffffffL)

    /**
     * Returns the request object of the response's call.
     */
    @JvmStatic fun getTimeoutConfig(response: ClientResponse) = response.call().request()

    /**
     * The branch depends on the `inspectionMode` local. When it is true, the result of `j4_2.i`
     * for `background_primary` is returned; otherwise `ColorValues.defaultValue` is. Each branch
     * opens and closes its own group with a distinct key, so the two paths keep separate
     * composition structure.
     */
    @JvmStatic fun getBackgroundColor(composer: UiComposer): Long {
        val composerImpl = composer as UiComposerImpl
        val darkMode: Boolean = composerImpl.readLocal(PreviewLocals.inspectionMode) as Boolean
        if (darkMode) {
            composerImpl.startGroup(-508772265)
            val color = j4_2.i(composerImpl, R.color.background_primary)
            composerImpl.endGroup(false)
            return color
        }
        composerImpl.startGroup(-508721084)
        composerImpl.endGroup(false)
        return ColorValues.defaultValue
    }

    /**
     * Wraps `transform` in an UpdateStep with null and 2 as its other arguments, and suspends
     * until `store.update` finishes.
     */
    @JvmStatic suspend fun execute(store: ValueStore, transform: Function2<Any?, Any?, Any?>) = store.update(UpdateStep(transform, null, 2))

    /**
     * Alpha is scaled to 0 to 1 with three decimals. For example, 0x80FF0000 gives
     * "rgba(255,0,0,0.502)". Locale.US keeps the decimal point a dot.
     */
    @JvmStatic fun toRgbaString(intColor: Int): String = String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", Color.red(intColor), Color.green(intColor), Color.blue(intColor), Color.alpha(intColor) / 255.0)

    /**
     * With `ignoreCase`, 'a' and 'A' both uppercase to 'A' and match. The lowercase comparison
     * also catches characters whose uppercase forms differ but whose lowercase forms agree.
     */
    @JvmStatic fun charsEqual(ch1: Char, ch2: Char, ignoreCase: Boolean): Boolean {
        if (ch1 == ch2) return true
        if (!ignoreCase) return false
        val upper1 = ch1.uppercaseChar()
        val upper2 = ch2.uppercaseChar()
        return upper1 == upper2 || upper1.lowercaseChar() == upper2.lowercaseChar()
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun applyTranslations(delegate: SemanticsDelegate, translations: LongSparseArray<ViewTranslationResponse>) {
        val size = translations.size()
        for (index in 0 until size) {
            val id = translations.keyAt(index)
            val response = translations.get(id) ?: continue
            val value: TranslationResponseValue = TranslationHelper.textValue(response) ?: continue
            val text = value.text ?: continue
            val entry = delegate.currentNodes().get(id.toInt()) as NodeEntry? ?: continue
            val node = entry.node ?: continue
            val action = node.config.props.get(NodeActions.setTextSubstitution) as NodeAction? ?: continue
            val setTextFunction = action.action as ((StyledText) -> Boolean)? ?: continue
            setTextFunction(StyledText(text.toString()))
        }
    }

    @Throws(IOException::class)
    @JvmStatic fun compressGzip(input: String): ByteArray {
        val bytes = input.toByteArray(Charsets.UTF_8)
        val byteStream = ByteArrayOutputStream()
        val gzipStream: OutputStream = GZIPOutputStream(byteStream)
        gzipStream.write(bytes)
        gzipStream.close()
        return byteStream.toByteArray()
    }

    /**
     * A list of two or more elements is copied before wrapping, so later changes to `elements`
     * don't show through. Empty input and single-element input use the shared empty list and the
     * singleton list.
     */
    @JvmStatic fun copyToImmutableList(elements: List<Any?>): List<Any?> {
        return when (elements.size) {
            0 -> emptyList()
            1 -> Collections.singletonList(elements.first())
            else -> Collections.unmodifiableList(ArrayList(elements))
        }
    }

    /**
     * Copies into a LinkedHashMap, so the result keeps the input's iteration order. Empty maps and
     * single-entry maps use the shared empty map and the singleton map.
     */
    @JvmStatic fun copyToImmutableMap(map: Map<Any?, Any?>): Map<Any?, Any?> {
        return when (map.size) {
            0 -> emptyMap()
            1 -> {
                val entry = map.entries.first()
                Collections.singletonMap(entry.key, entry.value)
            }
            else -> Collections.unmodifiableMap(LinkedHashMap(map))
        }
    }
}
