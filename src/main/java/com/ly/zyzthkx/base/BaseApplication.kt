/*
 * Prepares process-wide state before any screen runs: the context that CoreUtils hands out, which
 * the server client and redirectToLogin read, and MMKV, which UserStore reads. Lifecycle callbacks
 * also track the most recently resumed activity.
 */
package com.ly.zyzthkx.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.mzsyiz.toollib.CoreUtils
import com.tencent.mmkv.MMKV

/** Sets up CoreUtils and MMKV, and keeps the activity in front. */
class BaseApplication : Application() {
    var currentActivity: Activity? = null

    override fun onCreate() {
        super.onCreate()
        CoreUtils.context = this
        MMKV.initialize(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Cleared only if the destroyed activity is still the current one: after A and
                // then B resume, A's destruction leaves B in place.
                if (currentActivity === activity) currentActivity = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }
}
