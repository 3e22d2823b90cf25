/*
 * Holds six fields; all are String except created, which is typed Any.
 */
package com.os.jinocustomer.Bean

data class NewCountry(
        val created: Any,
        val currency: String,
        val id: String,
        val name: String,
        val status: String,
        val vehicle_logo: String
)
