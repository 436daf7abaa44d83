/*
 * Reacts to the office bottom sheet's MotionLayout transition. It lets the address text grow once
 * progress passes 10%, and it shows the shadow only when the end state is reached. The start and
 * trigger callbacks do nothing.
 */
package ru.dalravel.intercom.feature.office_map.main

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import ru.dalravel.intercom.feature.office_map.R
import ru.dalravel.intercom.feature.office_map.databinding.FragmentMapBinding

internal class MapTransitionListener(
    private val binding: FragmentMapBinding,
) : MotionLayout.TransitionListener {

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
    }

    override fun onTransitionChange(
        motionLayout: MotionLayout?,
        startId: Int,
        endId: Int,
        progress: Float,
    ) {
        // Above 0.1 progress the address may take any number of lines; at or below it, progress 0
        // included, it is clipped to two lines.
        if (progress > 0.1f) {
            binding.bottomSheetOffice.tvAddress.maxLines = Integer.MAX_VALUE
        } else {
            binding.bottomSheetOffice.tvAddress.maxLines = 2
        }
    }

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
        // Any completed state other than R.id.end, such as the start state, hides the shadow.
        binding.shadow.visibility = if (currentId == R.id.end) View.VISIBLE else View.GONE
    }

    override fun onTransitionTrigger(
        motionLayout: MotionLayout?,
        triggerId: Int,
        positive: Boolean,
        progress: Float,
    ) {
    }
}
