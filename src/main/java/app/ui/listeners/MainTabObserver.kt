/*
 * Maps tab index 0–4 to one of five fragments held on MainActivity, creating each fragment the
 * first time it is needed and reusing it afterwards. A switch hides the current fragment and shows
 * or adds the target in one transaction, so fragments are kept rather than replaced. After a valid
 * switch it may request an ad through HHADSDK.loadInner, gated by the shared AdThrottle timestamp
 * and by the activity's skipTabAd flag. Indices outside 0–4 change nothing.
 */
package app.ui.listeners

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.calc.keys.AdLoadCallback
import app.calc.keys.AdThrottle
import com.hhjz.adlib.HHADSDK
import com.hhjz.adlib.R
import com.zalledex.zmjsqmf.ui.MainActivity
import com.zalledex.zmjsqmf.ui.fragment.FourthFragment
import com.zalledex.zmjsqmf.ui.fragment.MineFragment
import com.zalledex.zmjsqmf.ui.fragment.SecondFragment
import com.zalledex.zmjsqmf.ui.fragment.ThirdFragment
import com.zalledex.zmjsqmf.ui.home.HomeFragment

class MainTabObserver(private val activity: MainActivity) : Observer<Int> {

    override fun onChanged(t: Int) {
        // Each branch creates its fragment lazily and stores it on the activity, so later
        // selections of the same tab return the same instance.
        val fragment: Fragment? = when (t) {
            0 -> {
                if (activity.homeFragment == null) {
                    activity.homeFragment = HomeFragment()
                }
                activity.homeFragment
            }
            1 -> {
                if (activity.secondFragment == null) {
                    activity.secondFragment = SecondFragment()
                }
                activity.secondFragment
            }
            2 -> {
                if (activity.thirdFragment == null) {
                    activity.thirdFragment = ThirdFragment()
                }
                activity.thirdFragment
            }
            3 -> {
                if (activity.fourthFragment == null) {
                    activity.fourthFragment = FourthFragment()
                }
                activity.fourthFragment
            }
            4 -> {
                if (activity.mineFragment == null) {
                    activity.mineFragment = MineFragment()
                }
                activity.mineFragment
            }
            else -> {
                null
            }
        }

        if (fragment != null) {
            // Reselecting the current tab runs no transaction. mFragmentManager must be set before
            // any tab change, since it is dereferenced with !!.
            if (activity.currentFragment != null && activity.currentFragment !== fragment) {
                activity.mFragmentManager!!.beginTransaction().run {
                    // A fragment added earlier is only shown again. Otherwise it is added to
                    // frameLayout, tagged with its simple class name.
                    if (fragment.isAdded) {
                        hide(activity.currentFragment!!).show(fragment).commitAllowingStateLoss()
                    } else {
                        hide(activity.currentFragment!!).add(R.id.frameLayout, fragment, fragment.javaClass.simpleName).commitAllowingStateLoss()
                    }
                    activity.currentFragment = fragment
                }
            } else if (activity.currentFragment == null) {
                // First selection: there is nothing to hide, so the fragment is added and
                // committed with plain commit().
                activity.mFragmentManager!!.beginTransaction().run {
                    add(R.id.frameLayout, fragment, fragment.javaClass.simpleName).commit()
                    activity.currentFragment = fragment
                }
            }

            //切换TAB时展示插屏，500ms内不重复请求
            if (!activity.skipTabAd) {
                val adThrottle = AdThrottle.getInstance()
                // Tab 0 gives slot name cp4 and tab 4 gives cp8.
                val adIndex = t + 4
                val currentTimeMillis = System.currentTimeMillis()
                // lastLoadTime is updated before the load starts, so a second tab change within
                // 500 ms skips the request even if the first load has not finished.
                if (currentTimeMillis - adThrottle.lastLoadTime > 500L) {
                    adThrottle.lastLoadTime = currentTimeMillis
                    HHADSDK.loadInner(activity, "cp$adIndex",
                        "\u9996\u9875\u70b9\u51fbTAB\u5207\u6362\u5c55\u793a\u63d2\u5c4f", AdLoadCallback(adThrottle, null))
                }
            }
            // The flag is reset on every valid tab change, so setting skipTabAd suppresses the ad
            // for one switch only; an out-of-range index leaves it set.
            activity.skipTabAd = false
        }
    }
}
