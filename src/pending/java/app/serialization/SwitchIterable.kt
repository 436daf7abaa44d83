/*
 * Adapts four unrelated source types to one Iterable, so callers can loop over any of them without
 * knowing which kind they hold.
 */
package app.serialization

import app.dispatch2.DispatchLambda
import indexing.IndexedValueIterator
import io.Traversable
import serialinternal.ElementSource
import sourceiterator.ElementSourceIterator
import traversal.TraversableIterator
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Iterable whose iterator is chosen by [kind]. The no-argument form iterates
 * a new, empty [CopyOnWriteArrayList].
 */
internal class SwitchIterable(
    private val kind: Int,
    private val source: Any?
) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> =
        when (kind) {
            0 -> {
                // Each branch casts source to the type its kind expects. A mismatched source
                // throws ClassCastException when iterator() is called, not at construction.
                source as ElementSource
                ElementSourceIterator(source)
            }
            1 -> {
                source as Traversable
                TraversableIterator(source)
            }
            2 -> {
                source as CopyOnWriteArrayList<*>
                source.iterator()
            }
            else -> {
                source as DispatchLambda
                val array = source.payload as Array<*>
                IndexedValueIterator(array.iterator())
            }
        }

    /**
     * Each instance gets its own new list, so separate no-argument instances never share elements.
     */
    constructor() : this(2, CopyOnWriteArrayList<Any?>())
}
