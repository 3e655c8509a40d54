/*
 * Checks which screen the launch splash opens. launch builds HomeSplashActivity, requires it to
 * finish and returns the class it started. The first test walks the guide with its button, sees it
 * finish into MainActivity, then expects the next launch to skip the guide. The second turns ads
 * on, ends the guide from page 2 and expects it to go back through the splash, which asks only for
 * the splash ad. The static ad switch is reset after each test.
 */
package com.zalledex.zmjsqmf

import android.app.Activity
import android.os.Looper
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.hhjz.adlib.HHADSDK
import com.zalledex.zmjsqmf.ui.GuideActivity
import com.zalledex.zmjsqmf.ui.HomeSplashActivity
import com.zalledex.zmjsqmf.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    @After
    fun switchAdsOff() = HHADSDK.setAllSwitch(false)

    /** Starts the launcher and returns the activity it opened, checking that it finished itself. */
    private fun launch(): Class<*> {
        val splash = Robolectric.buildActivity(HomeSplashActivity::class.java).setup().get()
        assertTrue(splash.isFinishing)
        // nextStartedActivity is null when the splash started nothing, and the test then fails on
        // the component call.
        return Class.forName(shadowOf(splash).nextStartedActivity.component!!.className)
    }

    /** The button of the page the guide shows, once its scroll has ended. */
    private fun guideButton(activity: Activity): Button {
        // One second of main-looper time lets a page scroll finish, so currentItem and its
        // laid-out page agree.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child.
        val pages = pager.getChildAt(0) as RecyclerView
        // The view holder is null when the current page is not laid out, and the !! then fails the
        // test.
        return pages.findViewHolderForAdapterPosition(pager.currentItem)!!.itemView.findViewById(R.id.btnGuide)
    }

    @Test
    fun firstStartShowsTheGuideThenLaterStartsOpenTheMainScreen() {
        assertEquals(GuideActivity::class.java, launch())
        val controller = Robolectric.buildActivity(GuideActivity::class.java).setup()
        val guide = controller.get()
        val pager = guide.findViewById<ViewPager2>(R.id.viewPager)
        assertEquals("下一步", guideButton(guide).text)
        // Two clicks of 下一步 move from page 0 to page 2, whose button reads 立即体验.
        guideButton(guide).performClick()
        guideButton(guide).performClick()
        assertEquals(2, pager.currentItem)
        assertEquals("立即体验", guideButton(guide).text.toString())
        guideButton(guide).performClick()
        assertTrue(guide.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
        controller.pause().stop().destroy()

        // The same launch now opens MainActivity, so the first launch or the finished guide left
        // state that changes the splash's choice.
        assertEquals(MainActivity::class.java, launch())
    }

    @Test
    fun withAdsOnTheGuideEndsThroughTheSplashAd() {
        HHADSDK.setAllSwitch(true)
        HHADSDK.requestedSlots.clear()
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val pager = guide.findViewById<ViewPager2>(R.id.viewPager)
        // Passing false jumps straight to page 2 with no smooth scroll.
        pager.setCurrentItem(2, false)
        guideButton(guide).performClick()
        assertEquals(HomeSplashActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)

        assertEquals(MainActivity::class.java, launch())
        // Exactly one request, for the splash ad, so no interstitial was asked for along this
        // path.
        assertEquals(listOf("splash"), HHADSDK.requestedSlots)
    }
}
