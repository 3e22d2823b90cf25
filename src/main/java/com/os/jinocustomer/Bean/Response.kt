/*
 * Pairs a message and Boolean status with a List of Data, held in a field also named Data.
 */
package com.os.jinocustomer.Bean

data class Response(
        val Data: List<Data>,
        val message: String,
        val status: Boolean
)
