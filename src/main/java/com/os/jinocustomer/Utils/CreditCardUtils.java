package com.os.jinocustomer.Utils;

/**
 * Tells the card brand from the first digits of a card number.
 */
public class CreditCardUtils {

    /**
     * 1 = Visa (starts with 4), 2 = MasterCard (51-55 or 2221-2720), 0 = any other or too short.
     * Characters other than digits (spaces, dashes) are ignored.
     */
    public static int getCardType(String cardNumber) {
        if (cardNumber == null) {
            return 0;
        }
        String digits = cardNumber.replaceAll("\\D", "");
        if (digits.startsWith("4")) {
            return 1;
        }
        if (digits.length() >= 2) {
            int two = Integer.parseInt(digits.substring(0, 2));
            if (two >= 51 && two <= 55) {
                return 2;
            }
        }
        if (digits.length() >= 4) {
            int four = Integer.parseInt(digits.substring(0, 4));
            if (four >= 2221 && four <= 2720) {
                return 2;
            }
        }
        return 0;
    }
}
