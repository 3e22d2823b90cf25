/*
 * Holds one vehicle type's four string fields, which have no defaults, so every one must be
 * supplied.
 */
package com.os.jinocustomer.Bean

data class VehicleType(
    val created: String,
    val id: String,
    val name: String,
    val status: String
)
