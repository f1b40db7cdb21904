/*
 * Opens a WhatsApp chat link when the WhatsApp package is installed and shows the support request
 * list otherwise. Every activity call goes through the view model's fromActivity, cast to
 * WalletAppCompatActivity or Context.
 */
package co.jalrevel.wallet.ui.coopcentral.card

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import co.jalrevel.wallet.common.WalletAppCompatActivity
import zendesk.support.requestlist.RequestListActivity

internal class OpenWhatsAppOrSupport(
    private val viewModel: CardCoordinatorViewModel
) : () -> Unit {
    override fun invoke() {
        val uri = Uri.parse("https://api.whatsapp.com/send?phone=5700000000")
        val packageManager = (viewModel.fromActivity() as WalletAppCompatActivity).packageManager
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // getPackageInfo throws when the package is missing, so this line acts as the install
            // check. That exception, or any failure in startActivity, lands in the catch and opens
            // the support screen instead.
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
            intent.data = uri
            (viewModel.fromActivity() as WalletAppCompatActivity).startActivity(intent)
        } catch (e: Exception) {
            RequestListActivity.builder().show(viewModel.fromActivity() as Context)
        }
    }
}
