// Stand-in for Play Core 1.x Task: a task already completed with its result; listeners run on the given executor (main thread by default).
package com.google.android.play.core.tasks

import java.util.concurrent.Executor

class Task<ResultT> internal constructor(val result: ResultT) {
    val isComplete: Boolean get() = true
    val isSuccessful: Boolean get() = true
    val exception: Exception? get() = null

    fun addOnSuccessListener(listener: OnSuccessListener<in ResultT>): Task<ResultT> =
        addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener)

    fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in ResultT>): Task<ResultT> =
        apply { executor.execute { listener.onSuccess(result) } }

    /** A task completed with a result never fails, so the listener is not called. */
    fun addOnFailureListener(listener: OnFailureListener): Task<ResultT> = this

    fun addOnFailureListener(executor: Executor, listener: OnFailureListener): Task<ResultT> = this

    fun addOnCompleteListener(listener: OnCompleteListener<ResultT>): Task<ResultT> =
        addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener)

    fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<ResultT>): Task<ResultT> =
        apply { executor.execute { listener.onComplete(this) } }
}
