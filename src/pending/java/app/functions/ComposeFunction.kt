package app.functions

import runtime.ComposeScope
import runtime.Composer

internal object ComposeFunction : Function2<ComposeScope, Any?, Unit> {

    override fun invoke(p1: ComposeScope, p2: Any?) {
        val flags = (p2 as Number).toInt()
        // changed is false only when the low two bits equal 2, for example flags 2 or 6.
        val changed = (flags and 3) != 2
        val defaults = flags and 1
        // Nothing to emit; only skip the group when execution is not needed
        if (!(p1 as Composer).shouldExecute(defaults, changed)) p1.skipToGroupEnd()
    }
}
