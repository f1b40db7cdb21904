/*
 * Requests a QR one-time code from the wallet API and reports the outcome to an
 * OtpCreationResponseHandler view. Each request shows the loader first, builds an OtpRequest from
 * the caller's data plus any stored user location, and enqueues it asynchronously. Both callbacks
 * dismiss the loader before anything else. A successful body is timestamped and stored in
 * UserStorage before the view hears of it.
 */
package co.jalrevel.wallet.ui.otp;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.common.WalletApplication;
import co.jalrevel.wallet.dataSource.remoteDataSource.TPWalletApi;
import co.jalrevel.wallet.entities.OtpRequest;
import co.jalrevel.wallet.entities.PaymentData;
import co.jalrevel.wallet.entities.PromotionData;
import co.jalrevel.wallet.entities.QRResponse;
import co.jalrevel.wallet.entities.UserLocation;
import co.jalrevel.wallet.util.system.UserStorage;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpPresenter {

    private TPWalletApi api;
    private OtpCreationResponseHandler view;

    public OtpPresenter(OtpCreationResponseHandler view, TPWalletApi api) {
        this.view = view;
        this.api = api;
    }

    /**
     * Shortcut without promotion or invitation code; both are passed on as null.
     */
    public void generateCode(String idSubcomercio, String userId, PaymentData paymentData, String utmSc) {
        generateCode(idSubcomercio, userId, paymentData, utmSc, null, null);
    }

    public void generateCode(String idSubcomercio, String userId, PaymentData paymentData, String utmSc, final PromotionData promotionData, String invitationCode) {

        view.showLoader(R.string.loading);

        UserLocation userLocation = UserStorage.getUserLocation();

        String latitude = null;
        String longitude = null;

        // Coordinates stay null when no location is stored; a stored location missing either
        // coordinate makes requireNonNull throw here.
        if (userLocation != null) {
            latitude = Objects.requireNonNull(userLocation.getLatitude()).toString();
            longitude = Objects.requireNonNull(userLocation.getLongitude()).toString();
        }

        OtpRequest otpRequest = new OtpRequest(idSubcomercio, userId, utmSc, paymentData, promotionData,latitude,longitude);

        api.generateQRCode(otpRequest).enqueue(new Callback<QRResponse>() {
            @Override
            public void onResponse(Call<QRResponse> call, Response<QRResponse> response) {
                view.dismissLoader();
                if (response.isSuccessful()) {
                    QRResponse.Data data = response.body().data;
                    // Timestamping before setOtpCode means the stored code carries its creation
                    // time.
                    data.setCreationTs();
                    UserStorage.setOtpCode(data);
                    view.onSuccessfulOtpCreation(data, promotionData, response.body().data.instructionsHtml);
                } else {
                    // Server errors such as 503 open the restart screen; client errors such as 404
                    // have their error body parsed and shown.
                    if (response.code() >= 500) {
                        view.showRestartAppActivity();
                    } else {
                        view.showError(WalletApplication.api.errorResponse(response.errorBody()));
                    }
                }
            }

            @Override
            public void onFailure(Call<QRResponse> call, Throwable t) {
                view.dismissLoader();
                view.showResponseError(t);
            }
        });
    }

}
