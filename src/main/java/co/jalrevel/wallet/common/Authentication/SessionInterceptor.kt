package co.jalrevel.wallet.common.Authentication

import android.content.Context
import co.jalrevel.wallet.util.system.UserStorage
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Every answer of the server marks the user as active now (UserStorage.userLastTS). The session
 * lasts sessionLifetimeTimeStamp from that moment: WalletApplication asks for the PIN or the
 * biometry when the app comes back after it, and DeepLink.clean compares against it too.
 */
class SessionInterceptor(context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        UserStorage.setUserLastTS(System.currentTimeMillis())
        return response
    }
}
