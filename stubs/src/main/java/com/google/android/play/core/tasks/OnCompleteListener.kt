// Stand-in for Play Core 1.x OnCompleteListener.
package com.google.android.play.core.tasks

fun interface OnCompleteListener<ResultT> {
    fun onComplete(task: Task<ResultT>)
}
