// Stand-in for Play Core 1.x AppUpdateInfo: no update is available, so no update type is allowed.
package com.google.android.play.core.appupdate

import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateInfo internal constructor() {
    fun updateAvailability(): Int = UpdateAvailability.UPDATE_NOT_AVAILABLE

    fun isUpdateTypeAllowed(appUpdateType: Int): Boolean = false
}
