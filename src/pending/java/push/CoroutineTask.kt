/*
 * Packs fourteen unrelated suspend blocks into one class, where the integer state picks both the
 * type that create casts the receiver to and the body that invokeSuspend runs. The file-level
 * suppression lets it extend the internal SuspendLambda. A caller passes a receiver and a state to
 * the constructor and runs the block. invoke then builds a fresh copy through create and runs it
 * at once with a success Unit, which no body reads. Most bodies return Unit, but state 0 returns a
 * Boolean, state 3 returns its receiver and state 8 returns a Result; none of them awaits
 * anything.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package push

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Build
import android.widget.Toast

import androidx.work.impl.model.WorkSpec

import session.Scope
import app.navigation2.TutorialViewModel
import flow.FlowItem
import dropdown.GenerateQrCodeFragment
import sorting.SortOrder
import app.invite.ui.InviteUserFragment
import ui.home.HomeFragment
import ui.home.PermissionDialogListener
import app.intercom.sync.FeatureRepository
import gate.GateHandler
import app.player.ui.DownloadNetworkMode

import com.vk.push.core.network.data.source.MasterHostApi
import com.vk.push.core.network.exception.VkpnsRequestException
import com.vk.push.core.network.exception.VkpnsRequestWithErrorBodyException
import com.vk.push.core.network.http.HttpRequest
import com.vk.push.core.network.utils.AppInfoJsonParser
import com.vk.push.core.network.utils.hasErrorBody
import com.vk.push.core.network.utils.hostInfo
import com.vk.push.core.network.utils.parseErrorResponse
import com.vk.push.core.network.utils.toAppInfo

import java.io.IOException

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.video_player.impl.VideoPlayerFragment

/** Suspend block whose body is chosen by [state] and which works on [receiver]. */
class CoroutineTask(
        @JvmField val receiver: Any?,
        completion: Continuation<*>?,
        @JvmField val state: Int) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * Ignores value and builds a new task with the same state, casting the receiver to the type
     * that state's body expects. A mismatched receiver therefore fails here with
     * ClassCastException before any body runs. Any state outside 0 to 12 is rebuilt as 13.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (state) {
            0 -> CoroutineTask(
                    receiver as Context, completion, 0) as Continuation<Unit>
            1 -> CoroutineTask(
                    receiver as Scope, completion, 1) as Continuation<Unit>
            2 -> CoroutineTask(
                    receiver as TutorialViewModel, completion, 2) as Continuation<Unit>
            3 -> CoroutineTask(
                    receiver as FlowItem, completion, 3) as Continuation<Unit>
            4 -> CoroutineTask(
                    receiver as GenerateQrCodeFragment, completion, 4) as Continuation<Unit>
            5 -> CoroutineTask(
                    receiver as SortOrder, completion, 5) as Continuation<Unit>
            6 -> CoroutineTask(
                    receiver as InviteUserFragment, completion, 6) as Continuation<Unit>
            7 -> CoroutineTask(
                    receiver as VideoPlayerFragment, completion, 7) as Continuation<Unit>
            8 -> CoroutineTask(
                    receiver as MasterHostApi, completion, 8) as Continuation<Unit>
            9 -> CoroutineTask(
                    receiver as WorkSpec, completion, 9) as Continuation<Unit>
            10 -> CoroutineTask(
                    receiver as HomeFragment, completion, 10) as Continuation<Unit>
            11 -> CoroutineTask(
                    receiver as u9.d_2, completion, 11) as Continuation<Unit>
            12 -> CoroutineTask(
                    receiver as FeatureRepository, completion, 12) as Continuation<Unit>
            else -> CoroutineTask(
                    receiver as GateHandler, completion, 13) as Continuation<Unit>

        }
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        // value is unused, and completion must be a Continuation or the cast throws.
        return (create(value, completion as Continuation<*>) as CoroutineTask).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // The result argument is never read; state alone selects the body, and any state outside 0
        // to 12 runs the else body.
        when (state) {
            0 -> {
                val content = receiver as Context
                // true only when the helper returns 0; FCM.register reads this as whether it may
                // go on to register.
                return tc.e_2.e.b(content, tc.f_2.a) == 0
            }
            1 -> {
                val content = receiver as Scope
                // The helper is called twice on the same scope, once for the Toast's context and
                // once to load the text.
                Toast.makeText(
                        com.bumptech.glide.e_2.b(content),
                        com.bumptech.glide.e_2.b(content).getString(R.string.unauthorized_message),
                        Toast.LENGTH_LONG).show()
                return Unit
            }
            2 -> {
                val content = receiver as TutorialViewModel
                content.tipsSource.setAllTipsViewed(true)
                return Unit
            }
            3 -> {
                // Hands back the receiver unchanged, so the block's result is the FlowItem given
                // at construction.
                return receiver as FlowItem
            }
            4 -> {
                val content = receiver as GenerateQrCodeFragment
                content.binding.search.let {
                    // Mirrors whether the dropdown is open into the view's selected state; state 6
                    // does the same for the suggestions field.
                    it.setSelected(it.isPopupShowing())
                }
                return Unit
            }
            5 -> {
                val content = receiver as SortOrder
                // Cancels any running job and clears the field, so a second run finds null and
                // does nothing.
                content.dateFormattingJob?.cancel()
                content.dateFormattingJob = null
                return Unit
            }
            6 -> {
                val content = receiver as InviteUserFragment
                val materialAutoCompleteTextView = content.binding.suggestions
                materialAutoCompleteTextView.setSelected(materialAutoCompleteTextView.isPopupShowing)
                return Unit
            }
            7 -> {
                val content = receiver as VideoPlayerFragment
                // While controls are locked nothing is recorded, and lastPlayerPosition keeps its
                // old value.
                if (content.isControlsLocked) {
                    return Unit
                }
                val viewModel = content.viewModel
                val player = content.player
                val position = player?.c0()
                val playTimes = viewModel.playTimes
                val savedStateHandle = viewModel.savedStateHandle
                // A null player or position skips every update.
                if (position != null) {
                    // In this mode an offset is added to the position.
                    if (viewModel.videoParams.downloadNetworkMode.value == DownloadNetworkMode.DISABLED &&
                            !viewModel.shouldContinueDownload) {
                        // The player position went back, so keep the total time growing
                        if (position < viewModel.lastPlayerPosition) {
                            // Example: with lastPlayerPosition 9000, position 1000 and offset 0,
                            // the offset becomes 8000, so wrappedTimeProgress below is 9000 rather
                            // than 1000.
                            viewModel.wrappedPlayerPosition += viewModel.lastPlayerPosition - position
                        }
                        val wrappedTimeProgress =
                                position + viewModel.wrappedPlayerPosition
                        // With playTimes at 500 and the example above, 9500 is passed on.
                        viewModel.changeDuration(
                                playTimes.value + wrappedTimeProgress
                        )
                        savedStateHandle.d(wrappedTimeProgress, "playerTime")
                        // Must come after the comparison above, since the next run compares
                        // against this value.
                        viewModel.lastPlayerPosition = position
                    } else {
                        // Here the raw position is used, and neither the offset nor
                        // lastPlayerPosition changes.
                        viewModel.changeDuration(playTimes.value + position)
                        savedStateHandle.d(position, "playerTime")
                    }
                }
                return Unit
            }
            8 -> {
                val content = receiver as MasterHostApi
                val url = Uri.Builder()
                        .hostInfo(content.b)
                        .encodedPath("v1/multihost/all")
                        .build()
                        .toString()
                val response = content.a.executeRequest(HttpRequest.Get(url))
                // getOrThrow rethrows a failed request into the catch below, which also takes
                // parser errors, so every outcome ends as a Result.
                val apps: Result<List<Any?>> = try {
                    val httpResponse = response.getOrThrow()
                    // The error body is checked before the status code, so it wins even on a 2xx
                    // reply.
                    if (hasErrorBody(httpResponse.body)) {
                        val error = parseErrorResponse(httpResponse.body)
                        Result.failure(VkpnsRequestWithErrorBodyException(error.toString(), error.code))
                    } else if (httpResponse.code in 200..299) {
                        Result.success(AppInfoJsonParser.parseAppInfoList(httpResponse.body).map { it.toAppInfo() })
                    } else {
                        // A non-2xx reply without an error body fails with its message, or an
                        // empty string when that is null, plus its code.
                        Result.failure(VkpnsRequestException(httpResponse.message ?: "", httpResponse.code))
                    }
                } catch (e: Exception) {
                    Result.failure(e)
                }
                return apps
            }
            9 -> {
                val it = receiver as WorkSpec
                // Passes p9.f_2.a and a text naming the changed spec to whatever e9.w_2.e()
                // returns.
                e9.w_2.e().a(p9.f_2.a, "Constraints changed for $it")
                return Unit
            }
            10 -> {
                val fragment = receiver as HomeFragment
                // The runtime notification permission exists only from API 33, so older devices
                // take the else branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (fragment.shouldShowRequestPermissionRationale(
                                    Manifest.permission.POST_NOTIFICATIONS)
                    ) {
                        // Shown when a rationale is due; the listener built with 0 goes with the
                        // setting label and the one with 1 goes with cancel.
                        val dialogBuilder = pe.b_2(
                                fragment.requireContext(),
                                R.style.ThemeOverlay_Intercom_MaterialAlertDialog)
                        dialogBuilder.c(R.string.notification_permission_denied)
                        val dialog = dialogBuilder.e(
                                        R.string.setting,
                                        PermissionDialogListener(fragment, 0)
                                )
                                .d(
                                        R.string.cancel,
                                        PermissionDialogListener(fragment, 1)
                                )
                        // proceed runs on dismissal, whichever way the dialog closes.
                        dialog.a.n = DialogInterface.OnDismissListener {
                            fragment.viewModel.proceed()
                        }
                        dialog.b()
                    } else {
                        // Otherwise the permission is requested directly through intentLauncher,
                        // and proceed is not called here.
                        fragment.intentLauncher.a(
                                Manifest.permission.POST_NOTIFICATIONS
                        )
                    }
                } else {
                    // Older devices record the request status as true and proceed at once.
                    fragment.viewModel.eventService.preferences.setNotificationPermissionRequestStatus(true)
                    fragment.viewModel.proceed()
                }
                return Unit
            }
            11 -> {
                val content = receiver as u9.d_2
                // The whole step runs under the lock on h; the early return also releases it.
                synchronized(content.h) {
                    // Nothing runs unless m is true and n is false.
                    if (!content.m || content.n) {
                        return Unit
                    }
                    try {
                        // A failure in G only sets o, and the check on j below still runs.
                        content.G()
                    } catch (e: IOException) {
                        content.o = true
                    }
                    try {
                        // K runs only once j reaches 2000; its failure sets p and replaces k.
                        if (content.j >= 2000) {
                            content.K()
                        }
                    } catch (e: IOException) {
                        content.p = true
                        content.k = sq.b_2.b(sq.f_2())
                    }
                }
                return Unit
            }
            12 -> {
                val content = receiver as FeatureRepository
                // Tips are marked unviewed, and the local store and the three collections are
                // emptied.
                content.localStore.clear()
                content.tipsSource.setAllTipsViewed(false)
                content.features.clear()
                content.tips.clear()
                content.events.clear()
                return Unit
            }
            else -> {
                // Only the cast runs, so a wrong receiver type throws ClassCastException;
                // otherwise nothing happens.
                receiver as GateHandler
                return Unit
            }
        }
    }
}
