/*
 * Single-method callback through which one component hands a string to another.
 */
package com.os.jinocustomer.interfaces;

public interface OnDataPass {
    public void onDataPass(String data);
}
