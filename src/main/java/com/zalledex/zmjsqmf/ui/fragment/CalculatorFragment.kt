/*
 * Runs a calculator keypad screen. Each key press edits a list of expression tokens, the tokens'
 * display texts are joined into etExpression, and a text watcher on that field re-validates and
 * evaluates the list after every change, writing the value to tvResult. A key click first goes
 * through scrollHistory, which attaches any pending history row and appends or extends digit
 * tokens. The click handler then applies delete, clear, bracket pairs, operators and "=", and last
 * moves the newest token into an open bracket slot. Evaluation checks each token against its
 * neighbours using the key sets from KeyboardDefinitions, converts the list to postfix with
 * operatorStack and shouldPushOperator, and computes it on operandStack through the arithmetic
 * methods of OperationNumBean. Pressing "=" appends the result to the shown line, stores that line
 * as a history row and empties the token list, and ifShowResult makes the watcher skip that one
 * rewrite.
 */
package com.zalledex.zmjsqmf.ui.fragment

import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.svkj.basemvvm.base.MvvmFragment
import com.zalledex.zmjsqmf.R
import com.zalledex.zmjsqmf.adapter.CalculatorAdapter
import com.zalledex.zmjsqmf.bean.OperationNumBean
import com.zalledex.zmjsqmf.databinding.FragmentCalculatorBinding
import app.calc.keys.KeyboardDefinitions
import app.ui.clicklisteners.CalcCursorClickListener
import app.ui.clicklisteners.CalcScrollRunnable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Stack

/**
 * Calculator screen that keeps the expression as tokens, shows their display text in etExpression, and
 * re-checks and evaluates on every text change. Evaluation converts to postfix with an operator
 * stack, then computes with an operand stack.
 */
class CalculatorFragment : MvvmFragment<FragmentCalculatorBinding, CalculatorFragmentViewModel>() {

    /**
     * Keyboard adapter, created in initView. Its click callback is where key presses are turned
     * into changes of expressList.
     */
    private lateinit var calculatorAdapter: CalculatorAdapter
    private var bracketOpened :Boolean = false
    private var scrollPosition :Int = 0
    /**
     * Null until setCursorVisible is first called with a value. initView does that at once with
     * false, and a null argument never overwrites it.
     */
    private var cursorVisible :Boolean ?= null

    /**
     * Returns the last value passed to setCursorVisible, for callers outside the fragment. It is
     * null only before initView has run.
     */
    fun getCursorVisible() = cursorVisible
    /**
     * Finished lines created by "=", kept in order. A row is attached to llHistory only on the
     * next key press, by scrollHistory, so this list can be one entry ahead of the layout's
     * children.
     */
    private val History_List: MutableList<TextView> = mutableListOf()
    /**
     * Tokens of the expression being typed, and the source for both the shown text and evaluation.
     * Consecutive digits of one number share one token (merged in scrollHistory), and an open
     * bracket slot is tracked by parenthesisIndex. "c", "=" and the length checks read and reset
     * it directly.
     */
    private var expressList: MutableList<OperationNumBean> = mutableListOf()
    /**
     * Placeholder name for the empty slot inside a newly inserted "()" pair. The slot-filling step
     * tells an unfilled slot apart by comparing entityName with this value, so a real token must
     * never carry this exact name.
     */
    private val BLANK: String = "     "
    // 操作符栈
    private val operatorStack = Stack<OperationNumBean>()
    // 操作数栈
    private val operandStack = Stack<OperationNumBean>()
    // 括号内占位项的位置
    var parenthesisIndex = -1
    /**
     * One-shot flag set by "=" just before it rewrites etExpression. The watcher sees it, clears
     * tvResult and resets it, so the joined "expression=result" line is not validated or evaluated
     * itself.
     */
    private var ifShowResult = false
    override fun getLayoutId() = R.layout.fragment_calculator


