/*
 * Holds the generic type Resource<UserData> so Gson can parse error bodies into it.
 */
package co.jalrevel.wallet.ui.authenticate.signUp

import co.jalrevel.wallet.entities.UserData
import co.jalrevel.wallet.util.network.Resource

import com.google.gson.reflect.TypeToken

class ResourceUserDataType: TypeToken<Resource<UserData>>()
