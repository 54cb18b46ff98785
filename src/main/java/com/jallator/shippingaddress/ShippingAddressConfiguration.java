package com.jallator.shippingaddress;

/**
 * Who the address book belongs to: the signed-in user's name and email (the address book's
 * defaults and the key its addresses are stored under), and whether the user is new (asked how
 * they heard of the app). Set through ShippingAddressManager.setConfiguration.
 */
public class ShippingAddressConfiguration {
    private static String userFirstName;
    private static String userLastName;
    private static String userEmail;
    private static boolean isNewUser;

    public ShippingAddressConfiguration(Builder builder) {
        userFirstName = builder.firstName;
        userLastName = builder.lastName;
        userEmail = builder.email;
    }

    public static String getUserFirstName() {
        return userFirstName;
    }

    public static String getUserLastName() {
        return userLastName;
    }

    public static String getUserEmail() {
        return userEmail;
    }

    public static boolean isNewUser() {
        return isNewUser;
    }

    public static void setIsNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public static class Builder {
        private String firstName;
        private String lastName;
        private String email;

        public Builder setUserInfo(String firstName, String lastName, String email) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.email = email;
            return this;
        }
    }
}
