/*
 * Collects the wrapped flow into an RfidStateCollector, using category 0 when triggerType is 0 and
 * 2 otherwise.
 */
package app.intercom.ui3

internal class ClueFlowCollector(
    private val triggerType: Int,
    private val flow: bp.j1_2<*>,
    private val viewModel: RfidKeysViewModel,
) {
    suspend fun collect() {
        val stateCategory = if (triggerType == 0) 0 else 2
        flow.a.collect(RfidStateCollector(viewModel, stateCategory))
    }
}
