/*
 * Counts started activities to tell when the whole app leaves and comes back to the foreground. It
 * posts HotSetUpToFront on EventBus on every return after the first trip to the background.
 */
package com.zalledex.zmjsqmf

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.zalledex.zmjsqmf.bean.HotSetUpToFront
import org.greenrobot.eventbus.EventBus

/**
 * Posts HotSetUpToFront when the app comes back to the foreground after its cold start.
 */
class App : Application(), Application.ActivityLifecycleCallbacks {

    /**
     * Activities between onStart and onStop; zero means no screen of the app is visible.
     */
    private var startedActivities = 0
    /**
     * False through the cold start, so the first onActivityStarted posts nothing.
     */
    private var wentToBackground = false

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ == 0 && wentToBackground) {
            EventBus.getDefault().post(HotSetUpToFront())
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // A stop caused by a configuration change such as rotation does not count, since the
        // recreated activity starts again at once.
        if (--startedActivities == 0 && !activity.isChangingConfigurations) {
            wentToBackground = true
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
