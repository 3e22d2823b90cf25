/*
 * Holds one record of a code with its discount figures, start and end dates, per-user limit and
 * status.
 */
package com.os.jinocustomer.Bean

data class Data(
    val code: String,
    val created: String,
    val discount: String,
    val discounted_price: Double,
    val end_date: String,
    val free_wash: String,
    val id: String,
    val limit_per_user: String,
    val modified: String,
    val start_date: String,
    val status: String
)
