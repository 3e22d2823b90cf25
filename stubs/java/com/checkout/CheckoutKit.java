// Stand-in for Checkout.com's CheckoutKit (card tokenising). A billing service: it refuses to tokenise
// (a Response with hasError) unless a test has set acceptForTests.
package com.checkout;

import com.checkout.exceptions.CheckoutException;
import com.checkout.httpconnector.Response;
import com.checkout.models.Card;
import com.checkout.models.CardTokenResponse;

import java.io.IOException;
import java.util.UUID;

public class CheckoutKit {

    /** Only tests may set this: true makes createCardToken accept the card and return a token. */
    public static boolean acceptForTests = false;

    private final String publicKey;

    private CheckoutKit(String publicKey) {
        this.publicKey = publicKey;
    }

    public static CheckoutKit getInstance(String publicKey) throws CheckoutException {
        if (publicKey == null || publicKey.trim().isEmpty()) {
            throw new CheckoutException("Invalid public key");
        }
        return new CheckoutKit(publicKey);
    }

    public Response<CardTokenResponse> createCardToken(Card card) throws CheckoutException, IOException {
        Response<CardTokenResponse> response = new Response<>();
        if (acceptForTests) {
            response.hasError = false;
            response.model = new CardTokenResponse("card_tok_" + UUID.randomUUID().toString().replace("-", ""));
        } else {
            response.hasError = true;
        }
        return response;
    }
}
