/*
 * Dispatches on caseId to one of thirty branches, each casting its two untyped arguments to the
 * types that branch expects and returning a result. Branches 0–4 resolve dependencies from a
 * Scope: four DAOs from the IntercomDatabase and an AppCoroutineDispatchers bundle. Branches 5–7
 * handle one coroutine context element at a time, treating the first argument as a running result,
 * to count, find or install thread-local elements. Branches 8–9 and 16 onward turn list, text and
 * style values into saveable forms within a SaveScope. Branches 10–11 draw an icon through a
 * Composer, and 12–15 return an item id, look up serializers or fail a pending update.
 */
package app.koin

import app.core.AppCoroutineDispatchers
import app.data.query.ListState
import app.density.TextSize
import bundles.BundleUtils
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.i5
import coroutines.DispatcherSet
import fonts.FontStyleValue
import fonts.FontWeightValue
import geometry.Position
import graphics.ColorValue
import graphics.ShadowStyle
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import model.RfidItem
import overscroll.Layouts
import parameters.ParametersHolder
import reflect.ReflectClass
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.data.local.IntercomDatabase
import runtime.ComposeScope
import runtime.Composer
import runtime.MutableIntValue
import saveable.SaveScope
import scheduling.SharedScheduler
import scopes.Scope
import common.SharedHolder
import storage.UpdateRequest
import text.AnnotatedText
import text.AnnotationRange
import text.TextLink
import text.TextSavers
import text.TextSelection
import textstyle.Alignment
import textstyle.BaselineOffset
import textstyle.Decoration
import textstyle.Direction
import textstyle.GeometricTransform
import textstyle.IndentStyle
import textstyle.LineBreakMode
import threading.MainDispatcherHolder
import threading.ThreadContextState
import threading.ThreadLocalElement
import typeargs.ClassifierLambda
import ui.lazy.LoadResult

/**
 * caseId is fixed at construction, so each instance always runs the same branch; arguments are
 * cast, not checked, so a mismatched type throws ClassCastException.
 */
