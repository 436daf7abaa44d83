/*
 * Dispatches on a case number to one of many small one-argument functions, casting the untyped
 * argument to the type that case expects, so a mismatched argument throws ClassCastException.
 * Cases walk view parents, read a NavController from a view tag, format pairs and map entries as
 * text, register JSON element descriptors, forward datastore corruption to handlers, create view
 * models from CreationExtras and find a destination's parent graph. The DensityWithConverter
 * constructor selects case 16. Any case number not listed returns an iterator over its argument.
 */
package navigation

import android.content.Context
import android.view.View
import androidx.datastore.core.CorruptionException
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.density.DensityWithConverter
import app.lifecycle.theme.ScreenModels
import app.map.ExceptionThrower
import app.serialization.SerialDescriptorBuilder
import archive.ArchiveEntry
import converters.EntityConverters
import events.EventsSyncHolder
import filters.EntryFilters
import input.InputText
import java.lang.ref.WeakReference
import layout.SizeState
import preferences.PreferenceKey
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.data.prefs.UniversalPushPrefsSource
import ru.dalravel.intercom.core.data.prefs.handleCorruption
import screens.StateViewModel
import serialization.text.StringQuoting
import serialmodel.DeferredDescriptor
import serialmodel.JsonContent
import suppliers.DescriptorSupplier

internal class LoadResult(
    private val caseId: Int,
) : (Any?) -> Any? {

    constructor(value: DensityWithConverter) : this(caseId = 16)

    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            // Yields null when the parent is missing or is not a View, so repeated calls walk
            // upward until null.
            0 -> (p1 as View).parent as? View
            1 -> {
                // The tag may hold the controller directly or inside a WeakReference; a cleared
                // reference or any other tag gives null.
                val tag = (p1 as View).getTag(R.id.nav_controller_view_tag)
                when (tag) {
                    is WeakReference<*> -> tag.get() as NavController?
                    is NavController -> tag
                    else -> null
                }
            }

            2 -> {
                p1 as NavController2
                Unit
            }

            3 -> {
                (p1 as EventsSyncHolder).clearCallback?.invoke()
                Unit
            }

            4 -> {
                p1 as Context
                emptyList<Any>()
            }

            5 -> p1 as SizeState
            6 -> (p1 as Pair<*, *>).let { (first, value) ->
                val name = first as String
                // For example, ("id", 5) gives "id=5" and ("id", null) gives just "id".
                if (value != null) "$name=$value" else name
            }

            7 -> {
                p1 as SerialDescriptorBuilder
                // Adds five elements in this order, each deferring to a DescriptorSupplier with
                // its own case number from 24 to 28.
                p1.addElement("JsonPrimitive", DeferredDescriptor(DescriptorSupplier(24)))
                p1.addElement("JsonNull", DeferredDescriptor(DescriptorSupplier(25)))
                p1.addElement("JsonLiteral", DeferredDescriptor(DescriptorSupplier(26)))
                p1.addElement("JsonObject", DeferredDescriptor(DescriptorSupplier(27)))
                p1.addElement("JsonArray", DeferredDescriptor(DescriptorSupplier(28)))
                Unit
            }

            8 -> {
                // Produces the key quoted by StringQuoting, a colon, then the value's text.
                val key = (p1 as Map.Entry<*, *>).key as String
                val value = p1.value as JsonContent
                StringBuilder().apply {
                    StringQuoting.appendQuoted(key, this)
                    append(':')
                    append(value)
                }.toString()
            }

            // Both corruption cases pass the exception on and return the handler's result.
            9 -> handleCorruption(p1 as CorruptionException)
            10 -> UniversalPushPrefsSource.onCorruption(p1 as CorruptionException)

            11 -> {
                // Cases 11 to 15 and 26 make the same call and return Unit.
                EntityConverters.configure(p1 as NavController2)
                Unit
            }

            12 -> {
                EntityConverters.configure(p1 as NavController2)
                Unit
            }

            13 -> {
                EntityConverters.configure(p1 as NavController2)
                Unit
            }

            14 -> {
                EntityConverters.configure(p1 as NavController2)
                Unit
            }

            15 -> {
                EntityConverters.configure(p1 as NavController2)
                Unit
            }

            // This case never returns normally, because it throws whatever ExceptionThrower.wrap
            // gives back.
            16 -> throw ExceptionThrower.wrap(p1)

            17 -> {
                // Produces an indented line such as "  name = value", using the preference key's
                // name.
                val entry = p1 as Map.Entry<*, *>
                val value = entry.value
                // Byte arrays are listed element by element, so [1, 2] prints as "1, 2".
                val valueString = if (value is ByteArray) {
                    value.joinToString(", ")
                } else {
                    entry.value.toString()
                }
                "  ${(entry.key as PreferenceKey).name} = $valueString"
            }

            18 -> {
                p1 as CreationExtras
                ScreenModels.InitialModel()
            }

            // Drops the first character of the match, so "#tag" becomes "tag".
            19 -> (p1 as MatchResult).value.drop(1)

            // createSavedStateHandle reads the saved-state owner and view model store owner from
            // the extras and throws if either is missing.
            20 -> (p1 as CreationExtras).let { extras ->
                StateViewModel(extras.createSavedStateHandle())
            }

            // Parent graph, but only when this destination is its start destination
            21 -> {
                val destination = p1 as Destination
                val parent = destination.parent
                if (parent != null && parent.graphImpl.startDestinationId == destination.impl.id) parent else null
            }

            // With a destination of id 7 whose parent's start id is 7, the parent is returned; a
            // start id of 3 gives null.
            22 -> {
                val destination = p1 as Destination
                val parent = destination.parent
                if (parent != null && parent.graphImpl.startDestinationId == destination.impl.id) parent else null
            }

            23 -> (p1 as Destination).impl.id

            24 -> {
                // EntryFilters decides from the entry's path alone, while case 25 accepts every
                // entry.
                val entry = p1 as ArchiveEntry
                EntryFilters.keepEntry(entry.path)
            }

            25 -> {
                p1 as ArchiveEntry
                true
            }

            26 -> {
                EntityConverters.configure(p1 as NavController2)
                Unit
            }

            // Counts characters; case 28 does the same for the text inside an InputText.
            27 -> (p1 as CharSequence).length

            28 -> (p1 as InputText).text.length

            else -> (p1 as Iterable<*>).iterator()
        }
    }
}
