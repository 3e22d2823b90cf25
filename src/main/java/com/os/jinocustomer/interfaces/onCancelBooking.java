/*
 * Single-method callback that delivers a Boolean status to its implementer.
 */
package com.os.jinocustomer.interfaces;

public interface onCancelBooking {
    void Update(Boolean status);
}
