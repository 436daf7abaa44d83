/*
 * Computes a value on each invoke. Kind 0 builds a new TracerLibraryInfo from tracerLite's package
 * name and from whether a manifest is present; any other kind returns a lookup keyed by that name.
 */
package app.tracer

import android.util.Log
import ru.ok.tracer.lite.TracerLite

/**
 * Ленивые значения для [TracerLite]: при [kind] = 0 — сведения о библиотеке, иначе — её манифест
 * (или `null`, если манифест не найден).
 */
class TracerLibraryLookup(
    private val tracerLite: TracerLite,
    private val kind: Int,
) : mo.a_2<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            // The manifest is read three times. When it is present, fixed literals fill all three
            // fields; when it is null, version becomes "NA" and the other two become null.
            0 -> TracerLibraryInfo(
                packageName = tracerLite.libraryPackageName,
                version = if (tracerLite.manifest != null) "7.1.0" else "NA",
                buildId = if (tracerLite.manifest != null) "bb3747b0-f6ae-11f0-9086-fd04850a9543" else null,
                buildType = if (tracerLite.manifest != null) "release" else null,
            )
            else -> try {
                // Any Exception from this call is logged under the tag Tracer and turned into a
                // null result. Other Throwables still escape.
                com.google.firebase.b_2.t(tracerLite.libraryPackageName)
            } catch (e: Exception) {
                Log.e("Tracer", "Could not find manifest for library " + tracerLite.libraryPackageName)
                null
            }
        }
    }
}
