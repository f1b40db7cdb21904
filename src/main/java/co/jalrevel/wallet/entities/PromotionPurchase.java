package co.jalrevel.wallet.entities;

import android.content.Context;

import co.jalrevel.wallet.R;

import java.io.Serializable;
import java.math.BigDecimal;

public class PromotionPurchase implements Serializable {

    /**
     * Values that transactionStatus can hold.
     */
    public static final String PAID = "paid";
    public static final String REFUND_REQUIRED = "refund_required";
    public static final String MERCHANT_VOIDED = "merchant_voided";
    public static final String REVERTED = "reverted";

    /**
     * Charge and delivery status values, written as lowercase strings.
     */
    public static final String CHARGE_PENDING = "charge_pending";
    public static final String CHARGE_SUCCESS = "charge_success";
    public static final String CHARGE_FAIL = "charge_fail";
    public static final String MANUAL_REFUND_REQUIRED = "manual_refund_verification_required";
    public static final String MANUAL_CHARGE_REQUIRED = "manual_charge_verification_required";
    public static final String MANUAL_DELIVERY_REQUIRED = "manual_delivery_validation_required";
    public static final String DELIVERED = "delivered";
    public static final String FAILED = "failed";
    public static final String PENDING = "pending";
    public static final String CREDIT = "CREDIT";
    public static final String DEBIT = "DEBIT";
    public static final String FIC_YIELD = "FIC-YIELD";
    public static final String GMF = "GMF";

    public String promotionPurchaseToken;
    public BigDecimal amount;
    /**
     * Private so that reads go through the getter, which turns null into zero.
     */
    private BigDecimal costPaidWithBonifications;  //Amount the customer paid using a bonification to complete the transaction
    public BigDecimal cost;
    public BigDecimal costPaidWithPaymentMethod;  //Amount the customer paid using a payment method credit card or bank account
    public String description;
    public String companyName;
    public String status;
    public String createdAt;
    public String nit;
    public String cus;
    public String bank;
    public String transactionStatus;    //merchant_voided, reverted, pending, paid, etc..
    public String purchaseResultMessage;
    public PromotionData promotionPurchaseData;
    public String suggestPsePaymentMethodMessage;
    public Promotion promotion;
    //Indicates if the payment was a DEBIT or CREDIT
    public String direction;
    public String ficTxType;
    public String ficTxName;
    public String ficTxIcon;
    public CreditDetails creditDetails;
    public CreditCardTransactionData creditCardTransaction;
    public Account paymentAccount;

    @Override
    public String toString() {
        return "PromotionPurchase{" +
                "amount='" + amount + '\'' +
                ", id='" + promotionPurchaseToken + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    /**
     * Returns the first nine characters upper-cased, e.g. "abcdefghijk" gives "ABCDEFGHI". A token
     * shorter than nine characters is returned whole, upper-cased.
     */
    public String shortTxNumber(){
        try {
            return this.promotionPurchaseToken.substring(0, 9).toUpperCase();
        } catch (IndexOutOfBoundsException e){
            return this.promotionPurchaseToken.toUpperCase();
        }
    }

    /**
     * Never returns null, so the result can go straight into BigDecimal arithmetic.
     */
    public BigDecimal getCostPaidWithBonifications(){
        return costPaidWithBonifications == null ?  BigDecimal.ZERO : costPaidWithBonifications;
    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing
     * PromotionPurchase.
     */
    public class CreditCardTransactionData implements Serializable {
        public int installments;

    }

    public class CreditDetails implements Serializable {
        public BigDecimal finalDestinationBalance;
        public String originAvatarUrl;
        public String destinationPaymentAccountName;
        public String originName;

        /**
         * Returns an empty string for a null name. The exact name "Jalrevel" is shown through the
         * balance_title string, and any other name is shown as it is.
         */
        public String destinationPaymentMethodDisplay(Context context){
            if (destinationPaymentAccountName == null)
                return "";
            // A case-sensitive match, so "jalrevel" falls through to the raw name.
            if (destinationPaymentAccountName.equals("Jalrevel"))
                return context.getString(R.string.balance_title, destinationPaymentAccountName);
            return destinationPaymentAccountName;

        }
    }
}
