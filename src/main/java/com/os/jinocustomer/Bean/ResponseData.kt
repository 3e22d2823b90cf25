/*
 * Holds a response as a status flag, a message and a list of DataCon.
 */
package com.os.jinocustomer.Bean

data class ResponseData(
    val `data`: List<DataCon>,
    val message: String,
    val status: Boolean
)
