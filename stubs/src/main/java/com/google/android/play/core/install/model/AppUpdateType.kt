// Stand-in for Play Core 1.x AppUpdateType constants.
package com.google.android.play.core.install.model

object AppUpdateType {
    const val IMMEDIATE = 1
}
