/*
 * Shows the detail screen for one shape from a GraphData passed in the launching Intent: it fills
 * the title, picture, result label and a list of input conditions, and observes the view model's
 * valueLiveData through CalculateResultObserver. graphData is lateinit and every view step in
 * initView reads it, so the "data" extra must be set before this screen opens.
 */
package com.zalledex.zmjsqmf.ui

import app.calc.keys.AdThrottle
import app.ui.listeners.CalculateResultObserver
import com.svkj.basemvvm.base.MvvmActivity
import com.zalledex.zmjsqmf.R
import com.zalledex.zmjsqmf.adapter.ConditionAdapter
import com.zalledex.zmjsqmf.bean.GraphData
import com.zalledex.zmjsqmf.databinding.ActivityCalculateBinding

class CalculateActivity : MvvmActivity<ActivityCalculateBinding, CalculateViewModel>() {

    lateinit var conditionAdapter: ConditionAdapter
    lateinit var graphData: GraphData

    override fun initListener() {
        mViewModel.valueLiveData.observe(this, CalculateResultObserver(this@CalculateActivity))
    }

    override fun initView() {
        AdThrottle.getInstance().showInterstitial(this, 9, "各个组件功能插图", null)

        // The cast throws if the extra is missing or is not a GraphData, so callers must put a
        // GraphData under the "data" key.
        graphData = intent.getSerializableExtra("data") as GraphData

        mBinding.tvTitle.text = graphData.title

        mBinding.ivPic.apply {
            setImageResource(graphData.detailOfPic)
        }

        mBinding.tvLabel.apply {
            // The id picks the label: 1 to 8 and 15 show area, 9 to 14 show volume, and anything
            // else (including 0, negatives and 16 or more) shows perimeter. For example, id 9
            // shows "体积:".
            text = when (graphData.id) {
                in 1 until 9, 15 -> "面积:"
                in 9 until 16 -> "体积:"
                else -> {
                    "周长:"
                }
            }
        }

        // The adapter receives the shape id as well as the conditions, and the list is loaded
        // before the adapter is attached to rvCondition.
        conditionAdapter = ConditionAdapter(this@CalculateActivity, graphData.id).apply {
            setList(graphData.conditions)
        }

        mBinding.rvCondition.apply {
            adapter = conditionAdapter
        }
    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_calculate
    }

    override fun createViewModel(): CalculateViewModel {
        return provideViewModel(CalculateViewModel::class.java)
    }

    override fun getLoadType(): Int {
        return 1
    }

}
