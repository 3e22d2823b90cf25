/*
 * Pairs city and make lists in one Serializable value object.
 */
package com.os.jinocustomer.Bean

import java.io.Serializable

data class DataBean(
    val city: List<CityBeanX>,
    val makes: List<MakesBean>
):Serializable
