/*
 * Lists the entries of CalculateData.mThirdSource in a RecyclerView and routes item taps to
 * ThirdFragmentItemClickListener, which is given this fragment. SecondFragment and FourthFragment
 * have the same structure and differ only in layout, data source and listener.
 */
package com.zalledex.zmjsqmf.ui.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.calc.main.data.CalculateData
import app.ui.clicklisteners.ThirdFragmentItemClickListener
import com.svkj.basemvvm.base.MvvmFragment
import com.zalledex.zmjsqmf.R
import com.zalledex.zmjsqmf.adapter.CalculateAdapter
import com.zalledex.zmjsqmf.databinding.FragmentThirdBinding
import com.zalledex.zmjsqmf.ui.home.EmptyViewModel

class ThirdFragment : MvvmFragment<FragmentThirdBinding, EmptyViewModel>() {

    lateinit var recyclerView: RecyclerView
    override fun getLayoutId(): Int {
        return R.layout.fragment_third
    }

    override fun createViewModel(): EmptyViewModel {
        return provideViewModel(EmptyViewModel::class.java)
    }

    override fun initData() {

    }

    override fun initView(rootView: View) {
        recyclerView = mViewDataBinding.recyclerview
        recyclerView.apply {
            // The adapter's context is the host activity; requireActivity throws if the fragment
            // is not attached, so initView must run while the fragment is attached.
            this.adapter = CalculateAdapter(requireActivity()).apply {
                setList(CalculateData.mThirdSource)
                onItemClickListener = ThirdFragmentItemClickListener(this@ThirdFragment)
            }
        }
    }

    override fun getLoadType(): Int {
        return 3
    }
}
