/*
 * Holds one branch record as an immutable value.
 */
package com.os.jinocustomer.Bean

/**
 * Each field, even coordinates and times, is a non-null String that callers must parse.
 */
data class Branch(
    val created: String,
    val drivers: String,
    val end_time: String,
    val id: String,
    val latitude: String,
    val longitude: String,
    val mobile: String,
    val modified: String,
    val name: String,
    val new_country_id: String,
    val operating_hours: String,
    val radius: String,
    val start_time: String,
    val status: String,
    val stop_order: String,
    val zone_id: String
)
