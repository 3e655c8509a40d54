/*
 * Lists the entries of CalculateData.mFourthSource in a RecyclerView and routes item taps to
 * FourthFragmentItemClickListener, which is given this fragment. SecondFragment and ThirdFragment
 * have the same structure and differ only in layout, data source and listener.
 */
package com.zalledex.zmjsqmf.ui.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.calc.main.data.CalculateData
import app.ui.clicklisteners.FourthFragmentItemClickListener
import com.svkj.basemvvm.base.MvvmFragment
import com.zalledex.zmjsqmf.R
import com.zalledex.zmjsqmf.adapter.CalculateAdapter
import com.zalledex.zmjsqmf.databinding.FragmentFourthBinding
import com.zalledex.zmjsqmf.ui.home.EmptyViewModel

class FourthFragment : MvvmFragment<FragmentFourthBinding, EmptyViewModel>() {

    lateinit var recyclerView: RecyclerView
    override fun getLayoutId(): Int {
        return R.layout.fragment_fourth
    }

    override fun createViewModel(): EmptyViewModel {
        return provideViewModel(EmptyViewModel::class.java)
    }

    override fun initData() {

    }

    override fun initView(rootView: View) {
        recyclerView = mViewDataBinding.recyclerview
        recyclerView.apply {
            // The adapter uses the host activity as its context; requireActivity throws if the
            // fragment is not attached, so initView must run while the fragment is attached.
            this.adapter = CalculateAdapter(requireActivity()).apply {
                setList(CalculateData.mFourthSource)
                onItemClickListener = FourthFragmentItemClickListener(this@FourthFragment)
            }
        }
    }

    override fun getLoadType(): Int {
        return 3
    }
}
