package co.jalrevel.wallet.extentions

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.util.view.AlertDialogJalrevel

/**
 * The Android permission behind each type. The BIG_DIALOG variants ask for the same permission.
 */
private fun TypePermissions.manifestPermission(): String = when (this) {
    TypePermissions.LOCATION, TypePermissions.LOCATION_BIG_DIALOG -> Manifest.permission.ACCESS_FINE_LOCATION
    TypePermissions.CONTACTS -> Manifest.permission.READ_CONTACTS
    TypePermissions.CAMERA -> Manifest.permission.CAMERA
    TypePermissions.NOTIFICATIONS, TypePermissions.NOTIFICATIONS_BIG_DIALOG -> Manifest.permission.POST_NOTIFICATIONS
}

/**
 * True when the permission is granted. Notifications need no permission before Android 13.
 */
fun Activity.checkIfPermissionExist(typePermissions: TypePermissions): Boolean {
    val permission = typePermissions.manifestPermission()
    if (permission == Manifest.permission.POST_NOTIFICATIONS &&
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
    ) return true
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}

@JvmName("checkIfPermissionExistIn")
fun checkIfPermissionExist(activity: Activity, typePermissions: TypePermissions): Boolean =
    activity.checkIfPermissionExist(typePermissions)

/**
 * Asks for the permission. With a launcher, its callback gets the result; without one, the
 * activity's onRequestPermissionsResult does.
 */
fun Activity.requestPermission(
    typePermissions: TypePermissions,
    onResultLauncher: ActivityResultLauncher<String>? = null
) {
    val permission = typePermissions.manifestPermission()
    if (onResultLauncher != null) {
        onResultLauncher.launch(permission)
        return
    }
    // Location asks for fine and coarse together: the handler of its request code reads both.
    when (permission) {
        Manifest.permission.ACCESS_FINE_LOCATION -> ActivityCompat.requestPermissions(
            this,
            arrayOf(permission, Manifest.permission.ACCESS_COARSE_LOCATION),
            WalletAppCompatActivity.REQUEST_FOREGROUND_ONLY_PERMISSIONS_REQUEST_CODE
        )
        Manifest.permission.READ_CONTACTS -> ActivityCompat.requestPermissions(
            this, arrayOf(permission), WalletAppCompatActivity.READ_CONTACT_PERMISSION
        )
        Manifest.permission.POST_NOTIFICATIONS -> ActivityCompat.requestPermissions(
            this, arrayOf(permission), WalletAppCompatActivity.POST_NOTIFICATION_PERMISSION
        )
        else -> ActivityCompat.requestPermissions(this, arrayOf(permission), 0)
    }
}

@JvmName("requestPermissionIn")
fun requestPermission(
    activity: Activity,
    typePermissions: TypePermissions,
    onResultLauncher: ActivityResultLauncher<String>
) = activity.requestPermission(typePermissions, onResultLauncher)

/**
 * Tells the user why a permission is needed and offers to open the app's system settings.
 */
fun FragmentActivity.showAlertToSetting(title: String, message: String) {
    AlertDialogJalrevel.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.accept) {
            startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
            )
        }
        .setNegativeButton(R.string.alert_cancel)
        .create()
        ?.show()
}
