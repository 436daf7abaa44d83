/*
 * Turns the keyframes of a TaggedHolder into a ResultHolder: a sorted list of keyframe times and a
 * map from each time to its easing and its threshold, converted to a vector.
 */
package animation

import app.core.util.TaggedHolder
import androidx.collection.MutableIntList
import androidx.collection.MutableIntObjectMap

internal class MapConverter(val source: TaggedHolder) : Converter {
    override fun <V : AnimationVector> convert(convertTo: TwoWayConverter<Float, V>): ResultHolder {
        val keyframes = source.keyframes as MutableIntObjectMap<Anchor>
        val sizeToAssign: Int = keyframes.size + 2
        val newKeys = MutableIntList(sizeToAssign)
        val newValues = MutableIntObjectMap<VectorEntry>(sizeToAssign - 2)

        keyframes.forEach { k, v ->
            newKeys.add(k)
            newValues[k] = VectorEntry(convertTo.convertToVector(v.threshold), v.offset)
        }

        // The start and the end of the animation always need a timestamp
        if (!keyframes.containsKey(0)) {
            newKeys.add(0, 0)
        }
        if (!keyframes.containsKey(source.duration)) {
            newKeys.add(source.duration)
        }
        // With keyframes at 100 and 200 and a duration of 300, the keys become [0, 100, 200, 300],
        // while the values hold only 100 and 200.
        newKeys.sort()

        return ResultHolder(
            newKeys,
            newValues,
            source.duration,
            defaultKeyframeEasing
        )
    }

}
