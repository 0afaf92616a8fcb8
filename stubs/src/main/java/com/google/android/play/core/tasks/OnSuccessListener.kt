// Stand-in for Play Core 1.x OnSuccessListener.
package com.google.android.play.core.tasks

fun interface OnSuccessListener<ResultT> {
    fun onSuccess(result: ResultT)
}
