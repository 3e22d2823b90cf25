/*
 * Wraps one VehicleType value; equality compares only that single field.
 */
package com.os.jinocustomer.Bean

data class DataVehicleType(
    val VehicleType: VehicleType
)
