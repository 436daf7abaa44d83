/*
 * Drives a value of type T toward a target by running a TargetBasedAnimation over a working copy
 * of its AnimationState, with each run serialized through one MutatorMutex. animateTo and mutate
 * both enter that mutex. endAnimation clears the velocity, the frame time and the running flag
 * after each run, whether the run finishes or is cancelled.
 */
package animation

import app.density.MutationRequest
import androidx.compose.runtime.mutableStateOf
import c1.AnimationFrameHandler
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref

class Animatable<T, V : AnimationVector>(
    initialValue: T,
    val converter: TwoWayConverter<T, V>,
    val visibilityThreshold: T? = null
) {
    val internalState = AnimationState(converter, initialValue)
    val isRunningState = mutableStateOf(false)
    val valueState = mutableStateOf(initialValue)
    val mutatorMutex = MutatorMutex()

    init {
        SpringSpec(1.0f, 1500.0f, visibilityThreshold)
    }

    /**
     * Chosen by the dimension of the velocity vector: FloatVector, Vector2D and Vector3D map to
     * their own limits, and any other vector type falls to the 4D limits.
     */
    val lowerBoundVector: AnimationVector =
        when (internalState.velocityVector) {
            is FloatVector -> minBounds1D
            is Vector2D -> minBounds2D
            is Vector3D -> minBounds3D
            else -> minBounds4D
        }
    val upperBoundVector: AnimationVector =
        when (internalState.velocityVector) {
            is FloatVector -> maxBounds1D
            is Vector2D -> maxBounds2D
            is Vector3D -> maxBounds3D
            else -> maxBounds4D
        }
    val lowerBound: AnimationVector = lowerBoundVector
    val upperBound: AnimationVector = upperBoundVector

    val value: T
        get() = internalState.value

    // Keeps every component of the value inside the configured bounds
    fun clampToBounds(input: T): T {
        // Clamping runs only when the bounds differ from the per-dimension defaults; otherwise the
        // input is returned as is.
        if (lowerBound != lowerBoundVector || upperBound != upperBoundVector) {
            val valueVector = converter.convertToVector(input)
            var clamped = false
            for (i in 0 until valueVector.size) {
                if (valueVector.get(i) < lowerBound.get(i) || valueVector.get(i) > upperBound.get(i)) {
                    // For example, with bounds 0 and 1 a component of 1.5 becomes 1.0. The vector
                    // is converted back only when at least one component moved, so an in-range
                    // input is returned unchanged.
                    valueVector.setComponent(valueVector.get(i).coerceIn(lowerBound.get(i), upperBound.get(i)), i)
                    clamped = true
                }
            }
            if (clamped) {
                return converter.convertFromVector(valueVector)
            }
        }
        return input
    }

    fun endAnimation() {
        val state = internalState
        state.velocityVector.reset()
        state.lastFrameTimeNanos = Long.MIN_VALUE
        isRunningState.value = false
    }

    suspend fun animateTo(targetValue: T, animationSpec: AnimationSpec<T>): AnimationResult<T, V> {
        val initialVelocity = converter.convertFromVector(internalState.velocityVector)
        val initialValue = value
        val animation = TargetBasedAnimation(animationSpec, converter, initialValue, targetValue, converter.convertToVector(initialVelocity))
        // Velocity, value and start time are read before waiting on the mutex, so they describe
        // the state at the moment of the call.
        val startTime = internalState.lastFrameTimeNanos
        return mutatorMutex.mutate {
            try {
                internalState.velocityVector = converter.convertToVector(initialVelocity)
                valueState.value = animation.targetValue
                isRunningState.value = true
                val state = internalState
                // The animation advances this copy, which has its own copied velocity vector, so
                // frame updates go to it rather than to the velocity vector held by internalState.
                val endState = AnimationState(
                    state.typeConverter,
                    state.value,
                    state.velocityVector.copy(),
                    state.lastFrameTimeNanos,
                    Long.MIN_VALUE,
                    state.isRunning
                )
                val clampingNeeded = Ref.BooleanRef()
                endState.animate(animation, startTime, AnimationFrameHandler(this@Animatable, endState, clampingNeeded, 5))
                // If the frame handler set the flag during the run, the result is reported as
                // BoundReached.
                val endReason = if (clampingNeeded.element) AnimationEndReason.BoundReached else AnimationEndReason.Finished
                endAnimation()
                AnimationResult(endState, endReason)
            } catch (e: CancellationException) {
                endAnimation()
                throw e
            }
        }
    }

    suspend fun mutate(request: MutationRequest) {
        mutatorMutex.mutate(MutationBlock(this, request, null))
    }
}
