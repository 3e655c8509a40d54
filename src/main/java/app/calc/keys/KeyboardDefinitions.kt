/*
 * Holds the calculator's fixed key vocabulary: string lists that sort key labels into operators,
 * prefix functions and postfix symbols, a priority table keyed by the same labels, and a factory
 * for the on-screen key entries. The lists overlap, so a label such as "-" belongs to several
 * groups, and a membership test gives a different answer depending on which list it checks. Only
 * buildKeyList creates new objects; every other member is shared singleton state.
 */
package app.calc.keys

import com.zalledex.zmjsqmf.bean.OperationNumBean

/**
 * 键盘配置
 */
object KeyboardDefinitions {

    /**
     * The four binary operators. Multiplication is the letter x and division is ÷, so parsing must
     * compare against these exact strings.
     */
    val operators = listOf("+", "-", "x", "÷")

    /**
     * Keys that come before their operand. "(" is grouped here as an opening token, while ")" sits
     * in the postfix lists.
     */
    val functionKeys = listOf("(", "√n", "√", "ln", "lg", "log", "sin", "cos", "tan", "asin", "acos", "atan")

    /**
     * The binary operators plus every entry of postfixKeys, which together are the tokens that
     * follow a value.
     */
    val symbolKeys = listOf("-", "+", "÷", "x", ")", "%", "x!", "pf_2", "pf_3", "pf_n", "1/x")

    /**
     * Built once when the object is initialised: the twelve function keys, then the four
     * operators, then "pf_n". That makes pf_n the only postfix key in this list.
     */
    val operatorsAndFunctions = functionKeys + operators + "pf_n"

    val postfixKeys = listOf(")", "%", "x!", "pf_2", "pf_3", "pf_n", "1/x")

    /**
     * A higher value binds tighter: + and - are 0; x, ÷, % and 1/x are 1; trig functions are 9;
     * parentheses are 10. It is a var, so reassigning it changes priorities for every later
     * lookup. A label missing from the map makes map[key] return null.
     */
    var operatorPriorities: Map<String, Int> = mapOf(
        "+" to 0,
        "-" to 0,
        "x" to 1,
        "÷" to 1,
        "%" to 1,
        "1/x" to 1,
        "x!" to 6,
        "√" to 7,
        "√n" to 7,
        "ln" to 5,
        "lg" to 5,
        "log" to 5,
        "x^y" to 7,
        "pf_2" to 6,
        "pf_3" to 6,
        "pf_n" to 6,
        "tan" to 9,
        "cos" to 9,
        "sin" to 9,
        "atan" to 9,
        "acos" to 9,
        "asin" to 9,
        "(" to 10,
        ")" to 10,
    )

    /**
     * Parentheses appear here as the single label "()" rather than as "(" and ")".
     */
    val expressionKeys = listOf(
        "-", "+", "÷", "x", "()", "%", "x!", "√n", "√", "ln", "lg", "log", "pf_2", "pf_3", "pf_n", "sin", "cos", "tan", "asin", "acos", "atan", "1/x",
    )

    /**
     * Returns a fresh mutable list of 20 key beans on each call. The keys come in groups of four,
     * then % alone, then 0, . and =. The boolean is true only for the digit keys and ".". Those
     * entries repeat one id in positions two to six, while every other key carries six distinct
     * values.
     */
    fun buildKeyList(): MutableList<OperationNumBean> =
        mutableListOf(
            OperationNumBean(listOf(2131165718, 2131165719, 2131165720, 2131165721, 2131165722, 2131165723), "c", false),
            OperationNumBean(listOf(2131165724, 2131165725, 2131165726, 2131165727, 2131165728, 2131165729), "d", false),
            OperationNumBean(listOf(2131165712, 2131165713, 2131165714, 2131165715, 2131165716, 2131165717), "()", false),
            OperationNumBean(listOf(2131165730, 2131165731, 2131165732, 2131165733, 2131165734, 2131165735), "÷", false),

            OperationNumBean(listOf(2131165700, 2131165701, 2131165701, 2131165701, 2131165701, 2131165701), "7", true),
            OperationNumBean(listOf(2131165702, 2131165703, 2131165703, 2131165703, 2131165703, 2131165703), "8", true),
            OperationNumBean(listOf(2131165704, 2131165705, 2131165705, 2131165705, 2131165705, 2131165705), "9", true),
            OperationNumBean(listOf(2131165738, 2131165739, 2131165740, 2131165741, 2131165742, 2131165743), "x", false),

            OperationNumBean(listOf(2131165694, 2131165695, 2131165695, 2131165695, 2131165695, 2131165695), "4", true),
            OperationNumBean(listOf(2131165696, 2131165697, 2131165697, 2131165697, 2131165697, 2131165697), "5", true),
            OperationNumBean(listOf(2131165698, 2131165699, 2131165699, 2131165699, 2131165699, 2131165699), "6", true),
            OperationNumBean(listOf(2131165752, 2131165753, 2131165754, 2131165755, 2131165756, 2131165757), "-", false),

            OperationNumBean(listOf(2131165688, 2131165689, 2131165689, 2131165689, 2131165689, 2131165689), "1", true),
            OperationNumBean(listOf(2131165690, 2131165691, 2131165691, 2131165691, 2131165691, 2131165691), "2", true),
            OperationNumBean(listOf(2131165692, 2131165693, 2131165693, 2131165693, 2131165693, 2131165693), "3", true),
            OperationNumBean(listOf(2131165706, 2131165707, 2131165708, 2131165709, 2131165710, 2131165711), "+", false),

            OperationNumBean(listOf(2131165736, 2131165737, 2131165737, 2131165737, 2131165737, 2131165737), "%", false),

            OperationNumBean(listOf(2131165686, 2131165687, 2131165687, 2131165687, 2131165687, 2131165687), "0", true),
            OperationNumBean(listOf(2131165744, 2131165745, 2131165745, 2131165745, 2131165745, 2131165745), ".", true),
            OperationNumBean(listOf(2131165746, 2131165747, 2131165748, 2131165749, 2131165750, 2131165751), "=", false),
        )

}
