/*
 * Dispatches one-argument calls by kind over a captured target. Kinds 0 and 1 are predicates,
 * kinds 2 and 3 forward p1 to the target, kind 4 handles the end of the recomposer's effect job,
 * and any other kind hands p1 to a set.
 */
package androidx.compose.runtime

import androidx.collection.MutableScatterSet
import androidx.compose.runtime.snapshots.ReaderKind
import androidx.compose.runtime.snapshots.StateObjectImpl
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException

class k(
    val target: Any?,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val reference = target as MovableContentStateReference
                (p1 as NestedMovableContent).b == reference
            }
            1 -> {
                // True when p1 is the target itself or a RememberObserverHolder whose a is the
                // target; any other p1 gives false.
                p1 === target || (p1 as? RememberObserverHolder)?.a === target
            }
            2 -> {
                val state = target as MovableContentState
                val reference = p1 as MovableContentStateReference
                state.a.b(reference.e)
            }
            3 -> {
                val composition = target as ControlledComposition
                composition.a(p1)
                Unit
            }
            4 -> {
                val recomposer = target as Recomposer
                val cause = p1 as Throwable?
                val effectCancelled = CancellationException("Recomposer effect job completed", cause)
                var continuation: CancellableContinuation<Unit>? = null
                // The state and the job fields are read and changed only under recomposer.d.
                synchronized(recomposer.d) {
                    val currentParentJob = recomposer.e
                    if (currentParentJob != null) {
                        recomposer.w.value = Recomposer.State.ShuttingDown
                        // When t is set, the job is not cancelled here; the stored continuation s
                        // is taken so it can be resumed.
                        if (!recomposer.t) {
                            currentParentJob.cancel(effectCancelled)
                        } else {
                            continuation = recomposer.s
                        }
                        recomposer.s = null
                        // The final state change is left to this callback, which runs when the job
                        // completes.
                        currentParentJob.invokeOnCompletion(o(1, recomposer, cause))
                    } else {
                        // With no parent job there is nothing to wait for, so the exception is
                        // kept and the state goes straight to ShutDown.
                        recomposer.f = effectCancelled
                        recomposer.w.value = Recomposer.State.ShutDown
                    }
                }
                // This resumes after the lock is released, so the resumed code does not run while
                // holding recomposer.d.
                continuation?.resumeWith(Result.success(Unit))
                Unit
            }
            else -> {
                val set = target as MutableScatterSet<Any?>
                // Only StateObjectImpl values are marked with reader kind 4; other values go to
                // the set unmarked.
                if (p1 is StateObjectImpl) {
                    p1.s(ReaderKind.constructor_impl(4))
                }
                set.d(p1)
                Unit
            }
        }
    }
}
