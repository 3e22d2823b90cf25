/*
 * Promo code summary: only bookings_done is numeric, every other field is a String.
 */
package com.os.jinocustomer.Bean

data class DataPromoCode(
    val bookings_done: Int,
    val discount_avail: String,
    val user_discount: String,
    val promo_code: String,
    val total_count: String
)
