/*
 * Wraps one city; serializing it works because CityBean is Serializable too.
 */
package com.os.jinocustomer.Bean

import java.io.Serializable

data class CityBeanX(
    val city: CityBean
): Serializable
