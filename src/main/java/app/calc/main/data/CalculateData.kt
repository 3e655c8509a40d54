/*
 * Lists the shapes the area, volume and perimeter tabs offer, each as a GraphData with id, name,
 * drawable resource and input names. The three lists are built once, when the object is first
 * accessed, and are read as they are, never changed. CalculateAdapter shows an entry's picture and
 * title.
 */
package app.calc.main.data

import com.zalledex.zmjsqmf.R
import com.zalledex.zmjsqmf.bean.GraphData

/**
 * The shapes of the area (second), volume (third) and perimeter (fourth) tabs. Ids and the order
 * of the conditions are those CalculateResultObserver reads.
 */
object CalculateData {

    /**
     * Ids run 1 to 8 and then 15, so an id is not an index. The rectangle sits at index 8 but has
     * id 15, so look shapes up by id.
     */
    val mSecondSource = listOf(
        GraphData(1, "圆形", R.drawable.pic_shape_1, listOf("半径")),
        GraphData(2, "平行四边形", R.drawable.pic_shape_2, listOf("底", "高")),
        GraphData(3, "三角形", R.drawable.pic_shape_3, listOf("底", "高")),
        GraphData(4, "梯形", R.drawable.pic_shape_4, listOf("上底", "下底", "高")),
        GraphData(5, "正多边形", R.drawable.pic_shape_5, listOf("边数", "边长")),
        GraphData(6, "扇形", R.drawable.pic_shape_6, listOf("圆心角(度)", "半径")),
        GraphData(7, "椭圆形", R.drawable.pic_shape_7, listOf("长半轴", "短半轴")),
        GraphData(8, "弓形", R.drawable.pic_shape_8, listOf("半径", "圆心角(度)", "弦长")),
        GraphData(15, "长方形", R.drawable.pic_shape_15, listOf("长", "宽")),
    )

    /**
     * Ids 9 to 14 in order. 棱锥体 takes its base area directly as the first value rather than edge
     * lengths.
     */
    val mThirdSource = listOf(
        GraphData(9, "正方体", R.drawable.pic_shape_9, listOf("棱长")),
        GraphData(10, "长方体", R.drawable.pic_shape_10, listOf("长", "宽", "高")),
        GraphData(11, "球体", R.drawable.pic_shape_11, listOf("半径")),
        GraphData(12, "圆柱体", R.drawable.pic_shape_12, listOf("底面半径", "高")),
        GraphData(13, "圆锥体", R.drawable.pic_shape_13, listOf("底面半径", "高")),
        GraphData(14, "棱锥体", R.drawable.pic_shape_14, listOf("底面积", "高")),
    )

    /**
     * Ids 16 to 21. The number of conditions runs from one to four per shape, so code reading
     * inputs must follow conditions.size and not assume a fixed count.
     */
    val mFourthSource = listOf(
        GraphData(16, "圆形周长", R.drawable.pic_shape_16, listOf("半径")),
        GraphData(17, "长方形周长", R.drawable.pic_shape_17, listOf("长", "宽")),
        GraphData(18, "三角形周长", R.drawable.pic_shape_18, listOf("边a", "边b", "边c")),
        GraphData(19, "四边形周长", R.drawable.pic_shape_19, listOf("边a", "边b", "边c", "边d")),
        GraphData(20, "正方形周长", R.drawable.pic_shape_20, listOf("边长")),
        GraphData(21, "扇形周长", R.drawable.pic_shape_21, listOf("圆心角(度)", "半径")),
    )
}
