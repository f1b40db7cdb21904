/*
 * Lists delivery contacts passed in through the launching intent and lets the user call or message
 * each one. The adapter gets references to phoneClick and whatsappClick and invokes them with the
 * tapped contact and its position. A call starts only when the CALL_PHONE permission is already
 * granted, and otherwise the tap only raises the permission request.
 */
package co.jalrevel.wallet.ui.merchantmap

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.databinding.ActivityListPhoneBinding
import co.jalrevel.wallet.entities.PointOfInterest

import java.util.ArrayList

class ListPhoneActivity : WalletAppCompatActivity() {

    internal var alert: AlertDialog? = null
    /**
     * Request code sent with the CALL_PHONE permission request; the result comes back tagged with
     * this value.
     */
    private var PHONE_CALL_REQUEST = 0
    private lateinit var binding: ActivityListPhoneBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityListPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)

        title = getString(R.string.merchant_delivery)
        // Action bar settings apply only when the theme provides one, which shows the up arrow
        // without the logo.
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setDisplayUseLogoEnabled(false)
            actionBar.setHomeButtonEnabled(true)
        }

        binding.recyclerPhoneMerchantList.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // The launching intent should carry a serializable list under DELIVERY_PHONES. Missing
        // extras give an empty list and any other type fails the cast.
        val deliveryPhones =
            intent.extras?.getSerializable("DELIVERY_PHONES") as ArrayList<PointOfInterest.Delivery>?
                ?: ArrayList()

        // The adapter keeps this list as is, so rows match the intent's contacts in their order.
        val adapter = MerchantPhoneAdapter(
            deliveryPhones,
            ::phoneClick,
            ::whatsappClick
        )
        binding.recyclerPhoneMerchantList.adapter = adapter
    }

    private fun phoneClick(user: PointOfInterest.Delivery, position: Int) {
        // When permission is missing, this tap only shows the system prompt and no call is
        // started.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CALL_PHONE), PHONE_CALL_REQUEST)
        } else {
            // ACTION_CALL places the call directly instead of opening the dialer, which is why the
            // permission check above is needed.
            startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:" + user.phone)))
        }
    }

    private fun whatsappClick(user: PointOfInterest.Delivery, position: Int) {
        // The phone string is appended unchanged, so any spaces or symbols it holds end up in the
        // URL path.
        val url = "https://wa.me/" + user.phone
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    companion object {
        fun startFromCompletePhone(context: Context) {
            // The intent carries no DELIVERY_PHONES extra, so a screen opened this way shows an
            // empty list.
            val intent = Intent(context, ListPhoneActivity::class.java)
            context.startActivity(intent)
        }
    }
}
