package com.zalledex.zmjsqmf.bean

import java.io.Serializable

/**
 * A shape of the area, volume and perimeter tabs: its id (CalculateResultObserver computes by it),
 * its name, its picture and the names of the values it is computed from, in input order.
 */
class GraphData(
    val id: Int,
    val title: String,
    val detailOfPic: Int,
    val conditions: List<String>
) : Serializable
