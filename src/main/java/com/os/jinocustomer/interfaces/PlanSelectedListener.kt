package com.os.jinocustomer.interfaces

interface PlanSelectedListener {
    /**
     * Callback taking a position and whether that plan is now selected.
     */
    fun planSelected(position: Int, isSelected: Boolean)
}
