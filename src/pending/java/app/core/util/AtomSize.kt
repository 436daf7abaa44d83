/*
 * Either a too-small-atom failure carrying type, size and minimum header size (kind 0), or a
 * detail-free entry (kind 1); toString formats only kind 0.
 */
package app.core.util

import androidx.media3.common.util.i0_2

import extractor.Describable

class AtomSize : Describable {
    var minHeaderSize = 0
    var type: Int = 0
    var size: Long = 0

    // 0: too-small atom failure, 1: no details
    val kind: Int

    constructor(size: Long, type: Int, minHeaderSize: Int) {
        kind = 0
        this.type = type
        this.size = size
        this.minHeaderSize = minHeaderSize
    }

    constructor() {
        kind = 1
    }

    override fun toString(): String = when (kind) {
        0 -> ("AtomSizeTooSmall{type=" + i0_2.X(type) + ", size=" + size + ", minHeaderSize=" + minHeaderSize + "}")
        else -> super.toString()
    }
}
