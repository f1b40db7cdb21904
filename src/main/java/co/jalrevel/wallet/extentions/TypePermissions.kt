/*
 * Lists six permission kinds as enum constants and nothing more.
 */
package co.jalrevel.wallet.extentions

enum class TypePermissions {
    LOCATION, LOCATION_BIG_DIALOG, CONTACTS, CAMERA, NOTIFICATIONS, NOTIFICATIONS_BIG_DIALOG
}
