/*
 * Runs a three-page onboarding pager and, when it finishes, stores a "guide" flag and hands off to
 * the next screen. GuideAdapter calls back through GuideClickListener: next moves the ViewPager2
 * one page on with animation. Finish writes the flag, picks HomeSplashActivity or MainActivity by
 * HHADSDK.getAllSwitch, and closes this activity.
 */
package com.zalledex.zmjsqmf.ui

import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import com.hhjz.adlib.HHADSDK
import com.svkj.basemvvm.base.MvvmActivity
import com.zalledex.zmjsqmf.R
import com.zalledex.zmjsqmf.adapter.GuideAdapter
import com.zalledex.zmjsqmf.bean.GuideBean
import com.zalledex.zmjsqmf.databinding.ActivityGuideBinding
import com.zalledex.zmjsqmf.ui.home.EmptyViewModel

class GuideActivity : MvvmActivity<ActivityGuideBinding, EmptyViewModel>() {

    val guideItems = arrayListOf<GuideBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_guide
    }

    override fun createViewModel(): EmptyViewModel {
        return provideViewModel(EmptyViewModel::class.java)
    }

    override fun initView() {
        guideItems.apply {
            add(GuideBean(R.drawable.pic_guide_1))
            add(GuideBean(R.drawable.pic_guide_2))
            add(GuideBean(R.drawable.pic_guide_3))
        }

        val guideAdapter = GuideAdapter(
            this@GuideActivity,
            guideItems,
            object : GuideAdapter.GuideClickListener {
                override fun onNextClick() {
                    mBinding.viewPager.run {
                        // There is no bound check here; ViewPager2 clamps an index past the last
                        // page to the last page, so a next click on page 3 leaves the pager there.
                        setCurrentItem(currentItem + 1, true)
                    }
                }

                override fun onFinishClick() {
                    // commit writes synchronously, so the flag is stored before the next activity
                    // starts; MainActivity writes into the same preferences file.
                    getSharedPreferences("JUZHEN_Account_DATA", MODE_PRIVATE).edit().apply {
                        putBoolean("guide", true)
                        commit()
                    }

                    if (HHADSDK.getAllSwitch(this@GuideActivity)) {
                        startActivity(Intent(this@GuideActivity, HomeSplashActivity::class.java))
                    } else {
                        startActivity(Intent(this@GuideActivity, MainActivity::class.java))
                    }

                    finish()
                }
            }
        )

        mBinding.viewPager.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = guideAdapter
        }
    }

    override fun initData() {

    }

    override fun getLoadType(): Int {
        return 2
    }


}
