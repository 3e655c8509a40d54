/*
 * Hosts the tabbed home screen. The tabIndex in MainViewModel is observed by MainTabObserver,
 * which is given this activity. The fragment and state fields are public @JvmField fields, and
 * nothing in this class assigns the fragments or currentFragment. EventBus is registered in
 * initView and unregistered in onDestroy: a HotSetUpToFront shows an interstitial, and an
 * EB_ClickEvent from an add click sets skipTabAd. The privacy dialog from initData shows an
 * interstitial on agree. A back press returns to tab 0 first, then needs a second press within two
 * seconds to exit.
 */
package com.zalledex.zmjsqmf.ui

import android.content.Intent
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.calc.keys.AdThrottle
import app.ui.listeners.MainTabObserver
import com.hhjz.pdlib.AppStartPrivacyBuilder
import com.svkj.basemvvm.base.MvvmActivity
import com.zalledex.zmjsqmf.R
import com.zalledex.zmjsqmf.bean.EB_ClickEvent
import com.zalledex.zmjsqmf.bean.HotSetUpToFront
import com.zalledex.zmjsqmf.databinding.ActivityMainBinding
import com.zalledex.zmjsqmf.ui.fragment.FourthFragment
import com.zalledex.zmjsqmf.ui.fragment.MineFragment
import com.zalledex.zmjsqmf.ui.fragment.SecondFragment
import com.zalledex.zmjsqmf.ui.fragment.ThirdFragment
import com.zalledex.zmjsqmf.ui.home.HomeFragment
import util.CalcMath
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : MvvmActivity<ActivityMainBinding, MainViewModel>(), AppStartPrivacyBuilder.AgreeListener {

    @JvmField
    var homeFragment: HomeFragment? = null
    @JvmField
    var secondFragment: SecondFragment? = null
    @JvmField
    var thirdFragment: ThirdFragment? = null
    @JvmField
    var fourthFragment: FourthFragment? = null
    @JvmField
    var mineFragment: MineFragment? = null
    @JvmField
    var currentFragment: Fragment? = null
    @JvmField
    var lastBackPressTime: Long = 0
    @JvmField
    var isFirst: Boolean = true
    @JvmField
    var mFragmentManager: FragmentManager? = null
    /**
     * Set by an ad click; MainTabObserver then skips the next tab interstitial and resets it.
     */
    @JvmField
    var skipTabAd: Boolean = false

    override fun useDefaultSetting(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun createViewModel(): MainViewModel {
        return provideViewModel(MainViewModel::class.java)
    }

    override fun initListener() {
        mViewModel.tabIndex.observe(this, MainTabObserver(this@MainActivity))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHotSetUpToFront(hotSetUpToFront: HotSetUpToFront) {
        AdThrottle.getInstance().showInterstitial(this, 2, "首页热启动展示插屏", null)
    }

    override fun initView() {

        EventBus.getDefault().register(this)

        println("onCreate=============")

        mFragmentManager = supportFragmentManager

        // Writes agree = true synchronously on every creation of this activity, whatever the
        // privacy dialog is later answered.
        getSharedPreferences("JUZHEN_Account_DATA", MODE_PRIVATE).edit().apply {
            putBoolean("agree", true)
            commit()
        }
    }

    override fun initData() {
        AppStartPrivacyBuilder(this, this).show()
    }

    override fun getLoadType(): Int {
        return 5
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // While homeFragment is still null, a null currentFragment compares equal to it and
            // counts as the home tab.
            if (currentFragment != homeFragment) {
                //不是主界面,点击返回主界面
                mViewModel.tabIndex.value = 0
                return true
            }

            // Example: a press at 10000 ms stores 10000 and shows the toast; a press at 11500
            // gives 1500, not over 2000, so the app exits. A press at 12500 would instead show the
            // toast again. Because lastBackPressTime starts at 0, the first press shows the toast.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis()
                CalcMath.showToast(this@MainActivity, "再点一次退出应用")
                return true
            }
            finish()
            // System.exit ends the whole process after finish, not just this activity.
            System.exit(0)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * 当前要点击的动作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EB_ClickEvent) {
        // Both flags must be true; any other event is ignored.
        if (event.clickEvent && event.clickFromAdd) {
            handleAddClick()
        }
    }

    fun handleAddClick() {
        skipTabAd = true
    }

    override fun agree() {
        AdThrottle.getInstance().showInterstitial(this, 3, "首页冷启动展示插屏", null)
    }

    override fun disagree() {

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later getIntent calls see the newest one when this
        // activity is reused.
        setIntent(intent)
    }
}
