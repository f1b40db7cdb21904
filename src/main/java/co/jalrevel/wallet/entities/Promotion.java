/*
 * Serializable promotion as listed by Promotions.Data: common fields, display style, per-method
 * payment settings and a TypeData block whose filled fields vary by kind. The nested Operator and
 * Category render through toString as the operator name and the style title.
 */
package co.jalrevel.wallet.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Promotion implements Serializable {
    /**
     * Kind codes as case-sensitive Strings; several lack the TYPE_ prefix, such as DEPOSIT and
     * USER_CASHIN.
     */
    public static final String TYPE_PUBLIC_SERVICES = "BILL_PAYMENTS";
    public static final String TYPE_GAS = "GAS";
    public static final String TYPE_INSURANCE_PA = "INSURANCE_PA";
    public static final String TYPE_RECHARGE = "MOBILE_PHONE_TOPUP";
    public static final String TYPE_TRANSFER = "TRANSFER";
    public static final String TYPE_MINIAPP = "MINIAPP";
    public static final String TYPE_UTILITIES = "UTILITIES";
    public static final String ENTERPRISE_CASHIN = "ENTERPRISE_CASHIN";
    public static final String USER_CASHIN = "USER_CASHIN";
    public static final String TYPE_P2P = "P2P";
    public static final String TYPE_CASHOUT = "CASHOUT";
    public static final String TYPE_CASHIN = "CASHIN";
    public static final String TYPE_QR_READER = "QR_READER";
    public static final String DEPOSIT = "DEPOSIT";
    public static final String PYOS_LIST = "PYOS_LIST";
    public static final String INSTRUCTIONS = "INSTRUCTIONS";

    /**
     * Lowercase values, unlike the uppercase kind codes above, so a case-sensitive comparison
     * never matches one against the other.
     */
    public static final String PYOS_LIST_COOPCENTRAL = "coopcentral_pyos_list";
    public static final String PYOS_LIST_FIC = "fic_pyos_list";
    public static final String REDI_CODES_PROD = "promo-codes";
    public static final String REDI_CODES_DEV = "redeemconification_codes";
    public static final String SLUG_RECHARGE_PHONE_TP = "phonetp";

    public static final String RETIROS = "retiros";
    public static final String TYPE_OTP = "OTP";   

    public String rating;
    public String name;
    public String description;
    /**
     * int fields such as priority read 0 when never set.
     */
    public int priority;
    public String imageUrl;
    public String slug;
    public String promotionType;
    public String token;
    public String details;
    public Style style;
    public boolean favorite;
    /**
     * BigDecimal keeps the percentage exact; it stays null when absent.
     */
    public BigDecimal discountPercentage;
    public TypeData typeData;
    /**
     * Defaults to es_CO unless replaced.
     */
    public String locale = "es_CO";
    /**
     * Initialised to false so a new instance reads false rather than null; an explicit null
     * assignment still leaves it null, and unboxing would then throw.
     */
    public Boolean showInApp = false;
    public List<PaymentMethodSettings> paymentMethods;
    /**
     * Plain names, while paymentMethods carries full settings for each method.
     */
    public List<String> promotionPaymentMethods;

    public Boolean showMap = false;
    public int zoomDelayInSeconds;
    public int maxPoisToShow;

    public static class PhoneNumber implements Serializable {
        public String errorMessage;
        public String android;
    }

    public static class PromDataValidators implements Serializable {
        public PhoneNumber phoneNumber;
    }

    /**
     * Any field may be left unset: objects stay null, while amount, billsCount and the booleans
     * read 0 or false.
     */
    public static class TypeData implements Serializable {

        public String instructionsHtml;

        public String topupTargetLabel;
        /**
         * Full Operator objects, whereas Category.serviceProviders holds only strings.
         */
        public ArrayList<Operator> serviceProviders;
        public double amount;
        public ArrayList<Category> categories;
        public List<String> pyosChildren;
        public boolean showMapButtonInPyoS = false;
        public String pyosListTitle;
        public String conditionsUrl;
        public String agreementNumber;
        public String destPhoneNumber;
        public String miniappId;
        public PromDataValidators promDataValidators;
        public String entryUrl;
        public String requiredPaymentMethod;
        public ArrayList<AllowedP2pPaymentMethod> allowedP2pPaymentMethodTypes;
        public int billsCount;
    }

    public static class Operator implements Serializable {
        public String id;
        public String name;
        public String iconUrl;
        public boolean allowsWireTransfer;
        public boolean isQueriable;
        public String ean13BillerCode;
        public boolean isScannable;
        public boolean costlsEditable;
        public String cashoutFeeDescription;

        /**
         * Returns the name, so string rendering shows just that; a null name gives null.
         */
        @Override
        public String toString() {
            return name;
        }
    }

    public static class Category implements Serializable {
        public String id;
        public Style style;
        public ArrayList<String> serviceProviders;

        /**
         * Reads style.getTitle(), so style must be non-null or this throws NullPointerException.
         */
        @Override
        public String toString() {
            return style.getTitle();
        }
    }

    /**
     * fee is a String, so any arithmetic on it needs parsing first.
     */
    public static class PaymentMethodSettings implements Serializable {
        public String name;
        public String fee;
        public boolean unverifiedAllowed;
        public boolean allowsBonificationUse;
    }

    public static class AllowedP2pPaymentMethod implements Serializable {
        public String originPaymentMethod;
        public String destinationPaymentMethod;
    }
}
