/*
 * A click handler that launches SuggestionActivity. requireContext() throws IllegalStateException
 * when the fragment is not attached.
 */
package app.ui.clicklisteners

import android.content.Intent
import android.view.View
import com.zalledex.zmjsqmf.ui.fragment.MineFragment
import com.zalledex.zmjsqmf.ui.mine.SuggestionActivity

/**
 * 点击监听器 -> 问题反馈
 */
class MineSuggestionClickListener(val fragment: MineFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.startActivity(Intent(fragment.requireContext(), SuggestionActivity::class.java))
    }

}
