/*
 * Shows one promotion, passed in as a serializable extra, with a header image, a description, an
 * optional map menu and a bottom navigation bar that jumps to MainActivity tabs. Callers enter
 * through the companion's startFromCompletePromotion, which sends promotions flagged for the map
 * to the merchant map and the rest here. onCreate needs the extra; without it, the screen toasts
 * and closes. With it, onCreate forwards the promotion to PromotionDetailActivity and finishes.
 * Push notifications with a PROPUR deep link open the purchase screen, and activity results go to
 * promotionDetailFragment whenever one is set.
 */
package co.jalrevel.wallet.ui.pyoslist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.databinding.ActivityPyosListDetailBinding
import co.jalrevel.wallet.databinding.ContentHeaderBinding
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.entities.addAccountAlertRequired
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.extentions.manageBottomNavigationViewKeyboard
import co.jalrevel.wallet.ui.detailPromotion.BasePromotionDetailFragment
import co.jalrevel.wallet.ui.detailPromotion.PromotionDetailActivity
import co.jalrevel.wallet.ui.merchantmap.PoisActivity
import co.jalrevel.wallet.ui.promotionPurchase.PromotionPurchaseActivity
import co.jalrevel.wallet.util.analytics.DeepLink
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.ShowMessageJalrevel

import com.google.firebase.messaging.RemoteMessage
import com.squareup.picasso.Picasso

class PyosListDetailActivity : WalletAppCompatActivity() {

    companion object {
        /**
         * Intent extra key written by startFromCompletePromotion and read in onCreate, so both
         * sides must see the same value for the promotion to arrive.
         */
        var PROMOTION_OBJECT = "PROMOTION_OBJECT"

        fun startFromCompletePromotion(context: Context, promotion: Promotion) {
            // showMap is a nullable Boolean, so only an explicit true opens the map; null or false
            // falls through to this activity.
            if (promotion.showMap != null && promotion.showMap!!) {
                PoisActivity.startMerchantsMapActivityFromCompletePromotion(context, promotion)
            } else {
                val intent = Intent(context, PyosListDetailActivity::class.java)
                // Sent as a Serializable, matching the getSerializableExtra read in onCreate.
                intent.putExtra(PROMOTION_OBJECT, promotion)
                context.startActivity(intent)
            }
        }
    }

    lateinit var promotion: Promotion
    lateinit var binding: ActivityPyosListDetailBinding
    lateinit var bindingHeader: ContentHeaderBinding
    private var promotionDetailFragment: BasePromotionDetailFragment? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPyosListDetailBinding.inflate(layoutInflater)
        bindingHeader = binding.include2.contentHeader
        val view = binding.root
        setContentView(view)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.goToMapBtn.setOnClickListener {
            // Opens the map
            onClickMapButton()
        }
        // A missing extra gives null and takes the toast-and-finish branch; a present one is cast
        // to Promotion and stored in the lateinit field.
        val promotion = intent.getSerializableExtra(PROMOTION_OBJECT)

        if (promotion != null) {
            this.promotion = promotion as Promotion
        } else {
            ShowMessageJalrevel.toast(this, getString(R.string.msg_promotion_not_supported))
            finish()
            return
        }

        // This opens PromotionDetailActivity and calls finish(). finish() only schedules the
        // close, so onCreate returns here once the screen is finishing.
        selectPromotion()
        if (isFinishing) return

        setPromotionData()

