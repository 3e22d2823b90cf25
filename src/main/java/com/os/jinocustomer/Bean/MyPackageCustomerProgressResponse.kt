/*
 * Carries a DataPackageCustomer list with a message and Boolean status, Serializable.
 */
package com.os.jinocustomer.Bean

import java.io.Serializable

data class MyPackageCustomerProgressResponse(
        val `data`: List<DataPackageCustomer>,
        val message: String,
        val status: Boolean
): Serializable
