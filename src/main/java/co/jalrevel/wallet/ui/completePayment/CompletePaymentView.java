/*
 * Contract between the checkout presenter and its screen. The view supplies a validity check, the
 * promotion token and the purchase request, and receives messages and success. Loader and error
 * callbacks come from BaseView.
 */
package co.jalrevel.wallet.ui.completePayment;

import co.jalrevel.wallet.common.BaseView;
import co.jalrevel.wallet.entities.PromotionPurchase;
import co.jalrevel.wallet.entities.PromotionPurchaseRequest;
import co.jalrevel.wallet.util.network.Resource;

public interface CompletePaymentView extends BaseView {

    boolean isValidData();
    void showMsg(int msg);

    String getPromotionToken();
    PromotionPurchaseRequest getPromotionPurchaseRequest();
    void promotionPaymentSuccess(Resource<PromotionPurchase> promotionPurchaseData);
    String hashIdentifier();
}
