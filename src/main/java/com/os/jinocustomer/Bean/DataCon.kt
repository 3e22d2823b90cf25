/*
 * Pairs one Branch with one NewCountry; being a data class gives value equality and copy.
 */
package com.os.jinocustomer.Bean

data class DataCon(
    val Branch: Branch,
    val NewCountry: NewCountry
)