    /**
     * Wires the keyboard and the expression field. It hides the soft keyboard, registers for
     * EventBus, builds the adapter with the key-click handler, lays the keys out in a four-column
     * grid and installs the watcher that evaluates. It registers on every call, and onDestroy is
     * the matching unregister.
     */
    override fun initView(view: View?) {
        // The field is edited only through the on-screen keys, so focusing or tapping it must not
        // bring up the system keyboard.
        mViewDataBinding.etExpression.showSoftInputOnFocus = false
        // Sets the field's cursor and the cached cursorVisible flag together, so getCursorVisible
        // returns a non-null value from here on.
        setCursorVisible(false)
        // Paired with unregister in onDestroy. EventBus throws if the same object is registered
        // twice without unregistering in between.
        EventBus.getDefault().register(this)
        calculatorAdapter = CalculatorAdapter(requireContext()).apply {
            // Runs for each key. The order matters: scrollHistory runs first and may already have
            // added or extended a digit token. The branches below then handle the key by its name.
            // Last, the shared step moves the newest token into an open bracket slot and redraws
            // etExpression.
            setOnViewClickListener onItemClick@{
                // The returned bean is a fresh copy of the key, so what goes into expressList is
                // never the adapter's own key object, and later edits to tokens leave the keyboard
                // untouched.
                val operationNumBean = scrollHistory(it)
                // "d" removes the whole last token, so a multi-digit number disappears at once.
                // With a slot open that token is its ")", so the slot ends too.
                if ("d" == it.entityName) {
                    // Guarding the size makes "d" on an empty list a no-op instead of an
                    // IndexOutOfBoundsException.
                    if (expressList.isNotEmpty()) {
                        expressList.removeAt(expressList.size - 1)
                    }
                    parenthesisIndex = -1
                } else if ("c" == it.entityName) {
                    // Clearing also closes any open bracket slot, so the next key starts a new
                    // expression at the top level.
                    expressList.clear()
                    parenthesisIndex = -1
                }else if("()"==it.entityName){
                    // Inserts "(", a BLANK slot and ")" as three separate non-digit tokens at the
                    // end of the list, and points parenthesisIndex at the slot, which is second to
                    // last.
                    val first = OperationNumBean(
                        operatorList = mutableListOf(),
                        entityName = "(",
                        isDigit = false
                    )
                    val second = OperationNumBean(
                        operatorList = mutableListOf(),
                        entityName = BLANK,
                        isDigit = false
                    )
                    val third = OperationNumBean(
                        operatorList = mutableListOf(),
                        entityName = ")",
                        isDigit = false
                    )
                    expressList.add(first)
                    expressList.add(second)
                    expressList.add(third)
                    // Example: on an empty list the trio lands at indexes 0, 1 and 2, so
                    // parenthesisIndex becomes 1. After [5, x] it lands at 2..4 and the index
                    // becomes 3.
                    parenthesisIndex = expressList.size - 2
                    bracketOpened = true
                    if (expressList.size < 3) {
                        return@onItemClick
                    }
                    // These are the "(" and ")" just added, whose display texts mark the bounds of
                    // the highlight.
                    val last: OperationNumBean = expressList[expressList.size - 1]
                    val thirdLast: OperationNumBean = expressList[expressList.size - 3]

                    // The highlight starts one character after the last match of the opening
                    // token's display text. It stops at the last match of the closing token's
                    // display text, so the new placeholder is what gets marked.
                    val sb = StringBuilder()
                    // The highlight is built on the same joined display text that the shared
                    // redraw would produce, so the span offsets match what the field shows.
                    for (bean in expressList) {
                        sb.append(bean.showEntityName)
                    }
                    val showExpression = sb.toString()
                    val spannableString = SpannableString(showExpression)
                    val startIndex = spannableString.lastIndexOf(thirdLast.showEntityName)
                    val endIndex = spannableString.lastIndexOf(last.showEntityName)

                    val colorSpan = BackgroundColorSpan(Color.parseColor("#B3CDFF"))
                    spannableString.setSpan(colorSpan, startIndex + 1, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // setText fires the watcher, which validates the list with the slot still in
                    // it. This branch is left out of the shared redraw below, so the highlighted
                    // text is not replaced by plain text.
                    mViewDataBinding.etExpression.setText(spannableString)
                }else if("=" == it.entityName){
                    // Set before any setText in this branch, so the watcher skips evaluating the
                    // joined "expression=result" line and only clears tvResult.
                    ifShowResult = true
                    // The token list is emptied, but etExpression keeps showing the finished line until
                    // the next key rebuilds the text from the empty list.
                    expressList.clear()
                    parenthesisIndex = -1
                    // tvResult still holds the live value the watcher computed for the last edit.
                    // It is empty when that expression failed validation or evaluation.
                    val res: CharSequence = mViewDataBinding.tvResult.getText()
                    if(res.isEmpty()){
                        // An empty result is replaced by a fixed message, so the history line
                        // always has text after "=".
                        mViewDataBinding.tvResult.setText("错误")
                    }
                    // The argument is built before setText runs, so it reads the result before the
                    // watcher that this setText triggers clears tvResult.
                    mViewDataBinding.etExpression.setText(mViewDataBinding.etExpression.getText().toString() + "=" + mViewDataBinding.tvResult.getText())
                    mViewDataBinding.tvResult.setText("")
                    // The history row is built here, but scrollHistory attaches it to llHistory
                    // only on the next key press.
                    val historyResult = TextView(getContext())
                    historyResult.setGravity(Gravity.END)
                    // Converts 8sp to pixels with the current display metrics and passes the value
                    // as COMPLEX_UNIT_PX.
                    historyResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8f, resources.displayMetrics))
                    historyResult.setTextColor(Color.parseColor("#6E6E6E"))
                    // The row copies the field after the rewrite, so it holds the whole
                    // "expression=result" line.
                    historyResult.setText(mViewDataBinding.etExpression.getText().toString())

                    History_List.add(historyResult)
                }else{
                    // Digit keys were already placed in expressList by scrollHistory. Only
                    // operators, functions and single brackets are added here, as the fresh copy.
                    if (!it.isDigit) {
                        expressList.add(operationNumBean)
                    }
                }
                // Shared step for every key except "=", which has already set its own text, and
                // "()", which set a highlighted text.
                if ("=" != it.entityName && "()" != it.entityName) {
                    // While a bracket slot is open, the token just appended at the end (after the
                    // ")") is moved inside the brackets, so typing goes on between "(" and ")".
                    // "d", "c" and "=" reset the index first, so they skip this.
                    if (parenthesisIndex != -1) {
                        val size = expressList.size
                        if (parenthesisIndex >= 0 && parenthesisIndex < size) {
                            val parenthesis = expressList[parenthesisIndex]
                            // First key after "()": the BLANK slot takes over the new token's
                            // name, display text and digit flag, and the appended token is
                            // dropped. Example: [(, BLANK, )] plus an appended "5" gives [(, 5,
                            // )], with parenthesisIndex still 1.
                            if (parenthesis.entityName == BLANK) {
                                parenthesis.entityName = expressList[expressList.size - 1].entityName
                                parenthesis.showEntityName = expressList[expressList.size - 1].showEntityName
                                parenthesis.isDigit = expressList[expressList.size - 1].isDigit
                                expressList.removeAt(expressList.size - 1)
                            } else {
                                // Later keys: the slot already holds a token. A digit after a
                                // digit slot is concatenated into it. Anything else is copied
                                // right after the slot and parenthesisIndex moves to the copy, so
                                // the index always marks the last token before ")". Example: [(,
                                // 5, ), +] becomes [(, 5, +, )] with index 2.
                                val item = expressList[expressList.size - 1]
                                val insertItem = OperationNumBean(
                                    operatorList = mutableListOf(),
                                    entityName = item.entityName,
                                    isDigit = item.isDigit,
                                    showEntityName = item.showEntityName
                                )
                                // Example: slot "5" followed by an appended "6" turns the slot
                                // into "56", and its display text follows.
                                if (parenthesis.isDigit && item.isDigit) {
                                    parenthesis.entityName += item.entityName
                                    parenthesis.showEntityName = parenthesis.entityName
                                }else{
                                    expressList.add(parenthesisIndex+1,insertItem)
                                    parenthesisIndex++
                                }
                                // The appended token's content now lives inside the brackets, so
                                // it is taken out of the list.
                                expressList.remove(item)
                            }
                        }
                    }
                    // The shown text is the concatenation of every token's showEntityName. setText
                    // then triggers the watcher to validate and evaluate.
                    var op = ""
                    for (bean in expressList) {
                        op +=bean.showEntityName
                    }
                    Log.d("zyz", "updateShowUI: $op")
                    mViewDataBinding.etExpression.setText(op)
                }
            }
        }
        scrollPosition = INITIAL_INDEX
        mViewDataBinding.rvKeyboard.apply {
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = calculatorAdapter
        }

