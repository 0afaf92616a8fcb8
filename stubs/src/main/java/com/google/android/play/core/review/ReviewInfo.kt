// Stand-in for Play Core 1.x ReviewInfo: the token of a granted review flow.
package com.google.android.play.core.review

class ReviewInfo internal constructor()
