/*
 * Runs a keypad calculator screen. Each key press from the grid adapter edits a token list, and
 * the tokens are joined into the expression field. A text watcher on that field checks the tokens
 * against their neighbours and shows a live result. Digits merge into the previous number token,
 * and a minus at the start or after "(" becomes the number's sign. The "()" key opens a bracket
 * pair whose middle slot, tracked by parenIndex, takes later keys until "=", "c" or backspace
 * resets it. Evaluation turns the tokens into postfix order on operatorStack and reduces them on
 * operandStack with OperationNumBean's arithmetic methods.
 */
package com.zalledex.zmjsqmf.ui.home

import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import app.calc.keys.KeyboardDefinitions
import app.ui.home.listeners.HomeCursorClickListener
import app.ui.home.listeners.HomeScrollRunnable
import com.svkj.basemvvm.base.BaseViewModel
import com.svkj.basemvvm.base.MvvmFragment
import com.zalledex.zmjsqmf.R
import com.zalledex.zmjsqmf.adapter.CalculatorAdapter
import com.zalledex.zmjsqmf.bean.OperationNumBean
import com.zalledex.zmjsqmf.databinding.FragmentCalculatorBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Stack
import kotlin.math.pow

/**
 * Binds fragment_calculator through FragmentCalculatorBinding; the view model slot is typed
 * BaseViewModel and filled with HomeViewModel in createViewModel.
 */
class HomeFragment : MvvmFragment<FragmentCalculatorBinding, BaseViewModel>() {

    private lateinit var calculatorAdapter: CalculatorAdapter
    private var index: Int = 0
    /**
     * Set when "=" is pressed. The watcher then fires from writing "expression=result" into the
     * field, and it clears the preview instead of evaluating; that same pass sets the flag back to
     * false.
     */
    private var resultShown: Boolean = false
    /**
     * Index in expression of the bracket slot that takes the next key, or -1 when no slot is open.
     * "()" points it at the placeholder, and "=", "c" and "d" reset it. Inserting a token after a
     * filled slot moves it forward by one.
     */
    var parenIndex = -1
    private var parenPending = false

    companion object {
        const val MAX_DIGITS = 0
    }

    /**
     * Token list the keypad edits; each bean is one number, operator, function or bracket, and
     * adjacent digit presses share one bean.
     */
    private var expression = mutableListOf<OperationNumBean>()
    /**
     * One TextView per finished calculation, created on "=" and attached to llHistory only on the
     * following key press.
     */
    private var historyViews = mutableListOf<TextView>()
    /**
     * Text of the empty bracket slot. The slot counts as empty exactly while its entityName equals
     * this string.
     */
    private var placeholder = "     "