class DefinitionDispatcher(@JvmField val caseId: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? = when (caseId) {
        // Branches 0–3 differ only in which DAO is taken from the scope's IntercomDatabase; the
        // parameters argument must be a ParametersHolder but is never read.
        0 -> {
            val scope = first as Scope
            second as ParametersHolder
            scope.get<IntercomDatabase>(null, IntercomDatabase::class, null).intercomDao()
        }

        1 -> {
            val scope = first as Scope
            second as ParametersHolder
            scope.get<IntercomDatabase>(null, IntercomDatabase::class, null).keyDao()
        }

        2 -> {
            val scope = first as Scope
            second as ParametersHolder
            scope.get<IntercomDatabase>(null, IntercomDatabase::class, null).cameraDao()
        }

        3 -> {
            val scope = first as Scope
            second as ParametersHolder
            scope.get<IntercomDatabase>(null, IntercomDatabase::class, null).eventDao()
        }

        4 -> {
            first as Scope
            second as ParametersHolder
            // One main dispatcher fills both the main and the immediate slots.
            val main = MainDispatcherHolder.dispatcher
            AppCoroutineDispatchers(
                SharedScheduler,
                DispatcherSet.io,
                main,
                main.immediate,
                DispatcherSet.unconfined
            )
        }

        5 -> {
            // Counts thread-local elements; zero means the single element itself is returned
            val element = second as CoroutineContext.Element
            if (element is ThreadLocalElement) {
                // When first is not an Int, counting restarts from 1, so this element makes the
                // result 2; with first = 3 the result is 4.
                val count = first as? Int ?: 1
                if (count == 0) element else count + 1
            } else {
                // Elements that are not thread-local pass the running result through unchanged.
                first
            }
        }

        6 -> {
            val found = first as ThreadLocalElement?
            val element = second as CoroutineContext.Element
            // The first thread-local element found is kept and later ones never replace it; the
            // result stays null until one appears.
            found ?: (element as? ThreadLocalElement)
        }

        7 -> {
            val state = first as ThreadContextState
            val element = second as CoroutineContext.Element
            if (element is ThreadLocalElement) {
                // The value returned by updateThreadContext goes into values at the same index as
                // its element in elements, so the two arrays stay paired; both need room at index
                // or the write throws.
                val value = element.updateThreadContext(state.context)
                val index = state.index
                state.values[index] = value
                state.index = index + 1
                state.elements[index] = element
            }
            state
        }

        8 -> {
            first as SaveScope
            val state = second as ListState
            // Saves the scroll position as index then offset, so index 5 with offset 120 gives 5,
            // 120.
            a4_2.D(
                *arrayOf(
                    (state.scrollPosition.indexState as MutableIntValue).intValue,
                    (state.scrollPosition.offsetState as MutableIntValue).intValue
                )
            )
        }

        9 -> {
            first as SaveScope
            val values = (second as LoadResult).performSave()
            // An empty save result is returned as null rather than as an empty collection.
            if (!values.isEmpty()) values else null
        }

        10 -> {
            val scope = first as ComposeScope
            val changed = second as Int
            val composer = scope as Composer
            // Bit 0 of changed and whether its low two bits differ from 2 decide whether the body
            // runs; changed = 2 gives 0 and false, changed = 3 gives 1 and true.
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                Layouts.icon(
                    i5.o(composer, R.drawable.ic_edit),
                    null,
                    null,
                    null,
                    0.0f,
                    composer,
                    56,
                    124
                )
            } else {
                // When the composer declines, the rest of the group is skipped instead of drawing
                // the icon.
                composer.skipToGroupEnd()
            }
            Unit
        }

        // Same as branch 10 apart from the drawable.
        11 -> {
            val scope = first as ComposeScope
            val changed = second as Int
            val composer = scope as Composer
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                Layouts.icon(
                    i5.o(composer, R.drawable.ic_rfid_help),
                    null,
                    null,
                    null,
                    0.0f,
                    composer,
                    56,
                    124
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        12 -> {
            first as Int
            val rfidKey = second as RfidItem
            // The Int argument is ignored; only the item's id is returned.
            rfidKey.id
        }

        13 -> {
            val clazz = first as ReflectClass
            val types = second as List<*>
            // The !! turns a null lookup result into a NullPointerException before the next call.
            val serializers = com.bumptech.glide.c_2.D(SharedHolder.module, types, true)!!
            com.bumptech.glide.c_2.v(clazz, serializers, ClassifierLambda(0, types))
        }

        // Differs from branch 13 in the ClassifierLambda case, and wraps a non-null result with
        // BundleUtils.nullable while passing null through.
        14 -> {
            val clazz = first as ReflectClass
            val types = second as List<*>
            val serializers = com.bumptech.glide.c_2.D(SharedHolder.module, types, true)!!
            val serializer = com.bumptech.glide.c_2.v(clazz, serializers, ClassifierLambda(1, types))
            if (serializer != null) BundleUtils.nullable(serializer) else null
        }

        15 -> {
            val request = first as UpdateRequest
            // A null cause is replaced by a CancellationException, so the ack fails in either
            // case.
            val cause = second as Throwable?
            request.ack.completeExceptionally(
                cause ?: CancellationException("DataStore scope was cancelled before updateData could complete")
            )
            Unit
        }

        16 -> {
            val scope = first as SaveScope
            val annotated = second as AnnotatedText
            // Text is stored raw and its annotations go through the annotation-list saver, in that
            // order.
            a4_2.h(
                *arrayOf<Any?>(
                    annotated.text,
                    TextSavers.save(annotated.annotations, TextSavers.annotationListSaver, scope)
                )
            )
        }

        // Branches 17, 20, 22, 26, 27, 28 and the last one save the wrapped value's raw value and
        // ignore the scope.
        17 -> {
            first as SaveScope
            (second as Decoration).value
        }

        18 -> {
            first as SaveScope
            val transform = second as GeometricTransform
            // Scale comes before skew, both stored raw.
            a4_2.h(*arrayOf(transform.scale, transform.skew))
        }

        19 -> {
            val scope = first as SaveScope
            val indent = second as IndentStyle
            // Both indents are rewrapped as TextSize so one text-unit saver handles each; the
            // first line comes before the rest.
            val saver = TextSavers.textUnitSaver
            a4_2.h(
                *arrayOf<Any?>(
                    TextSavers.save(TextSize(indent.firstLine), saver, scope),
                    TextSavers.save(TextSize(indent.restLine), saver, scope)
                )
            )
        }

        20 -> {
            first as SaveScope
            (second as FontWeightValue).value
        }

        21 -> {
            val scope = first as SaveScope
            val link = second as TextLink
            // The target is stored raw and the styles through the link-styles saver.
            a4_2.h(
                *arrayOf<Any?>(
                    link.target,
                    TextSavers.save(link.styles, TextSavers.linkStylesSaver, scope)
                )
            )
        }

        22 -> {
            first as SaveScope
            (second as BaselineOffset).value
        }

        23 -> {
            val scope = first as SaveScope
            val ranges = second as List<*>
            // Capacity matches the list size; order is kept and every element must be an
            // AnnotationRange.
            val saved = ArrayList<Any?>(ranges.size)
            for (index in ranges.indices) {
                saved.add(TextSavers.save(ranges[index] as AnnotationRange, TextSavers.annotationRangeSaver, scope))
            }
            saved
        }

        24 -> {
            first as SaveScope
            // A packedValue of (3 shl 32) or 7 saves as 3 then 7.
            val selection = second as TextSelection
            // Start and end are packed into the high and low halves of one long
            a4_2.h(
                *arrayOf(
                    (selection.packedValue shr 32).toInt(),
                    (selection.packedValue and 0xffffffffL).toInt()
                )
            )
        }

        25 -> {
            val scope = first as SaveScope
            val shadow = second as ShadowStyle
            // Color and offset are rewrapped for their savers while blur radius stays raw, giving
            // three entries in that order.
            a4_2.h(
                *arrayOf<Any?>(
                    TextSavers.save(ColorValue(shadow.color), TextSavers.colorSaver, scope),
                    TextSavers.save(Position(shadow.offset), TextSavers.offsetSaver, scope),
                    shadow.blurRadius
                )
            )
        }

        26 -> {
            first as SaveScope
            (second as Alignment).value
        }

        27 -> {
            first as SaveScope
            (second as Direction).value
        }

        28 -> {
            first as SaveScope
            (second as LineBreakMode).value
        }

        else -> {
            // Reached for caseId 29 and any other value without its own branch, including
            // negatives, so those calls must pass a FontStyleValue.
            first as SaveScope
            (second as FontStyleValue).value
        }
    }
}
