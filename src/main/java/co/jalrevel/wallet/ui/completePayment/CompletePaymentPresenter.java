/*
 * Runs the promotion checkout for a CompletePaymentView. It checks the view's data, shows a
 * loader, then reads the request and token from the view and sends them asynchronously through
 * TPWalletApi. The Retrofit callback dismisses the loader before routing the outcome back to the
 * view.
 */
package co.jalrevel.wallet.ui.completePayment;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.dataSource.remoteDataSource.TPWalletApi;
import co.jalrevel.wallet.entities.PromotionPurchase;
import co.jalrevel.wallet.entities.PromotionPurchaseRequest;
import co.jalrevel.wallet.util.network.Resource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompletePaymentPresenter {
    private TPWalletApi api;
    private CompletePaymentView view;

    public CompletePaymentPresenter(CompletePaymentView view, TPWalletApi api) {
        this.view = view;
        this.api = api;
    }

    public void startCheckout() {
        // An invalid view only gets a message; no loader is shown and no request is sent.
        if(!view.isValidData()){
            view.showMsg(R.string.error_transaction_request);
            return;
        }

        view.showLoader(R.string.loading);
        // For the fragment, this call also writes the current location into the request before it
        // is sent.
        PromotionPurchaseRequest promotionPurchaseRequest = view.getPromotionPurchaseRequest();
        api.promotionPayment(view.getPromotionToken(), promotionPurchaseRequest).enqueue(new Callback<Resource<PromotionPurchase>>() {
            @Override
            public void onResponse(Call<Resource<PromotionPurchase>> call, Response<Resource<PromotionPurchase>> response) {
                view.dismissLoader();
                if(response.isSuccessful()){
                    view.promotionPaymentSuccess(response.body());
                } else if(response.code() >= 500){
                    view.showRestartAppActivity();
                } else {
                    view.showError(api.errorResponse(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<Resource<PromotionPurchase>> call, Throwable t) {
                view.dismissLoader();
                view.showResponseError(t);
            }
        });
    }
}
