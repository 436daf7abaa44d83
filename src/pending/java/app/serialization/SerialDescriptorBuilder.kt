/*
 * Collects each element's data for a serial descriptor in parallel lists, where position i in
 * every list describes the same element; addElement appends to all four lists at once, so their
 * sizes stay equal.
 */
package app.serialization

internal class SerialDescriptorBuilder(
    val serialName: String
) {
    val elementNames: MutableList<String> = ArrayList()

    val elementNameSet: HashSet<String> =
        HashSet() // This set provides unified element names uniqueness validation

    val elementDescriptors: MutableList<DownloadCompleted> = ArrayList()
    val elementAnnotations: MutableList<List<Annotation>> = ArrayList()

    val elementOptionals: MutableList<Boolean> = ArrayList()

    fun addElement(elementName: String, descriptor: DownloadCompleted) {
        // A duplicate name fails with IllegalArgumentException before any list is changed.
        require(elementNameSet.add(elementName)) { "Element with name \'$elementName\' is already registered in $serialName" }
        elementNames.add(elementName)
        elementDescriptors.add(descriptor)
        elementAnnotations.add(emptyList())
        elementOptionals.add(false)
    }
}
