// Stand-in for Play Core 1.x AppUpdateManagerFactory.
package com.google.android.play.core.appupdate

import android.content.Context

object AppUpdateManagerFactory {
    @JvmStatic fun create(context: Context): AppUpdateManager = AppUpdateManager()
}
