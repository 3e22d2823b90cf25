/*
 * Holds six non-null String fields, immutable and serializable through java.io.Serializable.
 */
package com.os.jinocustomer.Bean

import java.io.Serializable

data class MakeBean(
        val created: String,
        val id: String,
        val make_logo: String,
        val modified: String,
        val name: String,
        val status: String
): Serializable
