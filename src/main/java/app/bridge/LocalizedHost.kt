package app.bridge

import android.content.Context

// Whatever gives the localized texts (the activity): its resources are read for getString
typealias LocalizedHost = Context
