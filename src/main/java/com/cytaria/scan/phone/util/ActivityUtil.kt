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

    private val activities = ArrayList<Activity>()

    fun appendActivity(activity: Activity) {
        if (!activities.contains(activity)) {
            activities.add(activity)
        }
    }

    fun finishActivity(activity: Activity) {
        activities.remove(activity)
        if (!activity.isFinishing) {
            activity.finish()
        }
    }

    fun finishAllActivity() {
        // A copy: finishing may call back into finishActivity.
        val copy = ArrayList(activities)
        activities.clear()
        for (activity in copy) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
    }
}
