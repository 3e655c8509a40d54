/*
 * Opens CalculateActivity when a row in the third fragment's list is tapped, passing the tapped
 * adapter item under the "data" extra.
 */
package app.ui.clicklisteners

import android.content.Intent
import android.view.View
import com.zalledex.zmjsqmf.base.recyclerviewbase.BaseQuickAdapter
import com.zalledex.zmjsqmf.bean.GraphData
import com.zalledex.zmjsqmf.ui.CalculateActivity
import com.zalledex.zmjsqmf.ui.fragment.ThirdFragment

/**
 * 条目点击监听器
 */
class ThirdFragmentItemClickListener(val fragment: ThirdFragment) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adp: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val intent = Intent(fragment.requireActivity(), CalculateActivity::class.java)
        // This cast throws ClassCastException unless the item at that position is a GraphData, and
        // a null item also fails the cast.
        intent.putExtra("data", adp.getItem(position) as GraphData)
        fragment.startActivity(intent)
    }

}
