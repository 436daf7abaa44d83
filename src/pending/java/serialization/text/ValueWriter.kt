/*
 * Routes v to the superclass when useSuper is set, and to t otherwise.
 */
package serialization.text

import androidx.appcompat.app.j0_2
import app.core.util.TaggedHolder

class ValueWriter(tagged: TaggedHolder, private val useSuper: Boolean) :
    j0_2(tagged, 0.toByte()) {

    override fun v(value: String) =
        if (useSuper) super.v(value) else t(value)
}
