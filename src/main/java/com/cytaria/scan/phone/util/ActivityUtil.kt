/*
 * A process-wide set of activities kept in insertion order. Callers append activities and finish
 * one or all of them, and each finish also removes the activity from the set.
 */
package com.cytaria.scan.phone.util

import android.app.Activity

/**
 * The activities that have been resumed and not yet destroyed.
 */
class ActivityUtil private constructor() {

    companion object {
        private val sInstance: ActivityUtil by lazy { ActivityUtil() }

        fun getInstance(): ActivityUtil = sInstance
    }

    /**
     * A set, so appending the same activity twice keeps one entry.
     */
    private val activities = LinkedHashSet<Activity>()

    fun appendActivity(activity: Activity) {
        activities.add(activity)
    }

    fun finishActivity(activity: Activity) {
        activities.remove(activity)
        // Skips activities already finishing, so finish is not called twice.
        if (!activity.isFinishing) {
            activity.finish()
        }
    }

    fun finishAllActivity() {
        // A copy: finishing may call back into finishActivity.
        val copy = activities.toList()
        activities.clear()
        for (activity in copy) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
    }
}
