/*
 * Holds a response as a status flag, a message and a list of DataPromoCode under the capitalised
 * name Data.
 */
package com.os.jinocustomer.Bean

data class ResponsePromoCode(
    val Data: List<DataPromoCode>,
    val message: String,
    val status: Boolean
)
