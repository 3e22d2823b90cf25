// Stand-in for CheckoutKit's Card: validates the number (digits, length, Luhn), the expiry (a real,
// non-past month) and the CVV (4 digits for American Express, else 3).
package com.checkout.models;

import com.checkout.exceptions.CardException;
import com.checkout.exceptions.CardException.CardExceptionType;

import java.util.Calendar;

public class Card {
    private final String number;
    private final String name;
    private final int expiryMonth;
    private final int expiryYear;
    private final String cvv;

    public Card(String number, String name, String expiryMonth, String expiryYear, String cvv) throws CardException {
        String digits = number == null ? "" : number.replaceAll("[\\s-]", "");
        if (!digits.matches("\\d{12,19}") || !luhn(digits)) {
            throw new CardException(CardExceptionType.INVALID_NUMBER);
        }
        int month;
        int year;
        try {
            month = Integer.parseInt(expiryMonth.trim());
            year = Integer.parseInt(expiryYear.trim());
        } catch (RuntimeException e) {
            throw new CardException(CardExceptionType.INVALID_EXPIRY_DATE);
        }
        if (year < 100) {
            year += 2000;
        }
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        if (month < 1 || month > 12 || year < thisYear || (year == thisYear && month < thisMonth)) {
            throw new CardException(CardExceptionType.INVALID_EXPIRY_DATE);
        }
        boolean amex = digits.startsWith("34") || digits.startsWith("37");
        if (cvv == null || !cvv.trim().matches(amex ? "\\d{4}" : "\\d{3}")) {
            throw new CardException(CardExceptionType.INVALID_CVV);
        }
        this.number = digits;
        this.name = name;
        this.expiryMonth = month;
        this.expiryYear = year;
        this.cvv = cvv.trim();
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        boolean twice = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }
}