        // The key list comes from KeyboardDefinitions. Each pressed key reaches the click callback
        // above as an OperationNumBean.
        calculatorAdapter.updateList(KeyboardDefinitions.buildKeyList())

        mViewDataBinding.etExpression.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Runs after every change to etExpression, whether it comes from the click handler
                // or from the "=" branch. It reads expressList rather than the text; the text is
                // used only to detect an empty field and, through ifShowResult, the result line.
                override fun afterTextChanged(s: Editable?) {
                    // A blank field or the "=" rewrite clears the live result and uses up the flag
                    // without evaluating anything.
                    if (mViewDataBinding.etExpression.getText().toString().isBlank() || ifShowResult) {
                        mViewDataBinding.tvResult.setText("")
                        ifShowResult = false
                        return
                    }
                    // allTokensLegal becomes true only when the scan reaches the last token without
                    // a break.
                    // A list with zero or one token never sets it, so a lone number leaves the
                    // result empty.
                    var allTokensLegal = false
                    if(expressList.isNotEmpty() && expressList.size != 1){
                        // Each token is checked against the one before and the one after it. The
                        // first rule that fails breaks out of the loop, leaving allTokensLegal
                        // false and the result empty.
                        for ((index,e) in expressList.withIndex()) {
                            val before = index - 1
                            val after = index + 1
                            val last = if(before in expressList.indices) expressList[before] else null
                            val next = if(after in expressList.indices) expressList[after] else null
                            if(e.isDigit){
                                // Rejects numbers such as "5." or ".5", so a half-typed decimal
                                // shows no result until the next digit.
                                if(e.entityName.endsWith(".") || e.entityName.startsWith(".")){
                                    Log.d("zyz", "checkLegalExpressList:1 数字不合法$e")
                                    break
                                }
                                // A leading zero is allowed only alone ("0") or as "0." followed
                                // by more digits: "05" fails here, while "0.5" passes.
                                if(e.entityName.startsWith("0") && e.entityName.length != 1){
                                    if(e.entityName[1] == '.'){
                                        if(e.entityName.length==2){
                                            Log.d("zyz", "checkLegalExpressList:3 数字字符不合法:$e")
                                            break
                                        }
                                    }else{
                                        Log.d("zyz", "checkLegalExpressList:2 数字字符不合法:$e")
                                        break
                                    }
                                }
                                // A number may only start the list or follow an entry of
                                // operatorsAndFunctions.
                                if(last != null && last.entityName !in KeyboardDefinitions.operatorsAndFunctions){
                                    Log.d("zyz", "checkLegalExpressList:4 数字前一位不合法${e.entityName}：${last.entityName}")
                                    break
                                }
                                // A number may only be followed by an entry of symbolKeys, by
                                // "√n", or by nothing.
                                if(next != null && next.entityName !in KeyboardDefinitions.symbolKeys && next.entityName !="√n"){
                                    Log.d("zyz", "checkLegalExpressList:5 数字后一位不合法${e.entityName}：${next.entityName}")
                                    break
                                }
                            }else{
                                when(e.entityName){
                                    "(" -> {
                                        // "(" cannot end the list, since nothing would fill it.
                                        if(next==null){
                                            Log.d("zyz", "checkLegalExpressList:9 (结尾异常")
                                            break
                                        }
                                        // It may not follow a number or a postfix key, and what
                                        // follows it must be a number, ")" or a function key.
                                        if(last != null && last.isDigit){
                                            Log.d("zyz", "checkLegalExpressList:6 (字符前一个为数字$last")
                                            break
                                        }else if(last != null && last.entityName in KeyboardDefinitions.postfixKeys){
                                            Log.d("zyz", "checkLegalExpressList:7 (字符前一个为$last")
                                            break
                                        }else if(!next.isDigit && next.entityName!=")" && next.entityName !in KeyboardDefinitions.functionKeys){
                                            Log.d("zyz", "checkLegalExpressList:8 (字符前一个为$next")
                                            break
                                        }
                                    }
                                    ")" -> {
                                        // ")" needs a number or a postfix key before it. Only
                                        // another ")", an operator or nothing may follow it, so a
                                        // number right after it breaks.
                                        if(last == null){
                                            Log.d("zyz", "checkLegalExpressList:9 (结尾异常")
                                            break
                                        }
                                        if(!last.isDigit && last.entityName !in KeyboardDefinitions.postfixKeys){
                                            Log.d("zyz", "checkLegalExpressList:7 (字符前一个为$last")
                                            break
                                        }
                                        if(next != null){
                                            if(next.isDigit){
                                                break
                                            }else if(next.entityName !=")" && next.entityName !in KeyboardDefinitions.operators){
                                                Log.d("zyz", "checkLegalExpressList:8 (字符前一个为$next")
                                                break
                                            }
                                        }

                                    }
                                    "lg","ln","√","cos","sin","tan","acos","asin","atan" -> {
                                        // A prefix function needs an argument after it (a number
                                        // or a function key) and may not follow a number or a
                                        // postfix key.
                                        if(next==null){
                                            Log.d("zyz", "checkLegalExpressList:9 (结尾异常")
                                            break
                                        }
                                        if(last != null){
                                            if(last.isDigit || last.entityName in KeyboardDefinitions.postfixKeys){
                                                break
                                            }
                                        }
                                        if(!next.isDigit && next.entityName !in KeyboardDefinitions.functionKeys){
                                            break
                                        }
                                    }
                                    "+","-","x","÷" -> {
                                        // A binary operator needs a number or postfix key on its
                                        // left and a number or function key on its right, so a
                                        // trailing "+" leaves the result empty until the next
                                        // operand is typed.
                                        if(next == null || last == null){
                                            break
                                        }
                                        if(!last.isDigit && last.entityName !in KeyboardDefinitions.postfixKeys){
                                            break
                                        }
                                        if(!next.isDigit && next.entityName !in KeyboardDefinitions.functionKeys){
                                            break
                                        }
                                    }
                                    "%","x!","1/x","pf_2","pf_3" -> {
                                        // A postfix key needs a number or postfix key before it.
                                        // After it may come only an entry of symbolKeys, or
                                        // nothing.
                                        if(last==null || !last.isDigit && last.entityName !in KeyboardDefinitions.postfixKeys){
                                            break
                                        }
                                        if(next!=null && (next.isDigit || next.entityName !in KeyboardDefinitions.symbolKeys)){
                                            break
                                        }
                                    }
                                    "√n" -> {
                                        // "√n" sits between two values: a number before it, and a
                                        // number or function key after it.
                                        if(last == null || next == null){
                                            Log.d("zyz", "checkLegalExpressList:9 (结尾异常")
                                            break
                                        }
                                        if(!last.isDigit){
                                            break
                                        }
                                        if(!next.isDigit && next.entityName !in KeyboardDefinitions.functionKeys){
                                            break
                                        }
                                    }
                                    "pf_n" -> {
                                        // "pf_n" takes a number or a postfix key before it and, if
                                        // anything follows, only a number.
                                        if(last==null || !last.isDigit && last.entityName !in KeyboardDefinitions.postfixKeys){
                                            break
                                        }
                                        if(next!=null && !next.isDigit){
                                            break
                                        }
                                    }
                                }
                            }
                            // Reached only when the last token passed without a break, which means
                            // every token passed.
                            if (index == expressList.size - 1){
                                allTokensLegal = true
                            }
                        }
                    }
                    // Evaluation runs only for a fully legal list; otherwise the live result is
                    // cleared.
                    if(allTokensLegal){
                        var result :OperationNumBean?

                        // 初始化操作符栈
                        operatorStack.clear()

                        // 初始化操作数栈
                        operandStack.clear()

                        // 定义后缀表达式
                        val postfixExpression = mutableListOf<OperationNumBean>()

                        // 遍历中缀表达式
                        if(expressList.isNotEmpty()){
                            // Stays true unless a ")" finds no matching "(" on the stack.
                            var isLegalExpression = true
                            for (bean in expressList) {
                                if (bean.isDigit) {
                                    // A copy, so evaluating leaves the typed token as it is.
                                    postfixExpression.add(OperationNumBean(mutableListOf(), bean.entityName, true, bean.showEntityName))
                                } else {
                                    // Pushed and left waiting: every "(", anything when the stack
                                    // is empty or has "(" on top, and an operator that outranks
                                    // the top.
                                    if (shouldPushOperator(bean)) {
                                        operatorStack.push(bean)
                                    } else if (")" == bean.entityName) {
                                        // 找不到对应的左括号时表达式不合法
                                        isLegalExpression = false
                                        // Pops operators into the output until the matching "(",
                                        // which is dropped, so brackets never enter the postfix
                                        // list. Example: 2 x ( 3 + 4 ) gives 2 3 4 + x.
                                        while (!operatorStack.isEmpty()) {
                                            if ("(" == operatorStack.peek().entityName) {
                                                operatorStack.pop()
                                                isLegalExpression = true
                                                break
                                            }
                                            postfixExpression.add(
                                                operatorStack.pop()
                                            )
                                        }
                                        if (!isLegalExpression) {
                                            break
                                        }
                                    } else {
                                        // Reached only when shouldPushOperator returned false,
                                        // which needs a non-empty stack whose top is not "(", so
                                        // this pop always has an element. It then keeps popping
                                        // until the new operator outranks the top, meets a "(" or
                                        // empties the stack, and pushes it. Example: if + does not
                                        // outrank x, 2 x 3 + 4 gives 2 3 x 4 +.
                                        postfixExpression.add(
                                            operatorStack.pop()
                                        )
                                        if (operatorStack.isEmpty()) {
                                            operatorStack.push(bean)
                                        } else {
                                            while (!operatorStack.isEmpty()) {
                                                if (shouldPushOperator(bean)) {
                                                    operatorStack.push(bean)
                                                    break
                                                }
                                                postfixExpression.add(
                                                    operatorStack.pop()
                                                )
                                                if (operatorStack.isEmpty()) {
                                                    operatorStack.push(bean)
                                                    break
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // After the scan, operators left on the stack go to the output in pop
                            // order, top first.
                            if (isLegalExpression) {
                                // 弹出操作符栈中剩余的操作符
                                while (!operatorStack.isEmpty()) {
                                    postfixExpression.add(operatorStack.pop())
                                }
                            } else {
                                Log.d("TAG", "isLegalExpression: ")
                                // An unmatched ")" empties the postfix list, so nothing is
                                // computed, the operand stack stays empty and the result shows
                                // empty.
                                postfixExpression.clear()
                            }
                        }

                        // 循环计算后缀表达式
                        var isLegal = true
                        // Postfix evaluation: numbers are pushed, and each operator pops its
                        // operands and pushes one result. An operator that finds too few operands,
                        // or whose bean method returns null, sets isLegal to false and stops the
                        // loop.
                        for (bean in postfixExpression) {
                            if (!bean.isDigit) {
                                when (bean.entityName) {
                                    "+" -> {
                                        if (operandStack.size >= 2) {
                                            val operand2 = operandStack.pop()
                                            val operand1 = operandStack.pop()
                                            operandStack.push(operand1 + operand2)
                                        } else {
                                            isLegal = false
                                            break
                                        }
                                    }
                                    "-" -> {
                                        if (operandStack.size >= 2) {
                                            // The top of the stack is the right operand: for 8 2
                                            // -, operand2 is 2 and operand1 is 8, giving 8.sub(2).
                                            val operand2 = operandStack.pop()
                                            val operand1 = operandStack.pop()
                                            operandStack.push(operand1.sub(operand2))
                                        } else {
                                            isLegal = false
                                            break
                                        }
                                    }
                                    "x" -> {
                                        if (operandStack.size >= 2) {
                                            val operand2 = operandStack.pop()
                                            val operand1 = operandStack.pop()
                                            operandStack.push(operand1.mul(operand2))
                                        } else {
                                            isLegal = false
                                            break
                                        }
                                    }
                                    "÷" -> {
                                        if (operandStack.size >= 2) {
                                            // Same order for division: 8 2 ÷ calls 8.divided(2).
                                            val operand2 = operandStack.pop()
                                            val operand1 = operandStack.pop()
                                            operandStack.push(operand1.divided(operand2))
                                        } else {
                                            isLegal = false
                                            break
                                        }
                                    }

                                    "lg" -> {
                                        if (operandStack.size >= 1) {
                                            val operand = operandStack.pop()
                                            operandStack.push(operand.lg())
                                        } else {
                                            isLegal = false
                                            break
                                        }
                                    }
                                    "ln" -> {
                                        if (operandStack.size >= 1) {
                                            val operand = operandStack.pop()
                                            operandStack.push(operand.ln())
                                        } else {
                                            isLegal = false
                                            break
                                        }
                                    }
                                    "x!" -> {
                                        if (operandStack.size >= 1) {
                                            val operand = operandStack.pop()
                                            val factorial = operand.factorial()
                                            // A null from factorial counts as an invalid
                                            // expression, so the result is left empty instead of
                                            // pushing anything.
                                            if (factorial == null) {
                                                isLegal = false
                                                break
                                            }
                                            operandStack.push(factorial)
                                        } else {
                                            isLegal = false
                                            break
                                        }
                                    }
                                    "√" -> {
                                        if (operandStack.size >= 1) {
                                            val operand = operandStack.pop()
                                            val sqrt = operand.sqrt()
                                            // A null from sqrt is treated the same way, and the
                                            // result shows empty.
                                            if (sqrt == null) {
                                                isLegal = false
                                                break
                                            }
                                            operandStack.push(sqrt)
                                        } else {
                                            isLegal = false
                                            break
                                        }
                                    }
                                    "1/x" -> {
                                        if (operandStack.size >= 1) {
                                            val operand = operandStack.pop()
                                            if (operand.entityName.toDouble() == 0.0) {
                                                isLegal = false
                                                break
                                            }else{
                                                operandStack.push(operand.reciprocal())
                                            }
                                        } else {
                                            isLegal = false
                                            break
                                        }
                                    }
                                    "cos" -> {
                                        if (operandStack.size >= 1) {
                                            val operand = operandStack.pop()
                                            operandStack.push(operand.cos())
                                        } else {
                                            isLegal = false
                                            break
                                        }
                                    }
                                    "log" -> {
                                        if (operandStack.size >= 1) {
                                            val operand = operandStack.pop()
                                            operandStack.push(operand.log())
                                        } else {
                                            isLegal = false
                                            break
                                        }
                                    }
                                    "sin" -> {
                                        if (operandStack.size >= 1) {
                                            val operand = operandStack.pop()
                                            operandStack.push(operand.sin())
                                        } else {
                                            isLegal = false
                                            break
                                        }
                                    }
                                    "tan" -> {
                                        if (operandStack.size >= 1) {
                                            val operand = operandStack.pop()
                                            operandStack.push(operand.tan())
                                        } else {
                                            isLegal = false
                                            break
                                        }
                                    }
                                    "x^y" -> {
                                        if (operandStack.size >= 2) {
                                            // The top value is the exponent and the one below it
                                            // the base, so 2 3 x^y calls 2.pow(3).
                                            val exp = operandStack.pop()
                                            val operand = operandStack.pop()
                                            operandStack.push(operand.pow(exp))
                                        } else {
                                            isLegal = false
                                            break
                                        }
                                    }
                                    "√n" -> {
                                        if (operandStack.size >= 2) {
                                            // The top value goes to sqrtN as its argument and the
                                            // value below it is the receiver, the same order as
                                            // x^y.
                                            val exp = operandStack.pop()
                                            val operand = operandStack.pop()
                                            operandStack.push(operand.sqrtN(exp))
                                        } else {
                                            isLegal = false
                                            break
                                        }
                                    }
                                    "acos" -> {
                                        if (operandStack.size >= 1) {
                                            val operand = operandStack.pop()
                                            val acos = operand.acos()
                                            // acos, asin and atan can return null, which ends
                                            // evaluation with an empty result.
                                            if (acos == null) {
                                                isLegal = false
                                                break
                                            }
                                            operandStack.push(acos)
                                        } else {
                                            isLegal = false
                                            break
                                        }
                                    }
                                    "asin" -> {
                                        if (operandStack.size >= 1) {
                                            val operand = operandStack.pop()
                                            val asin = operand.asin()
                                            if (asin == null) {
                                                isLegal = false
                                                break
                                            }
                                            operandStack.push(asin)
                                        } else {
                                            isLegal = false
                                            break
                                        }
                                    }
                                    "atan" -> {
                                        if (operandStack.size >= 1) {
                                            val operand = operandStack.pop()
                                            val atan = operand.atan()
                                            if (atan == null) {
                                                isLegal = false
                                                break
                                            }
                                            operandStack.push(atan)
                                        } else {
                                            isLegal = false
                                            break
                                        }
                                    }
                                    "pf_2" -> {
                                        if (operandStack.size >= 1) {
                                            val operand = operandStack.pop()
                                            // pf_2 and pf_3 call pf with fixed arguments 2.0 and
                                            // 3.0, while pf_n takes its argument from the stack.
                                            operandStack.push(operand.pf(2.0))
                                        } else {
                                            isLegal = false
                                            break
                                        }
                                    }
                                    "pf_3" -> {
                                        if (operandStack.size >= 1) {
                                            val operand = operandStack.pop()
                                            operandStack.push(operand.pf(3.0))
                                        } else {
                                            isLegal = false
                                            break
                                        }
                                    }
                                    "pf_n" -> {
                                        // The value below is the base, and the top value the
                                        // power: 3 pf_n 2 gives 9.
                                        if (operandStack.size >= 2) {
                                            val fn = operandStack.pop()
                                            val operand = operandStack.pop()
                                            operandStack.push(operand.pf(fn.entityName.toDouble()))
                                        } else {
                                            isLegal = false
                                            break
                                        }
                                    }
                                    "%" -> {
                                        if (operandStack.size >= 1) {
                                            val operand = operandStack.pop()
                                            // "%" calls divided with a bean named "100" and keeps
                                            // the operand's display text, so only entityName
                                            // changes: 50 becomes the result of 50.divided(100).
                                            operandStack.push(OperationNumBean(
                                                operatorList = mutableListOf(),
                                                entityName = operand.divided(OperationNumBean(mutableListOf(), "100", true)).entityName,
                                                isDigit = true,
                                                showEntityName = operand.showEntityName
                                            ))
                                        } else {
                                            isLegal = false
                                            break
                                        }
                                    }
                                }
                            } else {
                                // Number tokens may carry π or e from their keys. Before the bean
                                // is pushed, its entityName is rewritten to plain decimal text.
                                // This changes the postfix copy made above, not the typed token.
                                if (bean.entityName.contains("π")) {
                                    if(bean.entityName.contains(".")){
                                        val number = bean.entityName
                                        val i = bean.entityName.indexOf('.')
                                        var num = 0.0

                                        for (idx in 0 until i) {
                                            val c = number[idx]
                                            // 检查字符是否为 'pi'
                                            if (c == '\u03C0' || c == '-') {
                                                continue
                                            }
                                            num = Integer.parseInt(c.toString()).toDouble()
                                        }

                                        // 处理除 'pi' 之外的所有部分
                                        for (idx in i + 1 until number.length) {
                                            val c = number[idx]
                                            if (c == '\u03C0') continue
                                            val temp = Integer.parseInt(c.toString())
                                            num += temp / Math.pow(10.0, (idx - i).toDouble())
                                        }
                                        // The collected value is scaled by Math.PI, and a leading
                                        // "-" in the token negates the product.
                                        bean.entityName = ((if (number.startsWith("-")) -num else num) * Math.PI).toString()
                                    }else{
                                        // Each character is treated as one factor, with π as
                                        // Math.PI, a "-" sign as -1 and every other character
                                        // parsed as a single digit. Example: "2π" gives 2 × π ≈
                                        // 6.283, and "12π" gives 1 × 2 × π.
                                        var result = 1.0
                                        for (char in bean.entityName) {
                                            val num = when (char) {
                                                'π' -> Math.PI
                                                '-' -> -1.0
                                                else -> Integer.parseInt(char.toString()).toDouble()
                                            }
                                            result *= num
                                        }
                                        bean.entityName = result.toString()
                                    }
                                }
                                // The same two rewrites are applied for e, using Math.E.
                                // Double.toString writes exponents with an uppercase "E", so a
                                // value already rewritten from π does not match this check.
                                if (bean.entityName.contains("e")) {
                                    if(bean.entityName.contains(".")){
                                        val number = bean.entityName
                                        val i = bean.entityName.indexOf('.')
                                        var num = 0.0

                                        for (idx in 0 until i) {
                                            val c = number[idx]
                                            // 检查字符是否为 'e'
                                            if (c == 'e' || c == '-') {
                                                continue
                                            }
                                            num = Integer.parseInt(c.toString()).toDouble()
                                        }

                                        // 处理除 'e' 之外的所有部分
                                        for (idx in i + 1 until number.length) {
                                            val c = number[idx]
                                            if (c == 'e') continue
                                            val temp = Integer.parseInt(c.toString())
                                            num += temp / Math.pow(10.0, (idx - i).toDouble())
                                        }
                                        bean.entityName = ((if (number.startsWith("-")) -num else num) * Math.E).toString()
                                    }else{
                                        // As with π: each character is a factor and e counts as
                                        // Math.E. Example: "3e" gives 3 × e ≈ 8.155.
                                        var result = 1.0
                                        for (char in bean.entityName) {
                                            val num = when (char) {
                                                'e' -> Math.E
                                                '-' -> -1.0
                                                else -> Integer.parseInt(char.toString()).toDouble()
                                            }
                                            result *= num
                                        }
                                        bean.entityName = result.toString()
                                    }
                                }
                                // Every number bean, rewritten or not, is pushed as an operand.
                                operandStack.push(bean)
                            }
                        }
                        // 输出计算结果
                        result = if(isLegal && operandStack.size ==1){
                            // A valid expression leaves exactly one operand. Zero or several
                            // leftover operands give an empty result.
                            val tempResult = operandStack.pop()
                            var number = tempResult.entityName
                            // Trims trailing zeros after the point, and the point too if nothing
                            // remains after it: "6.0" scans back to the point and keeps "6",
                            // "2.50" keeps "2.5", and "3.14" is unchanged.
                            val dotIndex = number.indexOf(".")
                            if(dotIndex != -1){
                                var index = number.length - 1
                                while (index > dotIndex && number[index] == '0'){
                                    index--
                                }
                                // index stops on the last kept character, so the end bound moves
                                // one past it. When index stopped on the point, the point itself
                                // is cut.
                                if(index != dotIndex){
                                    index += 1
                                }
                                number = number.substring(0, index)
                            }
                            tempResult.entityName = number
                            tempResult
                        }else{
                            null
                        }
                        // Shows the trimmed value, or clears tvResult when evaluation failed.
                        result?.let {
                            mViewDataBinding.tvResult.setText(it.entityName)
                        }?:run{
                            mViewDataBinding.tvResult.setText("")
                        }
                    }else{
                        mViewDataBinding.tvResult.setText("")
                    }
                }
            })
        }

        //修改光标点击方法
        mViewDataBinding.etExpression.setOnClickListener(CalcCursorClickListener(this@CalculatorFragment))
    }
    /**
     * Called first for every key. It attaches the newest history row to llHistory if the layout is
     * behind History_List, hides the cursor and returns a fresh copy of the key. For a digit key
     * it also writes the digit into expressList, either appended to a trailing number token or as
     * a new token that can absorb a leading "-". Non-digit keys are left for the caller to add.
     */
    private fun scrollHistory(key: OperationNumBean): OperationNumBean {
        if (History_List.isNotEmpty()) {

            // The counts differ only after "=" created a row, so at most one row is added per key
            // press, and it is the last one in History_List.
            if (mViewDataBinding.llHistory.getChildCount() != History_List.size) {
                mViewDataBinding.llHistory.addView(History_List[History_List.size - 1], ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                // View.post queues the runnable on the UI thread, so it runs after the current
                // click handling returns and the new row is already in llHistory.
                mViewDataBinding.svHistory.post(CalcScrollRunnable(this))
            }
        }

        val operationNumBean = OperationNumBean(
            operatorList = mutableListOf(),
            entityName = key.entityName,
            isDigit = key.isDigit,
            showEntityName = key.showEntityName
        )
        setCursorVisible(false)
        if (operationNumBean.isDigit) {
            // Consecutive digits join one token: "1" then "2" makes "12", and the display text
            // follows the merged name.
            if (expressList.isNotEmpty() && expressList[expressList.size - 1].isDigit) {
                expressList[expressList.size - 1].entityName += operationNumBean.entityName
                expressList[expressList.size - 1].showEntityName = expressList[expressList.size - 1].entityName
            } else {
                // A "-" that is the only token or directly follows "(" is a sign, not a
                // subtraction. It is removed and put in front of the new number. Example: [(, -]
                // then "5" gives [(, -5], and [-] then "3" gives [-3].
                var isNegative =
                    expressList.isNotEmpty() && expressList[expressList.size - 1].entityName == "-"
                            && (expressList.size == 1 || expressList[expressList.size - 2].entityName == "(")
                val displayName = if (isNegative) {
                    "-" + operationNumBean.entityName
                } else {
                    operationNumBean.entityName
                }
                if (isNegative) {
                    expressList.removeAt(expressList.size - 1)
                }
                expressList.add(
                    OperationNumBean(
                        operatorList = mutableListOf(),
                        entityName = displayName,
                        isDigit = true,
                        showEntityName = displayName
                    )
                )
            }
        }
        // The copy is returned for digits too; the caller does not add digit copies again.
        return operationNumBean
    }

    override fun getLoadType() = 1

    override fun createViewModel(): CalculatorFragmentViewModel {

        return provideViewModel(CalculatorFragmentViewModel::class.java)
    }

    override fun initData() {
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(showAd: String) {

    }

    /**
     * 判断是否应该将操作符入栈
     */
    fun shouldPushOperator(operator: OperationNumBean): Boolean {
        // ")" never goes on the stack, because the converter handles it by popping. "(" always
        // goes on.
        if (operator.entityName == ")") {
            return false
        } else if (operator.entityName == "(") {
            return true
        } else if (operatorStack.isNotEmpty() && operatorStack.peek().entityName != "(") {
            // With an ordinary operator on top, the new one is pushed only if isHighPriority says
            // it outranks the top; otherwise the caller pops first.
            return operator.isHighPriority(operatorStack.peek())
        }
        // An empty stack or "(" on top means push, since nothing is popped past a bracket.
        return true
    }



    companion object {
        const val INITIAL_INDEX = 0
    }
    /**
     * 设置输入框光标是否闪烁
     * @param cursorVisible 是否闪烁
     */
    fun setCursorVisible(cursorVisible: Boolean?) {
        // A null argument leaves both the cached flag and the field unchanged.
        if (cursorVisible != null) {
            this.cursorVisible = cursorVisible
            mViewDataBinding.etExpression.isCursorVisible = cursorVisible
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Balances the register in initView, so the destroyed fragment no longer stays subscribed
        // on the default bus.
        EventBus.getDefault().unregister(this)
    }
}
