/*
 * Binds one Account to a payment-method row in the accounts widget, setting its franchise icon,
 * title, description, background and status badges. The init block looks up the child views once
 * and stores the default text colors of the title and description, so that every bind can restore
 * them. bind sets the icon, title and description first, then the background for the selected
 * state. It then resets all badges and text colors, and applies either the expired or the
 * international state, each of which returns early. Otherwise it applies the bonification styling
 * and the verification shield.
 */
package co.jalrevel.wallet.ui.menu.accounts

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.AccountItemWidgetPaymentMethodBinding
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.extentions.getColorCompat
import co.jalrevel.wallet.util.AccountUtils
import co.jalrevel.wallet.util.view.BaseViewHolder

class AccountWidgetPaymentMethodViewHolder(itemView: View) :
    BaseViewHolder<Account, AccountItemWidgetPaymentMethodBinding>(
        AccountItemWidgetPaymentMethodBinding.bind(itemView)
    ) {

    lateinit var title: TextView
    lateinit var desc: TextView
    lateinit var franchiseIcon: ImageView
    lateinit var verificationStatusIcon: ImageView
    lateinit var expiredIcon: ImageView
    lateinit var expiredLabel: TextView
    lateinit var internationalIcon: ImageView
    lateinit var container: View
    /**
     * Stored once from the layout's initial state, so a later bind can undo the white text that a
     * bonification account leaves on a reused holder.
     */
    private lateinit var defaultTitleColors: ColorStateList
    private lateinit var defaultDescColors: ColorStateList

    init {
        initialize()
    }

    private fun initialize() {
        title = itemView.findViewById<TextView>(R.id.tv_account_title)
        desc = itemView.findViewById<TextView>(R.id.tv_account_desc)
        franchiseIcon = itemView.findViewById<ImageView>(R.id.iv_img_frachise)
        verificationStatusIcon = itemView.findViewById<ImageView>(R.id.verification_status_icon)
        expiredIcon = itemView.findViewById<ImageView>(R.id.expired_icon)
        expiredLabel = itemView.findViewById(R.id.label_expired_status_icon)
        internationalIcon = itemView.findViewById(R.id.international_icon)
        container = itemView.findViewById(R.id.container_account_item_widget_payment_method)
        // Runs right after the lookups, before any bind has changed the colors, so the stored
        // values are the layout defaults.
        defaultTitleColors = title.textColors
        defaultDescColors = desc.textColors
    }

    override fun bind(account: Account) {
        super.bind(account)
        // This exact display name gets a fixed Visa drawable scaled to fit the view; every other
        // account uses its own icon resource.
        if (account.displayName == "Tarjeta débito virtual Jalrevel Visa") {
            franchiseIcon.setImageResource(R.drawable.visa)
            franchiseIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        } else {
            franchiseIcon.setImageResource(account.icon)
        }
        // set title
        val name: String = account.displayName
        // Falls back to account.name when displayName is an empty string.
        title.text = if (name.isEmpty()) account.name else name

        // Credit card and PSE rows always get the computed description. For other methods, the
        // loading text is shown only when showBalance equals the localized loading string; an
        // empty or any other showBalance also gets the computed description.
        if (account.paymentMethod.equals("CreditCard", ignoreCase = true)
            || account.paymentMethod.equals("PSE", ignoreCase = true)
        ) {
            desc.text = AccountUtils.getDescription(container.context, account)
        } else {
            if (account.showBalance == "") {
                desc.text = AccountUtils.getDescription(container.context, account)
            } else {
                if (account.showBalance == container.context.getString(R.string.loading)) {
                    desc.text = container.context.getString(R.string.loading)
                } else {
                    desc.text = AccountUtils.getDescription(container.context, account)
                }
            }
        }

        // set selection
        if (isSelected) {
            container.setBackgroundColor(
                container.context.getColorCompat(R.color.gray_divider_color)
            )

            // A selected row shows no description, which overrides whatever text was set above.
            desc.text = ""
        } else {
            container.setBackgroundColor(
                container.context.getColorCompat(R.color.transparent_default_color)
            )
        }
        // Reset before the state checks, because the held views keep any badges and colors set by
        // an earlier bind.
        verificationStatusIcon.visibility = View.GONE
        title.setTextColor(defaultTitleColors)
        desc.setTextColor(defaultDescColors)
        expiredIcon.visibility = View.GONE
        expiredLabel.visibility = View.GONE
        internationalIcon.visibility = View.GONE
        // Expired takes precedence over international, and both return early, so these rows never
        // get bonification styling or a shield. A "CreditCard" whose issuer country is null or
        // anything but "CO", for example "US", counts as international; this match is
        // case-sensitive, unlike the description check.
        if (account.hasExpired) {
            expiredIcon.visibility = View.VISIBLE
            expiredLabel.visibility = View.VISIBLE
            return
        } else if (account.paymentMethod == "CreditCard" && (account.issuerCountryCode == null
                    || account.issuerCountryCode != "CO")
        ) {
            internationalIcon.visibility = View.VISIBLE
            return
        }
        // Runs after the selection background is set, so the blue background replaces it.
        if (account.paymentMethod == "BonificationsDetails") {
            setupBonificationsAccount()
        }
        // The shield is only considered when validationInfo is present. Clearing the drawable
        // first keeps the icon hidden when no status matches, and the yellow shield applies only
        // to credit cards.
        if (account.validationInfo != null) {
            verificationStatusIcon.setImageDrawable(null)
            if (account.status == "verified") {
                verificationStatusIcon.setImageResource(R.drawable.mini_shield_green)
            }
            if (account.status == "pending_verification" && account.paymentMethod == "CreditCard") {
                verificationStatusIcon.setImageResource(R.drawable.new_mini_shield_yellow)
            }
            if (account.status == "banned") {
                verificationStatusIcon.setImageResource(R.drawable.mini_shield_red)
            }
            verificationStatusIcon.visibility =
                if (verificationStatusIcon.drawable != null) View.VISIBLE else View.GONE
        }
    }

    /**
     * Sets a blue background with white title and description text; the next bind restores the
     * stored default text colors.
     */
    private fun setupBonificationsAccount() {
        container.setBackgroundColor(
            container.context.getColorCompat(R.color.blue_default_color)
        )
        title.setTextColor(container.context.getColorCompat(R.color.white_default_color))
        desc.setTextColor(container.context.getColorCompat(R.color.white_default_color))

    }
}
