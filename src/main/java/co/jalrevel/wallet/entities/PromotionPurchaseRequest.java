/*
 * Purchase request body tied to one payment account, starting with empty promotion data.
 */
package co.jalrevel.wallet.entities;

import java.util.UUID;

public class PromotionPurchaseRequest {

    public PaymentData paymentAccountData;
    public PromotionInfo product;
    public String paymentAccountToken;
    public String idempotencyToken;
    public PromotionData promotionData;
    public String latitude;
    public String longitude;


    //PromotionPurchaseRequest objects can only be created using this constructor
    public PromotionPurchaseRequest(Account paymentAccount) {
        // A new random UUID for each instance, so separate requests get distinct tokens, while
        // resending one object repeats its token.
        this.idempotencyToken = UUID.randomUUID().toString();
        // paymentAccount must be non-null, or this dereference throws.
        this.paymentAccountToken = paymentAccount.getToken();
        this.promotionData = new PromotionData();
    }
}
