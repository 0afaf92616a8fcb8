// Stand-in for Play Core 1.x TaskExecutors: MAIN_THREAD posts to the main Looper.
package com.google.android.play.core.tasks

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

object TaskExecutors {
    @JvmField val MAIN_THREAD: Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
}
