package app.calc.keys

import android.app.Activity
import com.hhjz.adlib.HHADSDK

/**
 * Asks the ad SDK for interstitials, at most one within 500 ms. One instance is shared, so its
 * lastLoadTime also throttles MainTabObserver's tab interstitials.
 */
class AdThrottle private constructor() {

    var lastLoadTime: Long = 0

    /**
     * Asks for the interstitial of slot "cp" + index unless one was asked for within 500 ms.
     */
    fun showInterstitial(activity: Activity, index: Int, description: String, listener: HHADSDK.AdCallback?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastLoadTime > 500L) {
            lastLoadTime = currentTimeMillis
            HHADSDK.loadInner(activity, "cp$index", description, AdLoadCallback(this, listener))
        }
    }

    companion object {
        private val instance = AdThrottle()

        fun getInstance() = instance
    }
}
