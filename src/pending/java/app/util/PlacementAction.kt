/*
 * Places each placeable through VideoSource.placeChild with the placement info at the same index,
 * the scope's layout direction, the refs' width and height, and layoutParams.alignment.
 */
package app.util

import kotlin.jvm.internal.Ref

class PlacementAction(
    val placeables: Array<d2.b1_2>,
    val placementInfos: List<*>,
    val layoutScope: d2.q0_2,
    val widthRef: Ref.IntRef,
    val heightRef: Ref.IntRef,
    val layoutParams: DownloadViewModel
) : Function1<d2.a1_2, Unit> {

    override fun invoke(applier: d2.a1_2) {
        var idx = 0
        for (node in placeables) {
            // Infos are matched by position; the refs are read on each call, so sizes set after
            // construction are used.
            val info = placementInfos[idx] as d2.n0_2
            VideoSource.placeChild(
                applier, node, info,
                layoutScope.layoutDirection,
                widthRef.element, heightRef.element,
                layoutParams.alignment
            )
            idx++
        }
    }
}
