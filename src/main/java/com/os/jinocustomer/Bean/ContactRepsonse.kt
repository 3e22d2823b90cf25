/*
 * Wraps one ResponseData value under the property name response.
 */
package com.os.jinocustomer.Bean

data class ContactRepsonse(
    val response: ResponseData
)
