// Stand-in for Play Core 1.x AppUpdateInfo: no update is available, so no update type is allowed.
package com.google.android.play.core.appupdate

class AppUpdateInfo internal constructor() {
    /** Not 2, the value the app takes for an available update. */
    fun updateAvailability(): Int = 1

    fun isUpdateTypeAllowed(appUpdateType: Int): Boolean = false
}
