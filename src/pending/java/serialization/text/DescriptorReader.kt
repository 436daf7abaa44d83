/*
 * Holds a w_2 built from the descriptor and the readIfAbsent callback, with wasRead starting
 * false.
 */
package serialization.text

import app.serialization.g_2
import qp.w_2

class DescriptorReader(descriptor: g_2) {

    private var wasRead = false
    private val reader = w_2(descriptor, ::readIfAbsent)
}
