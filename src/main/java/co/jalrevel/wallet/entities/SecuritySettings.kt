/*
 * Wraps a mutable map of string keys to boolean settings.
 */
package co.jalrevel.wallet.entities

class SecuritySettings(
    var securitySettings: HashMap<String, Boolean>
)
