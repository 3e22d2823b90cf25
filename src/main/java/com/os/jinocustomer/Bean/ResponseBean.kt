/*
 * Carries one DataBean with a message and Boolean status, implementing java.io.Serializable.
 */
package com.os.jinocustomer.Bean

import java.io.Serializable

data class ResponseBean(
        val data: DataBean,
        val message: String,
        val status: Boolean
): Serializable
