package com.os.jinocustomer.interfaces

interface PlanSelectedListener {
    /**
     * Callback taking a position and a boolean flag for a selected plan.
     */
    fun planSelected(position: Int, flags: Boolean)
}
