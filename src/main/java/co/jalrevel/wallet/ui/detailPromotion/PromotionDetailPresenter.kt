/*
 * Fetches promotion info for an alias or phone and reports the outcome to a PromotionView. The
 * loader is shown before the asynchronous Retrofit call and dismissed first in both callbacks,
 * then either loadTransfer or transferError is called.
 */
package co.jalrevel.wallet.ui.detailPromotion

import co.jalrevel.wallet.R
import co.jalrevel.wallet.dataSource.remoteDataSource.TPWalletApi
import co.jalrevel.wallet.entities.PromotionInfo
import co.jalrevel.wallet.util.network.Resource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PromotionDetailPresenter(private val mView: PromotionView, private val api: TPWalletApi) {

  /**
   * Get promotion info by alias or phone
   * @param aliasOrPhone user alias or phone
   */
  fun getUserInfo(aliasOrPhone: String) {
    mView.showLoader(R.string.loading)
    api.getUserByAliasOrPhone(aliasOrPhone).enqueue(object : Callback<Resource<PromotionInfo>> {

      override fun onResponse(call: Call<Resource<PromotionInfo>>, response: Response<Resource<PromotionInfo>>) {
        mView.dismissLoader()
        val resourceResponse = response.body()
        val transferInfo = resourceResponse?.data

        // A successful status with a null body or null data is still treated as an error.
        if (response.isSuccessful && transferInfo != null) {
          mView.loadTransfer(transferInfo)
        } else {
          val resourceTypeToken = ResourceTypeToken().type
          // A non-empty error body is parsed into a Resource so its status can be passed to the
          // view; otherwise transferError gets no status.
          if ((response.errorBody()?.contentLength() ?: 0) > 0) {
            val errorResource = api.errorResource<PromotionInfo>(
              response.errorBody(),
              resourceTypeToken
            )

            mView.transferError(errorResource.status)

          } else {
            mView.transferError()
          }
        }
      }

      override fun onFailure(call: Call<Resource<PromotionInfo>>, t: Throwable) {
        mView.dismissLoader()
        mView.transferError()
      }
    })
  }
}
