/*
 * A coroutine body bound to a video player fragment that runs one of two jobs, chosen by kind. For
 * kind 0 it suspends in delay for 500 ms, then asks the view model to show a dialog that carries a
 * PlayerFragmentAction. For kind 1, create stores the day index in label. invokeSuspend then takes
 * a date from the view model's available dates, writes it into the first chip, resets the chip
 * group and checks the chip for that index. invoke always goes through create, so each call runs
 * on a fresh instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player.ui

import com.google.android.material.chip.Chip
import androidx.lifecycle.viewModelScope
import app.coroutines.SuspendTaskDispatcher
import dialog.DialogMessage
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.video_player.impl.VideoPlayerFragment

// kind 0 shows the time zone hint after a short delay; kind 1 applies the selected day index to the date chips
class DateChipsSuspendLambda(
	private val fragment: VideoPlayerFragment,
	completion: Continuation<Any?>?,
	private val kind: Int
) :
	SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
	// state of the state machine for kind 0, selected day index for kind 1
	private var label: Int = 0

	override fun invokeSuspend(result: Result<Any?>): Any? {
		val suspended = COROUTINE_SUSPENDED
		val played = fragment

		when (kind) {
			0 -> {
				when (label) {
					0 -> {
						result.getOrThrow()
						label = 1
						val delayCall: suspend Long.() -> Unit = ::delay
						// If delay suspends, the marker is returned, and the later resume
						// re-enters with label 1. If delay completes at once, execution falls
						// straight through to the dialog.
						if (delayCall.startCoroutineUninterceptedOrReturn(500L, this) === suspended) {
							return suspended
						}
					}
					// Resumed after the delay. getOrThrow rethrows a failure such as cancellation,
					// so the dialog is not shown.
					1 -> result.getOrThrow()
					else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
				}
				played.viewModel.showDialog(
					DialogMessage(
						R.string.msg_different_time_zone, 8388611, R.string.good, 8388611,
						PlayerFragmentAction(
							played, 0
						), false, -2
					)
				)
				return Unit
			}
			else -> {
				// Holds the day index that create copied in, not a state-machine step.
				val idx = label as Int
				result.getOrThrow()
				val dates = played.viewModel.availableDates.value
				val dateList = dates as List<Date>
				// Indices 0..6 count back from the end of the list. With 7 dates, idx 0 gives
				// dateList[6] and idx 6 gives dateList[0]. Any other index, including -1, uses the
				// first element.
				val date = if (idx in 0..6) dateList[dateList.size - 1 - idx] else dateList[0]
				val binding = played.binding
				val dateText = binding.chipFirst
				val chipSecond = binding.chipSecond
				val chipGroup = binding.chipGroup
				if (dateText != null) {
					val formatter = played.dateFormatter
					var formatted = formatter.format(date)
					// The guard avoids get(0) on an empty result. For example, "mon." becomes
					// "Mon." and then "Mon" once the trailing dot is removed.
					if (formatted.length > 0) {
						val first = formatted.get(0)
						val rest = formatted.substring(1)
						formatted = Character.toUpperCase(first).toString() + rest
					}
					dateText.text = formatted.removeSuffix(".")
                }
				if (chipGroup != null) {
					var k = 0
					// Every chip is unchecked first, so only the chip picked below ends up
					// checked.
					while (k < chipGroup.childCount) {
						val view = chipGroup.getChildAt(k)
                        if (view == null) {
                            throw IndexOutOfBoundsException()
                        }
                        val chip = view as Chip
						chip.isChecked = false
						chip.isSelected = false
						k++
					}
					chipGroup.clearCheck()
				}
				chipSecond.setChecked(false)
				chipSecond.setSelected(false)
				// Index i checks the group's child at position i.
				if (idx in 0..6) {
					val dayChip = chipGroup?.getChildAt(idx) as Chip?
					if (dayChip != null) {
						dayChip.setChecked(true)
						dayChip.setSelected(true)
					}
					chipSecond.setClickable(true)
				} else if (idx == -1) {
					val lastChip = chipGroup?.getChildAt(6) as Chip?
					if (lastChip != null) {
						lastChip.setChecked(true)
						lastChip.setSelected(true)
					}
					chipSecond.setSelected(played.viewModel.chipSecondChecked.value as Boolean)
					chipSecond.setChecked(played.viewModel.chipSecondChecked.value as Boolean)
					chipSecond.setClickable(!(played.viewModel.chipSecondChecked.value as Boolean))
				}
				// Only -1 dims and disables the open door button and starts the dispatcher task.
				// Every other index restores full opacity and enables the button.
				if (idx == -1) {
					played.binding.openDoorButton.alpha = 0.48f
					played.binding.openDoorButton.setEnabled(false)
					val model = played.viewModel
					val speedItem = model.playbackSpeeds[1]
					// The second playback speed entry must be a DownloadStateReady, or this cast
					// throws ClassCastException.
					val download = speedItem as DownloadStateReady
					model.viewModelScope.launch(
						block = SuspendTaskDispatcher(download, model, null, 20)
					)
				} else {
					played.binding.openDoorButton.alpha = 1.0f
					played.binding.openDoorButton.setEnabled(true)
				}
				return Unit
			}
		}
	}

	override fun invoke(obj: Any?, obj2: Any?): Any? {
		when (kind) {
			0 -> {
				val coroutine201 = create(obj, obj2 as Continuation<*>) as DateChipsSuspendLambda
				val unit = Unit
				return coroutine201.invokeSuspend(Result.success(unit))
			}
			else -> {
				// The kind 1 body calls no suspend function, so Unit is returned directly after
				// running it.
				val intValue = (obj as Number).toInt()
				val lambda = obj2 as Continuation<Any?>
				val coroutine2 = create(intValue, lambda) as DateChipsSuspendLambda
				val unit = Unit
				coroutine2.invokeSuspend(Result.success(unit))
				return Unit
			}
		}
	}

	/**
	 * Builds a fresh instance on the same fragment. Kind 0 ignores value, while kind 1 needs value
	 * to be a Number.
	 */
	override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
		return when (kind) {
			0 -> DateChipsSuspendLambda(fragment, completion as Continuation<Any?>, 0)
			else -> {
				val coroutineImpl = DateChipsSuspendLambda(fragment, completion as Continuation<Any?>, 1)
				coroutineImpl.label = (value as Number).toInt()
				coroutineImpl
			}
		}
	}
}
