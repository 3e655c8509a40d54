/*
 * Lists the entries of CalculateData.mSecondSource in a RecyclerView and routes item taps to
 * SecondFragmentItemClickListener, which is given this fragment. FourthFragment and ThirdFragment
 * have the same structure and differ only in layout, data source and listener.
 */
package com.zalledex.zmjsqmf.ui.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.calc.main.data.CalculateData
import app.ui.clicklisteners.SecondFragmentItemClickListener
import com.svkj.basemvvm.base.MvvmFragment
import com.zalledex.zmjsqmf.R
import com.zalledex.zmjsqmf.adapter.CalculateAdapter
import com.zalledex.zmjsqmf.databinding.FragmentSecondBinding
import com.zalledex.zmjsqmf.ui.home.EmptyViewModel

class SecondFragment : MvvmFragment<FragmentSecondBinding, EmptyViewModel>() {

    lateinit var recyclerView: RecyclerView

    override fun getLayoutId(): Int {
        return R.layout.fragment_second
    }

    override fun createViewModel(): EmptyViewModel {
        return provideViewModel(EmptyViewModel::class.java)
    }

    override fun initData() {

    }

    override fun getLoadType(): Int {
        return 3
    }

    override fun initView(rootView: View) {
        recyclerView = mViewDataBinding.recyclerview
        recyclerView.apply {
            // The adapter takes the host activity as its context; requireActivity throws when the
            // fragment is detached, so this must run while the fragment is attached.
            this.adapter = CalculateAdapter(requireActivity()).apply {
                setList(CalculateData.mSecondSource)
                onItemClickListener = SecondFragmentItemClickListener(this@SecondFragment)
            }
        }
    }

}
