/*
 * Pairs one MakeBean with a list of VehicleModelBean, implementing Serializable.
 */
package com.os.jinocustomer.Bean

import java.io.Serializable

data class MakesBean(
        val Make: MakeBean,
        val VehicleModel: List<VehicleModelBean>
):Serializable
