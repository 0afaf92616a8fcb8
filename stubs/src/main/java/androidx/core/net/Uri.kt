// Stand-in for androidx.core's Uri extension: String.toUri() = Uri.parse.
package androidx.core.net

import android.net.Uri

fun String.toUri(): Uri = Uri.parse(this)
