package co.jalrevel.wallet.util.network

import co.jalrevel.wallet.entities.AlertDataMessage
import co.jalrevel.wallet.entities.WalletStatusResponse

/**
 * Wrapper of every Wallet API answer. Gson fills status, data and alertDataMessage from the body
 * {"status":{...},"data":{...},"alertDataMessage":{...}}; the app sets resourceStatus (from the
 * HTTP code) and error (the network failure; transient, so Gson leaves it alone). Fields are
 * @JvmField so Java reads them directly.
 */
class Resource<T>(
    @JvmField var resourceStatus: ResourceStatus = ResourceStatus.SUCCESS,
    @JvmField var data: T? = null,
    @JvmField var status: WalletStatusResponse? = null,
    @JvmField @Transient var error: Throwable? = null,
    @JvmField var alertDataMessage: AlertDataMessage? = null
) {

    constructor(resourceStatus: ResourceStatus, error: Throwable?) :
        this(resourceStatus, null, null, error)

    constructor(status: WalletStatusResponse?, resourceStatus: ResourceStatus) :
        this(resourceStatus, null, status)
}
