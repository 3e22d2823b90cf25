// Stand-in for CheckoutKit's CardTokenResponse (the token of a tokenised card).
package com.checkout.models;

public class CardTokenResponse {
    private final String cardToken;

    public CardTokenResponse(String cardToken) {
        this.cardToken = cardToken;
    }

    public String getCardToken() { return cardToken; }
}
