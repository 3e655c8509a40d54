/*
 * Tests MainActivity's tab bar, Back key and interstitial requests through a test HHADSDK that
 * records every requested slot name in requestedSlots. AdThrottle is one shared instance, so reset
 * clears both the recorded slots and lastLoadTime before each test. Tests zero lastLoadTime again
 * whenever the next request must get past the 500 ms window.
 */
package com.zalledex.zmjsqmf

import android.app.AlertDialog
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import app.calc.keys.AdLoadCallback
import app.calc.keys.AdThrottle
import com.hhjz.adlib.HHADSDK
import com.zalledex.zmjsqmf.ui.MainActivity
import com.zalledex.zmjsqmf.ui.fragment.FourthFragment
import com.zalledex.zmjsqmf.ui.fragment.MineFragment
import com.zalledex.zmjsqmf.ui.fragment.SecondFragment
import com.zalledex.zmjsqmf.ui.fragment.ThirdFragment
import com.zalledex.zmjsqmf.ui.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * getInstance always returns the single companion instance, so this is the throttle every
     * caller shares.
     */
    private val throttle = AdThrottle.getInstance()

    @Before
    fun reset() {
        HHADSDK.requestedSlots.clear()
        throttle.lastLoadTime = 0
    }

    private fun MainActivity.tab(id: Int) {
        findViewById<TextView>(id).performClick()
        // Idling runs the posted fragment transaction before the test reads currentFragment.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun tabsShowTheirScreensAndBackGoesHome() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = activity.currentFragment as HomeFragment
        // Text typed before switching tabs must survive, which shows the home fragment is hidden
        // rather than replaced.
        home.binding.etExpression.setText("12+3")
        val tabs = listOf(R.id.tabArea, R.id.tabVolume, R.id.tabPerimeter, R.id.tabMine)
        val screens = listOf(SecondFragment::class.java, ThirdFragment::class.java, FourthFragment::class.java, MineFragment::class.java)
        for ((tab, screen) in tabs.zip(screens)) {
            activity.tab(tab)
            assertEquals(screen, activity.currentFragment!!.javaClass)
            assertTrue(activity.currentFragment!!.isVisible)
            assertTrue(home.isHidden)
        }
        // Back from another tab returns to home, and onKeyDown reports the key as handled.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(home, activity.currentFragment)
        assertTrue(home.isVisible)
        assertEquals("12+3", home.binding.etExpression.text.toString())

        // A second Back on home only warns with a toast and does not finish the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals("再点一次退出应用", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun tabInterstitialsAreThrottledAndSkippedAfterAnAdClick() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // setup alone requests cp4.
        assertEquals(listOf("cp4"), HHADSDK.requestedSlots)
        // Two quick switches add only one request, because the second falls inside the 500 ms
        // window the first one started.
        throttle.lastLoadTime = 0
        activity.tab(R.id.tabArea)
        activity.tab(R.id.tabVolume)
        assertEquals(listOf("cp4", "cp5"), HHADSDK.requestedSlots)

        throttle.lastLoadTime = 0
        // Simulates an ad tap. The EB_ClickEvent it posts makes the next switch, to perimeter,
        // skip its interstitial.
        AdLoadCallback(throttle, null).onAdClick()
        activity.tab(R.id.tabPerimeter)
        assertEquals(listOf("cp4", "cp5"), HHADSDK.requestedSlots)
        // The skipped switch asked for nothing, so lastLoadTime is still 0 and the switch to mine
        // gets through with cp8.
        activity.tab(R.id.tabMine)
        assertEquals(listOf("cp4", "cp5", "cp8"), HHADSDK.requestedSlots)
    }

    @Test
    fun consentLeadsToTheColdStartInterstitial() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Zeroed after setup so its cp4 request does not throttle the interstitial that follows
        // consent.
        throttle.lastLoadTime = 0
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Accepting the consent dialog is expected to add cp3.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("cp4", "cp3"), HHADSDK.requestedSlots)
    }

    @Test
    fun comingBackFromTheBackgroundShowsTheHotStartInterstitial() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Stopping, then restarting, stands for leaving the app and coming back. The first request
        // after the return must be cp2.
        controller.pause().stop()
        throttle.lastLoadTime = 0
        // Drops any requests from the stop so that first() sees only what the return asked for.
        HHADSDK.requestedSlots.clear()
        controller.restart().start().resume()
        assertEquals("cp2", HHADSDK.requestedSlots.first())
        controller.pause().stop().destroy()
    }
}
