/*
 * Callback a screen implements to receive a created QR one-time code, its promotion and
 * instruction HTML.
 */
package co.jalrevel.wallet.ui.otp;

import co.jalrevel.wallet.common.BaseView;
import co.jalrevel.wallet.entities.PromotionData;
import co.jalrevel.wallet.entities.QRResponse;

public interface OtpCreationResponseHandler extends BaseView {

    void onSuccessfulOtpCreation(QRResponse.Data dataQR, PromotionData promotionResponse, String instructionQR);

}
