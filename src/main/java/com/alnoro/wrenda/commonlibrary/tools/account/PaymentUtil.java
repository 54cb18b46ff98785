package com.alnoro.wrenda.commonlibrary.tools.account;

public final class PaymentUtil {
    private PaymentUtil() {
    }

    /** The Luhn check of a card number; spaces and dashes are ignored. */
    public static boolean isValidLuhnCreditCard(String number) {
        if (number == null) return false;
        String digits = number.replaceAll("[\\s-]", "");
        if (digits.length() < 12 || !digits.matches("\\d+")) return false;
        int sum = 0;
        boolean doubleIt = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (doubleIt) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }
}
