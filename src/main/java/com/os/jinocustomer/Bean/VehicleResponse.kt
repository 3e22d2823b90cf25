/*
 * Wraps a single ResponseBean under the name response and is marked Serializable.
 */
package com.os.jinocustomer.Bean

import java.io.Serializable

data class VehicleResponse(
    val response: ResponseBean
):Serializable
