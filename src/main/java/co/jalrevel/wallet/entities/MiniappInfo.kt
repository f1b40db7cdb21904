package co.jalrevel.wallet.entities

/**
 * Both fields start null and stay so unless assigned.
 */
class MiniappInfo {

    /**
     * The URL of the MiniApp
     */
    var miniappUrl: String? = null

    /**
     * The id of the user in the MiniApp
     */
    var jalrevelMiniappUserId: String? = null
}
