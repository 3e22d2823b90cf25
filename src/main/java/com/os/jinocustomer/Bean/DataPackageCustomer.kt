/*
 * Holds one customer's package record as an immutable value that implements java.io.Serializable,
 * so the whole object, with every field, can be written out and restored.
 */
package com.os.jinocustomer.Bean

import java.io.Serializable

/**
 * Counts, costs and ids are all String, so callers must parse them before doing arithmetic; only
 * package_discount is an Int and going_to_expire a Boolean.
 */
data class DataPackageCustomer(
    val car_name: String,
    val company_id: String,
    val company_image: String,
    val company_name: String,
    val expiry_date: String,
    val going_to_expire: Boolean,
    val make_picture: String,
    val no_of_engine_left: String,
    val no_of_exterior_left: String,
    val no_of_interior_left: String,
    val package_cost: String,
    val package_discount: Int,
    val package_id: String,
    val package_name: String,
    val package_off_price: String,
    val total_no_of_engine: String,
    val total_no_of_exterior: String,
    val total_no_of_interior: String,
    val type_of_package: String,
    val type_of_vechile: String,
    val user_vehcile_id: String,
    val user_vehicle_plate_code: String,
    val user_vehicle_plate_num: String
):Serializable
