/*
 * Serializable product and receiver details for a purchase; amounts and limits are Strings, and
 * receiverPromotion nests a whole Promotion.
 */
package co.jalrevel.wallet.entities;

import java.io.Serializable;

public class PromotionInfo implements Serializable {
    public String description;
    public String avatar;
    public String fullName;
    public String phoneNumber;
    public String reference;
    public String thumbnailUrl;
    public String imageUrl;
    public String value;
    public String productId;
    public String productName;
    public String minValue;
    public String maxValue;
    public int quantity;
    public Promotion receiverPromotion;
}
