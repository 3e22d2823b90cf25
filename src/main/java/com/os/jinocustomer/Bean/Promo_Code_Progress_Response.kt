/*
 * Wraps a single ResponsePromoCode value in an immutable, non-Serializable data class.
 */
package com.os.jinocustomer.Bean

data class Promo_Code_Progress_Response(
        val response: ResponsePromoCode
)
