/*
 * Holds one vehicle model's fields as strings, each defaulting to empty so the class can be built
 * with no arguments, and is Serializable.
 */
package com.os.jinocustomer.Bean

import java.io.Serializable

data class VehicleModelBean(
    val created: String = "",
    val id: String = "",
    val make_id: String = "",
    val modified: String = "",
    val name: String = "",
    val status: String = "",
    val type: String = "",
    val vehicle_type_id: String = ""
):Serializable
