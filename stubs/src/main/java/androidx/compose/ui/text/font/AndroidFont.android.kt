// Stand-in for Compose's Android-only Font(resId).
package androidx.compose.ui.text.font

import android.app.ActivityThread

/**
 * Host-only stand-in of the Android-only Font(resId): the font resource's bytes are read, when the font is first
 * loaded, from the process's Application (the Robolectric-loaded resources).
 */
fun Font(resId: Int, weight: FontWeight = FontWeight.Normal, style: FontStyle = FontStyle.Normal): Font =
    androidx.compose.ui.text.platform.Font("res-$resId", {
        ActivityThread.currentApplication().resources.openRawResource(resId).use { it.readBytes() }
    }, weight, style)
