/*
 * Wraps a single Response value in a data class that is not Serializable.
 */
package com.os.jinocustomer.Bean

data class PromoResponse(
        val response: Response
)
