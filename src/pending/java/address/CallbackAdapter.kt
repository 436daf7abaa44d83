/*
 * Adapts callbacks for unrelated uses, chosen by kind, with realCall and target holding the two
 * captured objects. As an OkHttp Callback, it resumes the coroutine waiting on a call. As a
 * one-argument function, it maps an index to an element, creates a nested snapshot, or acts as a
 * cancellation handler. That handler either cancels a call, stops a worker, or removes a waiting
 * continuation.
 */
package address

import androidx.work.ListenableWorker
import androidx.work.impl.WorkerStoppedException
import app.di.ModuleLambda
import disk.DiskEditor
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import rows.IndexedMapper
import snapshots.IdSet
import snapshots.NestedSnapshot
import snapshots.SnapshotIds
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.Future

@Suppress("UNCHECKED_CAST")
class CallbackAdapter : (Any?) -> Any?, Callback {
  val kind: Int
  val realCall: Any?
  val target: Any?

  constructor(kind: Int, realCall: Any?, target: Any?) {
    this.kind = kind
    this.realCall = realCall
    this.target = target
  }

  /**
   * Pairs a call with the continuation that awaits it; kind 5 makes invoke cancel that call.
   */
  constructor(call: Call, cont: CancellableContinuation<Response>) {
    this.kind = 5
    this.realCall = call
    this.target = cont
  }

  override fun onFailure(call: Call, e: IOException) {
    when (this.kind) {
      2 -> {
        // A failure reported for a canceled call does not resume the continuation.
        if (!call.isCanceled()) {
          (this.target as CancellableContinuation<Any?>).resumeWith(Result.failure(e))
        }
      }

      else -> {
        if (!call.isCanceled()) {
          (this.target as CancellableContinuation<Any?>).resumeWith(Result.failure(e))
        }
      }
    }
  }

  override fun onResponse(call: Call, response: Response) {
    when (this.kind) {
      2 -> (this.target as CancellableContinuation<Any?>).resumeWith(Result.success(response))

      else -> (this.target as CancellableContinuation<Any?>).resumeWith(Result.success(response))
    }
  }

  override fun invoke(p1: Any?): Any? {
    when (this.kind) {
      0 -> {
        val intValue = (p1 as Number).toInt()
        // p1 is an index into the captured list; an out-of-range index throws
        // IndexOutOfBoundsException.
        return (this.realCall as ModuleLambda).invoke((this.target as List<*>)[intValue])
      }

      1 -> {
        val invalid = p1 as IdSet
        // Takes the next snapshot id under the global lock
        val id = synchronized(SnapshotIds.lock) {
          val current = SnapshotIds.nextId
          SnapshotIds.nextId = 1 + current
          current
        }
        return NestedSnapshot(
          id,
          invalid,
          this.realCall as Function1<Any?, Unit>,
          this.target as Function1<Any?, Unit>
        )
      }

      2 -> {
        // Any exception from cancel is swallowed, so this handler does not throw; kind 5 does the
        // same.
        try {
          (this.realCall as Call).cancel()
        } catch (ignored: Throwable) {
        }
        return Unit
      }

      3 -> {
        // A WorkerStoppedException cause first stops the worker with its reason. The future is
        // then canceled for every cause, including null, without interrupting a running task.
        val e = p1 as Throwable?
        if (e is WorkerStoppedException) {
          (this.realCall as ListenableWorker).stop(e.reason)
        }
        (this.target as Future<*>).cancel(false)
        return Unit
      }

      4 -> {
        val intValue = (p1 as Number).toInt()
        return (this.realCall as IndexedMapper).invoke(intValue, (this.target as ArrayList<*>)[intValue])
      }

      5 -> {
        try {
          (this.realCall as Call).cancel()
        } catch (ignored: Throwable) {
        }
        return Unit
      }

      else -> {
        // Removal happens under the editor's lock; a continuation no longer in pending leaves the
        // list unchanged.
        val diskEditor = this.realCall as DiskEditor
        val lock = diskEditor.lock
        val continuation = this.target as CancellableContinuation<*>
        synchronized(lock) {
          (diskEditor.pending as ArrayList<Any?>).remove(continuation)
        }
        return Unit
      }
    }
  }
}
