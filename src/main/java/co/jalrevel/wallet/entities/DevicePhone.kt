/*
 * Holds a device id, phone number and SMS code; create fills the first two and leaves smsCode
 * null.
 */
package co.jalrevel.wallet.entities

class DevicePhone {
    @JvmField
    var deviceId: String? = null
    var phoneNumber: String? = null
    @JvmField
    var smsCode: String? = null

    companion object {
        @JvmStatic
        fun create(deviceId: String?, phoneNumber: String?): DevicePhone {
            val devicePhone = DevicePhone()
            devicePhone.deviceId = deviceId
            devicePhone.phoneNumber = phoneNumber
            return devicePhone
        }
    }

}
