// Stand-in for Play Core 1.x ReviewManager: a review flow is always granted and completes at once (no review UI).
package com.google.android.play.core.review

import android.app.Activity
import com.google.android.play.core.tasks.Task

class ReviewManager internal constructor() {
    fun requestReviewFlow(): Task<ReviewInfo> = Task(ReviewInfo())

    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void?> = Task(null)
}
