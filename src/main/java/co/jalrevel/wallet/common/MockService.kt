/*
 * Retrofit adapter for the API that puts a FakeInterceptor ahead of the real network, for running
 * against canned responses.
 */
package co.jalrevel.wallet.common

import co.jalrevel.wallet.BuildConfig
import co.jalrevel.wallet.dataSource.remoteDataSource.TPWalletApi
import co.jalrevel.wallet.util.network.FakeInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * deviceId!! throws right away when the id is null; no network context is passed on.
 */
class MockService(deviceId: String?) : TPWalletApi(deviceId!!, null) {

    /**
     * Mutable status code, 200 by default; the interceptor holds this instance and can read it.
     */
    var codeResponse = 200

    override fun getAuthAdapter(): Retrofit {
        val httpClient = OkHttpClient.Builder()
        val logging = HttpLoggingInterceptor()
        logging.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        // FakeInterceptor is added first, so it is outermost; logging only sees calls it passes
        // down the chain.
        httpClient.addInterceptor(FakeInterceptor(this))
        httpClient.addInterceptor(logging)
        val client = httpClient.build()
        val retrofit = Retrofit.Builder()
            .baseUrl(BuildConfig.API_BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit
    }
}
