/*
 * Promotions list response: a status plus data holding the promotions and an OTP spec.
 */
package co.jalrevel.wallet.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Promotions {

    public WalletStatusResponse status;
    public Data data;

    /**
     * Data and OTP are inner, non-static classes, so creating one directly needs an enclosing
     * Promotions instance.
     */
    public class Data {
        public ArrayList<Promotion> promotions;
        public OTP otp_spec;
    }

    public class OTP implements Serializable {
        public String iconUrl;
        public String details;
        public Style style;
        public String name;
        public List<Promotion.PaymentMethodSettings> paymentMethods;
        public List<String> promotionPaymentMethods;
    }
}
