package co.jalrevel.wallet.ui.updateApp

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.databinding.ActivityUpdateAppBinding

class UpdateAppActivity : WalletAppCompatActivity() {

    private lateinit var binding: ActivityUpdateAppBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityUpdateAppBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnGoToStore.setOnClickListener {
            openPLayStore()
        }
    }

    private fun openPLayStore() {
        var url = "https://play.google.com/store/apps/details?id=co.jalrevel.wallet"
        try {
            // Throws when the store package is missing, which leaves the https URL in place.
            packageManager.getPackageInfo("com.android.vending", 0)
            url = "market://details?id=co.jalrevel.wallet"
        } catch (e: Exception) {
        }

        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Reached when nothing handles the intent; the browser path gets the URL chosen above.
            viewInBrowser(this, url)
        }
    }

    private fun viewInBrowser(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // When nothing resolves the intent, a chooser titled with R.string.intent_chooser is shown
        // instead.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            startActivity(
                Intent.createChooser(
                    intent,
                    getString(R.string.intent_chooser)
                )
            )
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UpdateAppActivity::class.java))
        }
    }
}
