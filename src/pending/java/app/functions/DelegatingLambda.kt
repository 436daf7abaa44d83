/*
 * Adapts a composable call to a two-argument function: p1 must be the compose scope, p2 is
 * ignored, and first, second and action are forwarded with ComposeRuntime.updateFlags(flags or 1).
 * Kind 0 hosts state content through LayoutHosts; any other kind renders widget content.
 */
package app.functions

import composables.ComposableContent
import runtime.ComposeRuntime
import runtime.ComposeScope
import ui.UiModifier
import widgets.WidgetContent
import widgets.WidgetProperties
import widgets.WidgetState

internal class DelegatingLambda(
    private val first: Any?, private val second: Any?,
    private val action: Function2<*, *, *>, private val flags: Int, private val kind: Int,
) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> LayoutHosts.hostStateContent(first as HostState, second as UiModifier, action as Function2<Any?, Any?, Any?>, p1 as ComposeScope, ComposeRuntime.updateFlags(flags or 1))
            else -> WidgetContent.render(first as WidgetState, second as WidgetProperties, action as ComposableContent, p1 as ComposeScope, ComposeRuntime.updateFlags(flags or 1))
        }
    }
}