        manageBottomNavigationViewKeyboard(binding.bottomNavigation)
        // Returning true marks the tapped tab as selected, while unknown ids fall through to false
        // so the selection stays as it was. Every tab except home shows a loader before starting
        // MainActivity on its named tab.
        binding.bottomNavigation.setOnItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.tab_home -> {
                    MainActivity.startMainActivity(this)
                    return@setOnItemSelectedListener true
                }
                R.id.tab_p2p -> {
                    showLoaderWallet(R.string.loader_loading)
                    MainActivity.startMainActivityToTab(this, "OPEN_TAB_TRANSFER")
                    return@setOnItemSelectedListener true
                }
                R.id.tab_history -> {
                    showLoaderWallet(R.string.loader_loading)
                    MainActivity.startMainActivityToTab(this, "OPEN_HISTORY")
                    return@setOnItemSelectedListener true
                }
                R.id.tab_qr -> {
                    showLoaderWallet(R.string.loader_loading)
                    MainActivity.startMainActivityToTab(this, "OPEN_PAY")
                    return@setOnItemSelectedListener true
                }
                R.id.tab_my_account -> {
                    showLoaderWallet(R.string.loader_loading)
                    MainActivity.startMainActivityToTab(this, "OPEN_MY_ACCOUNT")
                    return@setOnItemSelectedListener true
                }
            }
            return@setOnItemSelectedListener false
        }
    }

    private fun setPromotionData() {

        title = promotion.name
        // The header image loads only when a style is present. If Picasso rejects its mainImage
        // with IllegalArgumentException, the default promotions icon is loaded instead.
        if (promotion.style != null) {
            try {
                Picasso.get().load(promotion.style.mainImage).error(R.drawable.ic_promotions)
                        .placeholder(R.drawable.ic_promotions).into(bindingHeader.icPromotion)
            } catch (e: IllegalArgumentException) {
                Picasso.get().load(R.drawable.ic_promotions).error(R.drawable.ic_promotions)
                        .placeholder(R.drawable.ic_promotions).into(bindingHeader.icPromotion)
            }
        }

        if (promotion.details.isNotEmpty()) {
            bindingHeader.descriptionPromotion.text = promotion.details
        }

        // Promotions with a null or empty payment method list are refused unless their type is
        // INSTRUCTIONS or PYOS_LIST. For example, a PYOS_LIST promotion with an empty list passes,
        // while any other type with that list toasts and finishes.
        if ((promotion.promotionPaymentMethods == null || promotion.promotionPaymentMethods.isEmpty()) && (promotion.promotionType != "INSTRUCTIONS"
                        && promotion.promotionType != "PYOS_LIST")
        ) {
            showNoPaymentMethod()
        }

        val accounts: ArrayList<Account> = UserStorage.getAccounts()
        // A second check runs against the accounts read from UserStorage through
        // addAccountAlertRequired, and it can finish the screen even when the first check passed.
        if (accounts.addAccountAlertRequired(promotion)) {
            showNoPaymentMethod()
        }

    }

    private fun selectPromotion() {
        selectPromotionToOpen(promotion)
    }

    private fun selectPromotionToOpen(promotion: Promotion) {
        // Finishing right after the start keeps this screen off the back stack, so Back from
        // PromotionDetailActivity skips it.
        PromotionDetailActivity.startFromCompletePromotion(baseContext, promotion)
        finish()
    }

    private fun showNoPaymentMethod() {
        // Uses the application context, which stays valid for the toast after finish() closes this
        // activity.
        ShowMessageJalrevel.toast(applicationContext, R.string.no_payment_methods2)
        finish()
    }

    override fun handleNotification(remoteMessage: RemoteMessage) {
        val dataString = remoteMessage.data["deeplink_url"] as String?
        DeepLink.analizeDataString(dataString)
        // DeepLink keeps the parsed link in shared state. For a PROPUR operation, the payload's
        // token, which may be null, goes to the purchase screen and this screen closes.
        if (DeepLink.operation == "PROPUR") {
            val payload = DeepLink.getPayload()
            val promotion = payload?.data

            val token: String? = promotion?.token
            PromotionPurchaseActivity.startToHome(this, token)
            finish()
        }
        // Clearing the shared DeepLink state before delegating means the superclass handles the
        // raw message without this parse left over.
        DeepLink.clean()
        super.handleNotification(remoteMessage)
    }

    fun onClickMapButton() {
        PoisActivity.startMerchantsMapActivityFromPromotion(this, promotion, true)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The toolbar's up arrow, enabled in onCreate, closes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        if (item.itemId == R.id.map_menu) {
            try {
                onClickMapButton()
            } catch (exception: ClassCastException) {
                onClickMapButton()
            }
            return super.onOptionsItemSelected(item)
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onActivityResultCompat(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultCompat(requestCode, resultCode, data)

        // Results reach the detail fragment only when the field is non-null; otherwise only the
        // superclass sees them.
        promotionDetailFragment?.onActivityResultCompat(requestCode, resultCode, data)
    }

    fun focusOnTransfer() {


        val menu1 = binding.bottomNavigation.menu
        // Only sets the checked state of the transfer tab; no screen is started here.
        menu1.findItem(R.id.tab_p2p)?.isChecked = true

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val promotion = promotion
        // The map menu, and with it the R.id.map_menu action handled in onOptionsItemSelected,
        // appears only when typeData exists and has showMapButtonInPyoS set.
        if (promotion.typeData != null && promotion.typeData.showMapButtonInPyoS) {
            menuInflater.inflate(R.menu.map_menu, menu)

        }

        return super.onCreateOptionsMenu(menu)
    }
}
