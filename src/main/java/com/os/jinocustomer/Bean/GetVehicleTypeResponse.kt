/*
 * Wraps a single ResponseVehicleType value in an immutable, non-Serializable data class.
 */
package com.os.jinocustomer.Bean

data class GetVehicleTypeResponse(
        val response: ResponseVehicleType
)
