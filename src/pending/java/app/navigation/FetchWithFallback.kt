/*
 * Runs a resumable coroutine body for MainViewModel. It calls navigator.navigate with 71, reads
 * the page id from pageState, and runs a RepositoryTask for that id on the repository's io
 * dispatcher. The string result is wrapped in VideoLink and passed to d on the view model's
 * tipsChannel; VideoSource is passed instead when any step throws. The state field records which
 * suspension point to resume at, and attempts, lastStatus and client carry locals across a
 * suspension. create builds a fresh instance for each run, and invoke starts it from state 0.
 */
package app.navigation

import data.RepositoryImpl
import f9.t_2
import work.RepositoryTask
import wn.z_2
import yo.a0_2
import yo.c0_2

class FetchWithFallback(
    val owner: MainViewModel,
    completion: ao.d_2?
): co.j_2(2, completion), mo.e_2 {

    /**
     * Holds the page id, not a count, across the suspension at state 1; branch 1 copies it back
     * into id.
     */
    var attempts = 0
    /**
     * Saved copy of status, written before each suspension and read back in branch 1.
     */
    var lastStatus = 0
    /**
     * Keeps the channel between the fetch and the send so that branch 1 can restore target; it is
     * cleared before each send.
     */
    var client: ap.h_2? = null
    /**
     * Resume point: 0 starts, 1 follows the fetch, 2 follows sending the link, 3 follows sending
     * the fallback; any other value throws IllegalStateException.
     */
    var state = 0

    public override fun create(value: Any?, completion: ao.d_2): ao.d_2 =
        FetchWithFallback(owner, completion)

    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(value as a0_2, completion as ao.d_2) as FetchWithFallback).invokeSuspend(z_2.a)

    public override fun invokeSuspend(result: Any?): Any? {
        val owner = this.owner
        val e1 = owner.tipsChannel
        val suspended = bo.a_2.COROUTINE_SUSPENDED
        var outcome = result
        var id = 0
        var status = 0
        var target: ap.h_2? = null

        // Sends the fallback event when loading or sending failed
        fun sendFallback(): Any? {
            // state is set to 3 before the call, so a suspended fallback send resumes in the
            // finishing branch and never tries the fetch again.
            client = null
            state = 3
            return if (e1.d(this, VideoSource) === suspended)
                        suspended
                    else
                        z_2.a
        }

        when (state) {
            0 -> {
                t_2.q(outcome)
                owner.navigator.navigate(71, null)
                try {
                    // When pageState holds no Int the body ends here, after navigating but before
                    // any fetch or send.
                    id = (owner.pageState.value as Int?) ?: return z_2.a
                    val repository = owner.repository
                    client = e1
                    attempts = id
                    status = 0
                    lastStatus = 0
                    // state must be 1 before the fetch call, or a resume after suspension would
                    // rerun branch 0 instead of reading the fetched value.
                    state = 1
                    val repositoryImpl = repository as RepositoryImpl
                    outcome = c0_2.I(
                        repositoryImpl.dispatchers.io,
                        RepositoryTask(repositoryImpl, id, null, 5),
                        this
                    )
                    // Returning the marker hands control back to the caller, which resumes this
                    // object later through branch 1.
                    if (outcome === suspended) return suspended
                    target = e1
                } catch (e: Exception) {
                    return sendFallback()
                }
            }
            1 -> {
                status = lastStatus
                id = attempts
                target = client
                try {
                    t_2.q(outcome)
                } catch (e: Exception) {
                    return sendFallback()
                }
            }
            2 -> {
                try {
                    t_2.q(outcome)
                    return z_2.a
                } catch (e: Exception) {
                    return sendFallback()
                }
            }
            3 -> {
                t_2.q(outcome)
                return z_2.a
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // Reached from branch 0 when the fetch returned at once and from branch 1 after a resume;
        // a null or non-String result throws at the cast and sends VideoSource instead.
        try {
            val event = VideoLink(outcome as String)
            client = null
            attempts = id
            lastStatus = status
            // state 2 is set before the call, so a suspended send later ends in branch 2.
            state = 2
            if (target!!.d(this, event) === suspended) return suspended
        } catch (e: Exception) {
            return sendFallback()
        }
        return z_2.a
    }
}
