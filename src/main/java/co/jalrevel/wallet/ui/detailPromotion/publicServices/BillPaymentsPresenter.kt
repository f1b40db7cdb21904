/*
 * Sends the bill purchase and routes the HTTP outcome back to the view. startCheckout validates
 * through the view, shows the loader and posts the promotion token with getBillData; every
 * response or failure dismisses the loader first. A success body with a response URL opens a web
 * view, and any other success body goes to billPaymentSuccess. Error responses are handled by
 * status code.
 */
package co.jalrevel.wallet.ui.detailPromotion.publicServices

import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.dataSource.remoteDataSource.TPWalletApi
import co.jalrevel.wallet.entities.GenericResponse
import co.jalrevel.wallet.entities.PromotionPurchase
import co.jalrevel.wallet.extentions.textOrNull
import co.jalrevel.wallet.util.network.Resource
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type
import java.util.Arrays
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BillPaymentsPresenter(val view: BillPaymentsView,
                            val api: TPWalletApi) {
    fun startCheckout() {
        // Validates again even though callers already have, so the request is built only from a
        // form that passes at this moment.
        if (!view.validateFields()) return
        view.showLoader(R.string.loading)
        api.promotionPayment(view.getPromotionToken(), view.getBillData()).enqueue(object : Callback<Resource<PromotionPurchase>> {
            override fun onResponse(call: Call<Resource<PromotionPurchase>>, response: Response<Resource<PromotionPurchase>>) {
                view.dismissLoader()
                if (response.isSuccessful) {
                    // A successful response with no body does nothing beyond hiding the loader.
                    response.body()?.let { r ->
                        if (r.data != null && !r.data!!.promotionPurchaseData.responseUrl.isNullOrEmpty()) {
                            view.displayWebView(r.data!!.promotionPurchaseData.responseUrl!!)
                        } else {
                            view.billPaymentSuccess(r)
                        }
                    }
                } else {
                    // A 5xx code opens the restart screen, 402 is parsed for a payment suggestion,
                    // and any other code shows generic error text taken from the error body.
                    if (response.code() >= 500) {
                        view.showRestartAppActivity()
                    } else if (response.code() == 402) {
                        // This TypeToken is Guava's. Its type keeps the full generic
                        // Resource<PromotionPurchase>, so the nested data is parsed too.
                        val responseType = object : TypeToken<Resource<PromotionPurchase>>() {}.type
                        val errorResponse = WalletApplication.api.errorResource<PromotionPurchase>(
                                response.errorBody(), responseType) as Resource<PromotionPurchase>
                        // Shows the suggestion message when textOrNull yields text; otherwise it
                        // shows a message built from the response status.
                        errorResponse.data?.suggestPsePaymentMethodMessage?.textOrNull()?.let {
                            view.showError(it)
                        } ?: view.showError(GenericResponse.create(errorResponse.status))
                    } else {
                        view.showError(WalletApplication.api.errorResponse(response.errorBody()))
                    }

                }
            }

            override fun onFailure(call: Call<Resource<PromotionPurchase>>, t: Throwable) {
                // Failures with no HTTP response go to showResponseError.
                view.dismissLoader()
                view.showResponseError(t)
            }
        })
    }

    fun <T> stringToArray(s: String?, clazz: Class<Array<T>>?): List<Array<T>> {
        // The parsed array is passed to asList as a single argument, so the list holds one
        // element: the array itself, not its items.
        val arr = Gson().fromJson(s, clazz)
        return Arrays.asList(arr)
    }


    /**
     * The reified T gives the caller a typed result, while the Type argument is what actually
     * drives parsing.
     */
    inline fun <reified T> parseArray(json: String, typeToken: Type): T = GsonBuilder().create().fromJson(json, typeToken)
}
