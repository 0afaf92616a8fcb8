// Stand-in for Play Core 1.x AppUpdateManager: Play reports no update, so no update flow starts.
package com.google.android.play.core.appupdate

import android.app.Activity
import com.google.android.play.core.tasks.Task

class AppUpdateManager internal constructor() {
    val appUpdateInfo: Task<AppUpdateInfo> get() = Task(AppUpdateInfo())

    /** Starts a flow only for an allowed update type, which there never is: false. */
    fun startUpdateFlowForResult(appUpdateInfo: AppUpdateInfo, appUpdateType: Int, activity: Activity, requestCode: Int): Boolean =
        appUpdateInfo.isUpdateTypeAllowed(appUpdateType)
}
