/*
 * Wraps one MyPackageCustomerProgressResponse in an immutable data class that implements
 * Serializable.
 */
package com.os.jinocustomer.Bean

import java.io.Serializable

data class MyPackageCustomerProgress(
        val response: MyPackageCustomerProgressResponse
): Serializable