    override fun initView(root: View?) {

        // Stops the system keyboard from opening on focus, so input comes only from the keypad
        // grid.
        mViewDataBinding.etExpression.showSoftInputOnFocus = false
        setCursorVisible(false)
        // Registered here and unregistered in onDestroy, so onEventMainThread receives String
        // events for the fragment's whole life.
        EventBus.getDefault().register(this)
        calculatorAdapter = CalculatorAdapter(requireContext())
        calculatorAdapter.setOnViewClickListener { data ->
            if (historyViews.isNotEmpty()) {
                // The counts differ only after an "=" has created a history view that is not yet
                // shown. Only the newest view is added, on the key press that follows the "=" that
                // made it.
                if (mViewDataBinding.llHistory.childCount != historyViews.size) {
                    mViewDataBinding.llHistory.addView(
                        historyViews[historyViews.size - 1],
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                    // Posted so the scroll runs after the new child has been laid out.
                    mViewDataBinding.svHistory.post(HomeScrollRunnable(this))
                }

            }
            // A fresh bean per press, so later edits to tokens never change the keypad's own item
            // data.
            val d = OperationNumBean(
                ArrayList(),
                data.entityName,
                data.isDigit,
                data.showEntityName
            )
            setCursorVisible(false)
            if (d.isDigit) {
                // A digit extends the last token when that token is a number, so pressing 1 then 2
                // gives one token "12" rather than two.
                if (expression.isNotEmpty() && expression[expression.size - 1].isDigit) {
                    val last = expression[expression.size - 1]
                    last.entityName += d.entityName
                    expression[expression.size - 1].showEntityName = expression[expression.size - 1].entityName
                } else {
                    var s = d.entityName
                    // A "-" at the very start, or right after "(", is taken as a sign. The minus
                    // token is removed and the digit starts a signed number: tokens ["(", "-"]
                    // plus 5 become ["(", "-5"].
                    val isNegative =
                        expression.isNotEmpty() && expression[expression.size - 1].entityName == "-"
                                && (expression.size == 1 || expression[expression.size - 2].entityName == "(")
                    if (isNegative) {
                        s = "-$s"
                    }
                    if (isNegative)
                        expression.removeAt(expression.size - 1)
                    expression.add(OperationNumBean(ArrayList(), s, true, s))
                }
            }
            // Digit keys also reach this when and fall to the else branch, which adds nothing for
            // them since they were handled above.
            when (d.entityName) {
                "=" -> {
                    // Clears the tokens first, so the next key starts a new expression. tvResult
                    // holds the watcher's preview, which is empty whenever the last evaluation
                    // gave no result; in that case the error text is used instead.
                    resultShown = true
                    expression.clear()
                    parenIndex = -1
                    if (mViewDataBinding.tvResult.text.isEmpty()) {
                        mViewDataBinding.tvResult.setText("错误")
                    }
                    // This setText fires the watcher with resultShown true, which clears tvResult
                    // and resets the flag; tvResult is cleared once more right after.
                    mViewDataBinding.etExpression.setText(
                        "${mViewDataBinding.etExpression.text}=${mViewDataBinding.tvResult.text}"
                    )
                    mViewDataBinding.tvResult.setText("")
                    // Built now but attached to llHistory only on the next key press; the text
                    // size is 8sp converted to pixels.
                    val tempView = TextView(this.context)
                    tempView.gravity = Gravity.END
                    tempView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP,
                            8f,
                            resources.displayMetrics
                        )
                    )
                    tempView.setTextColor(Color.parseColor("#6E6E6E"))

                    tempView.text = mViewDataBinding.etExpression.text.toString()
                    historyViews.add(tempView)
                    // Returning skips the redraw at the end, which would overwrite the
                    // "expression=result" text with the now empty token list.
                    return@setOnViewClickListener
                }

                "()" -> {
                    // Opens a pair with a placeholder between the brackets; later keys fill the
                    // placeholder through the slot handling further down.
                    val openNumBean = OperationNumBean(ArrayList(), "(", false)
                    val placeBean = OperationNumBean(ArrayList(), placeholder, false)
                    val closeNumBean = OperationNumBean(ArrayList(), ")", false)

                    // 添加三个元素
                    expression.add(openNumBean)
                    expression.add(placeBean)
                    expression.add(closeNumBean)

                    // 记录占位符位置（倒数第二个元素）
                    parenIndex = expression.size - 2
                    parenPending = true

                    if (expression.size < 3) {
                        // 不足三个元素，无法完成括号替换
                    } else {
                        // The text between the last open bracket and the last close bracket gets a
                        // background highlight. The positions are found from the last occurrence
                        // of each bracket bean's showEntityName in the text joined from the beans'
                        // string forms.
                        val closeBracketBean = expression[expression.size - 1]
                        val openBracketBean = expression[expression.size - 3]
                        var tempS = ""
                        for (element in expression) {
                            tempS += element
                        }
                        val ss = SpannableString(tempS)
                        val startIndex = ss.lastIndexOf(openBracketBean.showEntityName)+1
                        val endIndex = ss.lastIndexOf(closeBracketBean.showEntityName)
                        val colorBackgroundSpan = BackgroundColorSpan(Color.parseColor("#B3CDFF"))
                        ss.setSpan(colorBackgroundSpan,startIndex,endIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        mViewDataBinding.etExpression.setText(ss)
                    }

                    // Returns before the common redraw, so the highlighted SpannableString is not
                    // replaced by plain text.
                    return@setOnViewClickListener
                }

                "c" -> {
                    // 清除所有操作
                    expression.clear()
                    // With no tokens the redraw writes empty text, which the watcher treats as
                    // blank and answers by clearing the result.
                    parenIndex = -1
                }

                "d" -> {
                    // 回退一个字符
                    if (expression.isEmpty().not()) {
                        // This removes a whole token, so a merged number such as "12" goes in one
                        // press. With a slot open that token is its ")", so the slot ends too.
                        expression.removeAt(expression.size - 1)
                    }
                    // Reset on every backspace press, including when the list was already empty.
                    parenIndex = -1
                }

                else -> {
                    // Operators, functions and brackets are appended as tokens of their own and
                    // are never merged.
                    if (d.isDigit.not()) {
                        expression.add(d)
                    }
                }
            }
            // The new key has just been appended at the end of the list. When a slot is open, the
            // key is moved into that slot here.
            if (d.entityName != "=") {
                if (d.entityName != "()") {
                    // 替换占位符逻辑
                    if (parenIndex != -1 && expression.size > parenIndex) {
                        val placeholderBean = expression[parenIndex]
                        // An empty slot takes over the new token's fields and the appended token
                        // is dropped, so [(, slot, )] plus 7 becomes [(, 7, )].
                        if (placeholderBean.entityName == placeholder) {
                            placeholderBean.entityName = expression[expression.size - 1].entityName
                            placeholderBean.showEntityName = expression[expression.size - 1].showEntityName
                            placeholderBean.isDigit = expression[expression.size - 1].isDigit
                            expression.removeAt(expression.size - 1)
                        } else {
                            val lastBean = expression[expression.size - 1]
                            val insertItem = OperationNumBean(ArrayList(), lastBean.entityName, lastBean.isDigit, lastBean.showEntityName)
                            // A digit after a number in the slot merges into it, so 7 then 8 gives
                            // 78. Any other token is inserted after the slot and parenIndex moves
                            // onto it: [(, 78, )] plus + becomes [(, 78, +, )] with parenIndex on
                            // "+".
                            if (placeholderBean.isDigit && insertItem.isDigit) {
                                placeholderBean.entityName += insertItem.entityName
                                placeholderBean.showEntityName = placeholderBean.entityName
                            } else {
                                expression.add(parenIndex + 1, insertItem)
                                parenIndex += 1 // 调整占位符位置
                            }
                            // Drops the appended token that was just merged or copied into the
                            // slot.
                            expression.remove(lastBean)
                        }
                    }
                }
                // Joins each token's string form into the field text; this setText triggers the
                // watcher, which checks and evaluates the tokens.
                var tempS = ""
                for (element in expression) {
                    tempS += element
                }
                Log.d("Calc", "updateShowUI: $tempS")
                mViewDataBinding.etExpression.setText(tempS)
            }
        }
        index = 0
        // Four columns of keys, filled from KeyboardDefinitions.buildKeyList.
        mViewDataBinding.rvKeyboard.layoutManager =
            GridLayoutManager(requireContext(), 4)
        mViewDataBinding.rvKeyboard.adapter = calculatorAdapter
        KeyboardDefinitions.buildKeyList().let {
            calculatorAdapter.updateList(it)
        }
        // Evaluation runs here rather than in the click handler, so every change of the field text
        // refreshes the result preview.
        mViewDataBinding.etExpression.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Evaluates only when the field has text and was not just written by "=";
                // otherwise it falls through to clear the preview and the flag.
                if (!mViewDataBinding.etExpression.text.toString()
                        .isBlank() && !resultShown
                ) {
                    // None or one token gives no preview. With two or more, each token is checked
                    // against its neighbours, and evaluation runs only if none fails.
                    val legalExpressList = if (expression.isNotEmpty() && expression.size != 1) {
                        var tempIsLegal = true
                        for ((iIndex, d) in expression.withIndex()) {
                            // Neighbours are null at the ends of the list, and each rule below
                            // decides what a missing neighbour means.
                            val preOperation = if (iIndex - 1 in expression.indices) {
                                expression[iIndex - 1]
                            } else {
                                null
                            }
                            val nextOperation = if (iIndex + 1 in expression.indices) {
                                expression[iIndex + 1]
                            } else {
                                null
                            }
                            var isLegal = true
                            if (d.isDigit) {
                                // A number may not begin or end with ".", and a leading 0 is
                                // allowed only alone or before ".": "0" and "0.5" pass, "05"
                                // fails.
                                if (d.entityName.endsWith(".") || d.entityName.startsWith(".")) {
                                    isLegal = false
                                    Log.d("Calc", "checkLegalExpressList:1 数字不合法${d.entityName}")
                                } else if (d.entityName.startsWith("0") && d.entityName.length != 1) {
                                    if (d.entityName[1] == '.') {
                                        if (d.entityName.length==2) {
                                            isLegal = false
                                            Log.d("Calc", "checkLegalExpressList:3 数字字符不合法:${d.entityName}")
                                        }
                                    } else {
                                        isLegal = false
                                        Log.d("Calc", "checkLegalExpressList:2 数字字符不合法:${d.entityName}")
                                    }
                                }
                                // A number must come after an entry of operatorsAndFunctions and
                                // be followed by an entry of symbolKeys or "√n".
                                if (isLegal && preOperation != null) {
                                    if (!KeyboardDefinitions.operatorsAndFunctions.contains(preOperation.entityName)) {
                                        isLegal = false
                                        Log.d("Calc","checkLegalExpressList:4 数字前一位不合法${d.entityName}：${preOperation.entityName}")
                                    }
                                }
                                if (isLegal && nextOperation != null) {
                                    if (KeyboardDefinitions.symbolKeys.contains(nextOperation.entityName) || "√n" == nextOperation.entityName) {

                                    } else {
                                        isLegal = false
                                        Log.d("Calc","checkLegalExpressList:5 数字后一位不合法${d.entityName}：${nextOperation.entityName}")
                                    }
                                }
                            } else {
                                // Tokens matched by none of these branches stay legal.
                                when (d.entityName) {
                                    "(" -> {
                                        // "(" may not be last or come after a number or postfix
                                        // key. It must be followed by a number, ")" or a function
                                        // key.
                                        if (nextOperation == null) {
                                            isLegal = false
                                            Log.d("Calc","checkLegalExpressList:9 (结尾异常")
                                        } else if (preOperation != null && preOperation.isDigit) {
                                            isLegal = false
                                            Log.d("Calc", "checkLegalExpressList:6 (字符前一个为数字${preOperation.entityName}")
                                        } else if (preOperation != null && KeyboardDefinitions.postfixKeys.contains(preOperation.entityName)) {
                                            isLegal = false
                                            Log.d("Calc", "checkLegalExpressList:7 (字符前一个为${preOperation.entityName}")
                                        } else if (!nextOperation.isDigit && nextOperation.entityName != ")"
                                            && !KeyboardDefinitions.functionKeys.contains(nextOperation.entityName)
                                        ) {
                                            isLegal = false
                                            Log.d("Calc", "checkLegalExpressList:8 (字符前一个为${nextOperation.entityName}")
                                        }
                                    }
                                    ")" -> {
                                        // ")" must come after a number or a postfix key. Anything
                                        // after it must be ")" or an entry of operators, never a
                                        // number.
                                        if (preOperation == null) {
                                            isLegal = false
                                            Log.d("Calc","checkLegalExpressList:9 (结尾异常")
                                        } else if (!preOperation.isDigit
                                            && !KeyboardDefinitions.postfixKeys.contains(preOperation.entityName)
                                        ) {
                                            isLegal = false
                                            Log.d("Calc", "checkLegalExpressList:7 (字符前一个为${preOperation.entityName}")
                                        } else if (nextOperation != null) {
                                            if (nextOperation.isDigit) {
                                                isLegal = false
                                            } else if (nextOperation.entityName != ")") {
                                                if (!KeyboardDefinitions.operators.contains(nextOperation.entityName)) {
                                                    isLegal = false
                                                    Log.d("Calc", "checkLegalExpressList:8 (字符前一个为${nextOperation.entityName}")
                                                }
                                            }
                                        }
                                    }
                                    "+", "-", "x", "÷" -> {
                                        // Binary operators need both neighbours: a number or
                                        // postfix key on the left, and a number or function key on
                                        // the right. So "3+" gives no preview until the next
                                        // operand is typed.
                                        if (nextOperation == null || preOperation == null) {
                                            isLegal = false
                                        } else if (!preOperation.isDigit
                                            && !KeyboardDefinitions.postfixKeys.contains(preOperation.entityName)
                                        ) {
                                            isLegal = false
                                        } else if (!nextOperation.isDigit
                                            && !KeyboardDefinitions.functionKeys.contains(nextOperation.entityName)
                                        ) {
                                            isLegal = false
                                        }
                                    }

                                    "lg", "ln", "√", "cos", "sin", "tan", "acos", "asin", "atan" -> {
                                        // Prefix functions need a following token and may not come
                                        // after a number or postfix key; the token after them must
                                        // be a number or a function key.
                                        if (nextOperation == null) {
                                            isLegal = false
                                            Log.d("Calc","checkLegalExpressList:9 (结尾异常")
                                        } else if (preOperation != null && (preOperation.isDigit
                                                    || KeyboardDefinitions.postfixKeys.contains(preOperation.entityName))
                                        ) {
                                            isLegal = false
                                        } else if (!nextOperation.isDigit
                                            && !KeyboardDefinitions.functionKeys.contains(nextOperation.entityName)
                                        ) {
                                            isLegal = false
                                        }
                                    }

                                    "√n" -> {
                                        // "√n" sits between a number on the left and a number or
                                        // function key on the right.
                                        if (preOperation==null || nextOperation == null) {
                                            isLegal = false
                                            Log.d("Calc","checkLegalExpressList:9 (结尾异常")
                                        } else if (!preOperation.isDigit) {
                                            isLegal = false
                                        } else if (!nextOperation.isDigit
                                            && !KeyboardDefinitions.functionKeys.contains(nextOperation.entityName)
                                        ) {
                                            isLegal = false
                                        }
                                    }

                                    "pf_n" -> {
                                        // "pf_n" comes after a number or postfix key and may be
                                        // followed only by a number or by nothing.
                                        if (preOperation==null) {
                                            isLegal = false
                                        } else if (!preOperation.isDigit
                                            && !KeyboardDefinitions.postfixKeys.contains(preOperation.entityName)
                                        ) {
                                            isLegal = false
                                        } else if (nextOperation != null && !nextOperation.isDigit) {
                                            isLegal = false
                                        }
                                    }

                                    "%", "x!", "1/x", "pf_2", "pf_3" -> {
                                        // Postfix keys come after a number or postfix key. A
                                        // following token, if there is one, must be a non-number
                                        // listed in symbolKeys.
                                        if (preOperation == null) {
                                            isLegal = false
                                        } else if (!preOperation.isDigit
                                            && !KeyboardDefinitions.postfixKeys.contains(preOperation.entityName)
                                        ) {
                                            isLegal = false
                                        } else if (nextOperation != null && (nextOperation.isDigit
                                                    || !KeyboardDefinitions.symbolKeys.contains(nextOperation.entityName))
                                        ) {
                                            isLegal = false
                                        }
                                    }
                                }
                            }
                            // The first failing token ends the scan, and tempIsLegal keeps the
                            // outcome.
                            if (isLegal.not()) {
                                    tempIsLegal = isLegal
                                    break
                            }
                        }
                        if (tempIsLegal) {
                            // Gives one bean holding the trimmed result, or an empty list when
                            // evaluation fails.
                            calculateExpression()
                        } else {
                            emptyList()
                        }
                    } else {
                        emptyList()
                    }
                    // An empty list leaves the preview blank rather than showing an error; the
                    // error text appears only when "=" is pressed.
                    if (legalExpressList.isEmpty()) {
                        mViewDataBinding.tvResult.setText("")
                    } else {
                        mViewDataBinding.tvResult.setText(
                            legalExpressList[0].entityName
                        )
                    }
                    return
                }
                // Reached for blank text or right after "="; resetting the flag lets the next edit
                // be evaluated again.
                mViewDataBinding.tvResult.setText("")
                resultShown = false
            }

        })
        mViewDataBinding.etExpression.setOnClickListener(
            HomeCursorClickListener(this)
        )
    }

    /**
     * Fields reused across calls and cleared at the start of each evaluation; operatorStack serves
     * the postfix conversion and operandStack the reduction.
     */
    private val operatorStack = Stack<OperationNumBean>() // 操作符栈
    private val operandStack = Stack<OperationNumBean>() // 操作数栈

    /**
     * Works in two passes: tokens are rewritten into postfix order in result, then result is
     * reduced on operandStack. For 2 + 3 x 4, when isHighPriority ranks x above +, the postfix is
     * 2 3 4 x +, so the product is applied before the addition.
     */
    private fun calculateExpression(): List<OperationNumBean> {
        if (expression.isEmpty()) return emptyList()
        operatorStack.clear()
        operandStack.clear()
        val result = mutableListOf<OperationNumBean>()
        var isLegal = true
        for (d in expression) {
            if (d.isDigit) {
                // A copy, so evaluating leaves the typed token as it is.
                result.add(OperationNumBean(ArrayList(), d.entityName, true, d.showEntityName))
            } else {
                // Operators that canPushOperator accepts wait on the stack, while numbers go
                // straight to the output.
                if (canPushOperator(d)) {
                    operatorStack.push(d)
                } else {
                    // ")" moves operators to the output until its "(" is found and discarded.
                    // Reaching an empty stack first means an unmatched ")", which fails the whole
                    // evaluation.
                    if (")" == d.entityName) {
                        while (true) {
                            if (operatorStack.isEmpty()) {
                                isLegal = false
                                break
                            }
                            if ("(" == operatorStack.peek().entityName) {
                                operatorStack.pop()
                                break
                            }
                            result.add(operatorStack.pop())
                        }
                        if (!isLegal) {
                            break
                        }
                    } else {
                        // canPushOperator returned false for a non-bracket, so the stack is
                        // non-empty with a top other than "(" and this pop has a value. Further
                        // tops are moved out until the stack is empty or d can be pushed.
                        result.add(operatorStack.pop())
                        while (true) {
                            if (operatorStack.isEmpty()) {
                                operatorStack.push(d)
                                break
                            }
                            if (canPushOperator(d)) {
                                operatorStack.push(d)
                                break
                            } else {
                                result.add(operatorStack.pop())
                            }
                        }
                    }
                }
            }
        }
        if (!isLegal) {
            Log.d("TAG", "isLegalExpression: ")
            return emptyList()
        }
        // Remaining operators go out in stack order. An unmatched "(" matches no case in the
        // reduction and is passed over there.
        while (operatorStack.isNotEmpty()) {
            result.add(operatorStack.pop())
        }
        // Each number is pushed as an operand. Each operator pops its operands, right-hand one
        // first, and pushes the bean its arithmetic method returns.
        for (d in result) {
            if (d.isDigit.not()) {
                when (d.entityName) {
                    "%" -> {
                        // Unary: the operand goes through divided with a bean holding 100, and the
                        // new bean keeps the operand's showEntityName.
                        if (operandStack.size < 1) {
                            isLegal = false
                            break // 无效表达式
                        }
                        val operand1 = operandStack.pop()
                        operandStack.push(
                            OperationNumBean(
                                ArrayList(),
                                operand1.divided(OperationNumBean(ArrayList(), "100", true)).entityName,
                                true,
                                operand1.showEntityName
                            )
                        )
                    }

                    "+", "-", "x", "÷", "x^y" -> {
                        if (operandStack.size < 2) {
                            isLegal = false
                            break // 无效表达式
                        }
                        // operand2 is the right-hand side because it was pushed last, so the
                        // postfix 8 2 ÷ calls divided on 8 with 2.
                        val operand2 = operandStack.pop()
                        val operand1 = operandStack.pop()
                        operandStack.push(
                            when (d.entityName) {
                                "+" -> operand1.plus(operand2)
                                "-" -> operand1.sub(operand2)
                                "x" -> operand1.mul(operand2)
                                "÷" -> operand1.divided(operand2)
                                "x^y" -> operand1.pow(operand2)
                                else -> operand1.sqrtN(operand2)
                            }
                        )
                    }

                    "√n" -> {
                        if (operandStack.size < 2) {
                            isLegal = false
                            break // 无效表达式
                        }
                        val operand2 = operandStack.pop()
                        val operand1 = operandStack.pop()
                        // The left operand's sqrtN is called with the right operand.
                        operandStack.push(operand1.sqrtN(operand2))
                    }

                    "lg", "ln", "x!", "√", "1/x", "cos", "log", "sin", "tan", "acos", "asin",
                    "atan" -> {
                        if (operandStack.size < 1) {
                            isLegal = false
                            break // 无效表达式
                        }
                        val operand1 = operandStack.pop()
                        // "1/x" of zero yields null before reciprocal is called; like any null
                        // result, this fails the evaluation.
                        val calculateSingle = when (d.entityName) {
                            "lg" -> operand1.lg()
                            "ln" -> operand1.ln()
                            "x!" -> operand1.factorial()
                            "√" -> operand1.sqrt()
                            "1/x" -> if (operand1.entityName.toDouble() == 0.0) null
                            else operand1.reciprocal()

                            "cos" -> operand1.cos()
                            "log" -> operand1.log()
                            "sin" -> operand1.sin()
                            "tan" -> operand1.tan()
                            "acos" -> operand1.acos()
                            "asin" -> operand1.asin()
                            else -> operand1.atan()
                        }
                        if (calculateSingle != null) {
                            operandStack.push(calculateSingle)
                        } else {
                            isLegal = false
                            break // 无效表达式
                        }
                    }

                    "pf_2", "pf_3" -> {
                        if (operandStack.size < 1) {
                            isLegal = false
                            break // 无效表达式
                        }
                        val operand1 = operandStack.pop()
                        operandStack.push(
                            operand1.pf((d.entityName.last().code - 48).toDouble())
                        )
                    }

                    "pf_n" -> {
                        if (operandStack.size < 2) {
                            isLegal = false
                            break // 无效表达式
                        }
                        // The right operand's text is parsed as a Double and passed to pf on the
                        // left operand.
                        val operand2 = operandStack.pop()
                        val operand1 = operandStack.pop()
                        operandStack.push(
                            operand1.pf(operand2.entityName.toDouble())
                        )
                    }
                }
            } else {
                // 为了避免e这种特殊数字的直接相加及输出，预计算结果
                if (d.entityName.contains("π")) {
                    // d is the copy made in the first pass, so rewriting its entityName changes
                    // only this evaluation. For "1.5π", the part before the point gives 1 and the
                    // fraction adds 5/10, so 1.5 times π is about 4.712.
                    if (d.entityName.contains(".")) {
                        // 小数
                        val decimalPointIndex = d.entityName.indexOf('.')
                        var value = 0.0
                        for (i in 0 until decimalPointIndex) {
                            if (d.entityName[i] == 'π' || d.entityName[i] == '-') continue
                            value = d.entityName[i].toString().toInt().toDouble()
                        }

                        for (i in decimalPointIndex + 1 until d.entityName.length) {
                            if (d.entityName[i] == 'π') continue
                            val f = d.entityName[i].toString().toInt()
                            value += f / 10.0.pow((i - decimalPointIndex).toDouble())
                        }
                        d.entityName = ((if (d.entityName.startsWith("-")) -value else value) * Math.PI).toString()
                    } else {
                        // 整数
                        var result = 1.0
                        for (i in d.entityName.indices) {
                            // Each character is one factor: π, -1 for a sign, or the digit's
                            // value, so "-π" gives -π.
                            val f = if (d.entityName[i] == 'π') Math.PI else if (d.entityName[i] == '-') -1.0 else d.entityName[i].toString().toInt().toDouble()
                            result *= f
                        }
                        // For example, "2π" becomes 2 × π, about 6.283, and "π" alone becomes π.
                        d.entityName = result.toString()
                    }
                }
                if (d.entityName.contains("e")) {
                    // Same parsing as for π but with Math.E: "2e" gives 2 × e, about 5.437.
                    if (d.entityName.contains(".")) {
                        // 小数
                        val decimalPointIndex = d.entityName.indexOf('.')
                        var value = 0.0
                        for (i in 0 until decimalPointIndex) {
                            if (d.entityName[i] == 'e' || d.entityName[i] == '-') continue
                            value = d.entityName[i].toString().toInt().toDouble()
                        }

                        for (i in decimalPointIndex + 1 until d.entityName.length) {
                            if (d.entityName[i] == 'e') continue
                            val f = d.entityName[i].toString().toInt()
                            value += f / 10.0.pow((i - decimalPointIndex).toDouble())
                        }
                        d.entityName = ((if (d.entityName.startsWith("-")) -value else value) * Math.E).toString()
                    } else {
                        // 整数
                        var result = 1.0
                        for (i in d.entityName.indices) {
                            val f = if (d.entityName[i] == 'e') Math.E else if (d.entityName[i] == '-') -1.0 else d.entityName[i]
                                .toString().toInt().toDouble()
                            result *= f
                        }
                        d.entityName = result.toString()
                    }
                }
                // The number, rewritten or not, becomes an operand.
                operandStack.push(d)
            }
        }
        // Success needs no failed step and exactly one operand left; two leftover numbers, or
        // none, give an empty list.
        if (isLegal && operandStack.size == 1) {
            val operationNumBean = operandStack.pop()
            // 去除结果的小数点后无意义的零
            var s1 = operationNumBean.entityName
            // Trailing zeros after the point are cut, and the point too when nothing follows it:
            // "6.0" becomes "6", "2.50" becomes "2.5", and text without "." is kept as it is.
            val decimalPointIndex = s1.indexOf(".")
            if (decimalPointIndex != -1) {
                // 找到小数点，开始去除末尾的零
                var lastNonZeroIndex = s1.length - 1
                while (lastNonZeroIndex > decimalPointIndex && s1[lastNonZeroIndex] == '0') {
                    lastNonZeroIndex--
                }
                // 如果小数点后所有字符都是零，则去除小数点
                if (lastNonZeroIndex == decimalPointIndex) {
                    s1 = s1.substring(0, lastNonZeroIndex)
                } else {
                    s1 = s1.substring(0, lastNonZeroIndex + 1)
                }
                operationNumBean.entityName = s1
            }
            // result is reused as the return list, now holding only the final operand.
            result.clear()
            result.add(operationNumBean)
        } else {
            result.clear()
        }
        return result
    }

    /**
     * ")" never waits on the stack, and "(" always does. Any other operator is pushed onto an
     * empty stack or onto "(", and otherwise only when isHighPriority ranks it above the current
     * top.
     */
    fun canPushOperator(d: OperationNumBean): Boolean {
        return when {
            d.entityName == ")" -> false
            d.entityName == "(" -> true
            operatorStack.isEmpty() || operatorStack.peek().entityName == "(" -> true
            d.isHighPriority(operatorStack.peek()) -> true
            else -> false
        }
    }

    override fun initData() {

    }

    /**
     * Null until setCursorVisible is first given a value; initView sets it to false before any key
     * press.
     */
    private var cursorVisible: Boolean? = null

    fun getCursorVisible() = cursorVisible

    /**
     * A null argument is ignored, leaving both the field and the stored value unchanged; each key
     * press hides the cursor again.
     */
    fun setCursorVisible(cursorVisible: Boolean?) {
        if (cursorVisible != null) {
            this.cursorVisible = cursorVisible
            mViewDataBinding.etExpression.isCursorVisible = cursorVisible
        }
    }

    /**
     * Runs on the main thread for any String posted to the default EventBus while the fragment is
     * registered; the body is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(showAd: String) {
        // todo 广告出现回调
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_calculator

    override fun getLoadType(): Int = 1

    /**
     * Returns the instance that provideViewModel gives for HomeViewModel, typed as BaseViewModel.
     */
    override fun createViewModel(): BaseViewModel = provideViewModel(HomeViewModel::class.java)

}
