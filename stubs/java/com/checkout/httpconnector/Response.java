// Stand-in for CheckoutKit's httpconnector.Response (an answer of the Checkout.com API).
package com.checkout.httpconnector;

public class Response<T> {
    public boolean hasError;
    public T model;
}
