// Stand-in for Play Core 1.x Task: a task already completed with its result; listeners run on the given executor.
package com.google.android.play.core.tasks

import java.util.concurrent.Executor

class Task<ResultT> internal constructor(private val result: ResultT) {
    fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in ResultT>): Task<ResultT> =
        apply { executor.execute { listener.onSuccess(result) } }
}
