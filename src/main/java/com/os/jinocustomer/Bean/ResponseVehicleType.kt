/*
 * Holds a response as a status flag, a message and a list of DataVehicleType.
 */
package com.os.jinocustomer.Bean

data class ResponseVehicleType(
    val `data`: List<DataVehicleType>,
    val message: String,
    val status: Boolean
)
