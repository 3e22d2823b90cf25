/*
 * Holds one city record as an immutable value that Java serialization can write.
 */
package com.os.jinocustomer.Bean

import java.io.Serializable

data class CityBean(
    val created: String,
    val id: String,
    val modified: String,
    val name: String,
    val new_country_id: String,
    val status: String,
    val vehicle_logo: String
): Serializable
