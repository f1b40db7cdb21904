/*
 * Stamps each request that passes through this OkHttp interceptor with device id, locale, app
 * version and model headers, adds auth and session tokens when UserStorage yields them, and
 * forwards the rebuilt request down the chain.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource

import android.os.Build
import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.extentions.textOrNull
import co.jalrevel.wallet.util.system.UserStorage
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

class WalletInterceptor(private val deviceId: String) : Interceptor {

    /**
     * Read once at construction, so a locale change later in the process is not reflected until a
     * new interceptor is created.
     */
    private val deviceLanguage: String = Locale.getDefault().toString()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
            .addHeader("X-Device-Id", deviceId)
            .addHeader("Device-Language", deviceLanguage)
            .addHeader("X-App-Version", WalletApplication.appVersion)
            .addHeader("X-Device-Model", Build.MODEL)
            .method(request.method, request.body)

        // Each token header is added only when textOrNull yields a value; the session token may
        // itself be null before that.
        UserStorage.getAuthToken().textOrNull()?.let {
            builder.addHeader("Authorization", it)
        }
        UserStorage.getSessionToken()?.textOrNull()?.let {
            builder.addHeader("X-Session-Token", it)
        }

        return chain.proceed(builder.build())
    }
}
