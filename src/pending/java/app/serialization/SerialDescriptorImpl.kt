/*
 * Freezes a SerialDescriptorBuilder's lists into arrays and answers element queries by index or by
 * name. Element i keeps the name, descriptor, annotations and optional flag it had at builder
 * position i. Equality checks the serial name, the type parameters, the element count, and each
 * element's serial name and kind; element names are not compared. The hash code is computed on
 * first use and then reused.
 */
package app.serialization

import descriptorkind.ChannelFactory
import serialinternal.CachedElementNames
import serialinternal.compactArray
import serialinternal.descriptorToString

internal class SerialDescriptorImpl(
    private val serialName: String,
    override val kind: ChannelFactory,
    override val elementCount: Int,
    typeParameters: List<DownloadCompleted>,
    builder: SerialDescriptorBuilder
) : DownloadCompleted,
    CachedElementNames {
    /**
     * Backs names(). The builder's addElement has already rejected duplicate names, so this set
     * has one entry per element.
     */
    private val elementNameSet: HashSet<String> = builder.elementNames.toHashSet()

    // Elements
    private val elementNames: Array<String> = builder.elementNames.toTypedArray()

    override fun names(): Set<String> {
        return elementNameSet
    }

    override fun indexOf(name: String): Int {
        // Names missing from elementIndices give -3 rather than an index.
        return elementIndices[name] ?: -3
    }

    val elementDescriptors: Array<DownloadCompleted> = builder.elementDescriptors.compactArray()
    private val elementAnnotations: Array<List<Annotation>> = builder.elementAnnotations.toTypedArray()
    private val elementOptionals: BooleanArray = builder.elementOptionals.toBooleanArray()

    // Mapping from name to index
    val elementIndices: Map<String, Int> = elementNames.withIndex().map { it.value to it.index }.toMap()

    val typeParameterDescriptors: Array<DownloadCompleted> = typeParameters.compactArray()

    private val hashCodeLazy = lazy {
        this@SerialDescriptorImpl.hashCodeImpl(typeParameterDescriptors)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is SerialDescriptorImpl) {
            if (this.serialName != other.serialName) return false
            if (!typeParameterDescriptors.contentEquals(other.typeParameterDescriptors)) return false
            val count = elementCount
            if (count != other.elementCount) return false
            for (i in 0 until count) {
                // Elements are matched only by serial name and kind, so two descriptors with the
                // same element types but different element names compare equal.
                if (elementDescriptors[i].serialNameOf() != other.elementDescriptor(i).serialNameOf()) return false
                if (elementDescriptors[i].kind != other.elementDescriptor(i).kind) return false
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        return hashCodeLazy.value
    }

    override fun toString(): String = descriptorToString(this)

    override fun serialNameOf(): String = serialName

    override fun elementName(index: Int): String = elementNames[index]

    override fun annotationsOf(index: Int): List<Annotation> = elementAnnotations[index]

    override val annotations: List<kotlin.Annotation> get() = emptyList()

    override fun elementDescriptor(index: Int): DownloadCompleted = elementDescriptors[index]

    override fun isElementOptional(index: Int): Boolean = elementOptionals[index]
}
