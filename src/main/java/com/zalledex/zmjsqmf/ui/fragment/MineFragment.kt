/*
 * Builds the Mine tab: each of the five rows in the binding gets its own click listener, each
 * constructed with this fragment. No state is kept here and initData is empty, so all behaviour on
 * a tap is in the listeners.
 */
package com.zalledex.zmjsqmf.ui.fragment

import android.view.View
import app.ui.clicklisteners.MineSecretSettingClickListener
import app.ui.clicklisteners.MineSuggestionClickListener
import app.ui.clicklisteners.MineVersionClickListener
import app.ui.clicklisteners.MineWebFirstClickListener
import app.ui.clicklisteners.MineWebSecondClickListener
import com.svkj.basemvvm.base.MvvmFragment
import com.zalledex.zmjsqmf.R
import com.zalledex.zmjsqmf.databinding.FragmentMineBinding
import com.zalledex.zmjsqmf.ui.home.EmptyViewModel

class MineFragment : MvvmFragment<FragmentMineBinding, EmptyViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun createViewModel(): EmptyViewModel {
        return provideViewModel(EmptyViewModel::class.java)
    }

    override fun initData() {
    }

    override fun initView(rootView: View) {
        // Listeners are set in initView, after the binding exists, and each row gets a new
        // listener object rather than one shared handler.
        mViewDataBinding.itemSuggestion.setOnClickListener(
            MineSuggestionClickListener(
                this@MineFragment
            )
        )
        mViewDataBinding.itemWebFirst.setOnClickListener(
            MineWebFirstClickListener(
                this@MineFragment
            )
        )
        mViewDataBinding.itemSecretSetting.setOnClickListener(
            MineSecretSettingClickListener(
                this@MineFragment
            )
        )
        mViewDataBinding.itemVersion.setOnClickListener(
            MineVersionClickListener(
                this@MineFragment
            )
        )
        mViewDataBinding.itemWebSecond.setOnClickListener(
            MineWebSecondClickListener(
                this@MineFragment
            )
        )
    }

    /**
     * This returns 4, while the three list fragments return 3.
     */
    override fun getLoadType(): Int {
        return 4
    }
}
