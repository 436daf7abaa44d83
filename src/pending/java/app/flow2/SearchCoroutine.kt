/*
 * These are suspend helpers. collectIndexed merges several flows into one channel and uses a
 * shared counter to close the channel. submitPhone, openGate and applyCode each call a remote API.
 * They report the outcome through view model events or analytics.
 */
package app.flow2

import codeinput.CodeApplied
import codeinput.CodeFailed
import codeinput.CodeInputViewModel
import codeinput.EmptyCode
import data.CodeRepositoryImpl
import data.GateManager
import data.OpenRequest
import data.PhoneRepositoryImpl
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import phone.CodeRequested
import phone.PhoneViewModel
import phone.RequestFailed
import phone.ShowMessage

/**
 * remaining must start at flows.size. With 3 flows it counts 3→2→1→0, and only the third flow to
 * finish closes the channel. The finally block also runs on error or cancellation.
 */
internal suspend fun collectIndexed(
    flows: Array<out Flow<Any?>>,
    index: Int,
    remaining: AtomicInteger,
    channel: Channel<IndexedValue<Any?>>,
) {
    try {
        flows[index].collect(IndexedSendCollector(index, channel))
    } finally {
        // The last finished flow closes the shared channel
        if (remaining.decrementAndGet() == 0) {
            channel.close()
        }
    }
}

internal suspend fun PhoneViewModel.submitPhone() {
    // The digits of phone get a leading "7", so "(123) 45" becomes "712345".
    fullPhone = "7" + phone.value?.replace("[^0-9]".toRegex(), "")

    // A request needs both a selected id and a non-empty phone. Otherwise a message is sent and no
    // request is made.
    if (selectedId.value == null || phone.value.isNullOrEmpty()) {
        events.send(ShowMessage("fill_in_all_fields"))
        return
    }
    try {
        val id = selectedId.value ?: throw Exception()
        (repository as PhoneRepositoryImpl).api.requestCode(id, fullPhone)

        events.send(CodeRequested(fullPhone, id))

    } catch (e: Exception) {
        // Any exception thrown inside the try ends here, including a failed cast of repository.
        events.send(RequestFailed)
    }
}

/**
 * On success, event 15 is logged with success true. A lockGate response also adds gateId to
 * manager.gates.
 */
internal suspend fun openGate(manager: GateManager, gateId: Int, request: OpenRequest, payload: String) {
    try {
        val response = manager.api.openGate(gateId, request.type, payload)
        if (response?.lockGate == true) {
            manager.gates.addLockGate(gateId)
        }
        manager.analytics.logEvent(15, mapOf("from" to request.from, "success" to true))
    } catch (e: CancellationException) {
        // A cancelled attempt ends without reporting
    } catch (e: Exception) {
        manager.analytics.logEvent(
            15,
            mapOf("from" to request.from, "success" to false, "error" to e.message),
        )
        // The failure is logged with its message, then rethrown so the caller still sees it.
        throw e
    }
}

internal suspend fun CoroutineScope.applyCode(viewModel: CodeInputViewModel) {
    // An empty code returns before isLoading is touched.
    if (viewModel.code.value.isNullOrEmpty()) {
        viewModel.events.send(EmptyCode())
        return
    }
    viewModel.isLoading.i(true)
    val code = viewModel.code.value
    if (code != null) {
        try {
            val repository = viewModel.repository as CodeRepositoryImpl
            withContext(repository.dispatchers.io) {
                repository.api.applyCode(code)
            }
            // reload is launched in the receiver scope, so CodeApplied is sent without waiting for
            // it.
            launch { viewModel.reload() }
            viewModel.events.send(CodeApplied)
        } catch (e: Exception) {
            val message = e.message
            // errorCode is null when message is null or when the result of vo.j_2.r0 is not an
            // integer.
            val errorCode = if (message != null) vo.j_2.r0(message, ";", message).toIntOrNull() else null
            viewModel.events.send(CodeFailed(errorCode))
        }
    }
    // This is reached after success or a caught failure, so loading is cleared in both cases.
    viewModel.isLoading.i(false)
}
