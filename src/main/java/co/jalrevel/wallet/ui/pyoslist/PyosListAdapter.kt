/*
 * Binds a list of promotions into RecyclerView cards that show each promotion's name and image.
 * setPyos swaps in a new list and redraws the rows. On bind, each holder stores its promotion and
 * gets a click listener. A click hands the promotion to PaymentMethodAlert: its first callback
 * sends the user to the accounts screen of MainActivity, and its second opens
 * PyosListDetailActivity.
 */
package co.jalrevel.wallet.ui.pyoslist

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.PaymentMethodAlert
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.ui.detailPromotion.PromotionDetailActivity
import co.jalrevel.wallet.ui.menu.accounts.AccountsFragment

import com.squareup.picasso.Picasso

/**
 * The hosting activity serves as the context for starting screens and is also the activity
 * finished when leaving for accounts.
 */
class PyosListAdapter(val context: PromotionDetailActivity) : RecyclerView.Adapter<PyosListAdapter.PyosViewHolder>() {

	private var items: List<Promotion> = emptyList()

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PyosViewHolder {
		val view = LayoutInflater.from(parent.context)
				.inflate(R.layout.card_pyos_list, parent, false)
		return PyosViewHolder(view)
	}

	override fun getItemCount(): Int = items.size

	override fun onBindViewHolder(holder: PyosViewHolder, position: Int) {
		val promotion: Promotion = items[position]
		holder.promotion = promotion

		holder.mTitle.text = promotion.name
		// If Picasso rejects the image URL with IllegalArgumentException, the catch loads the
		// placeholder drawable so the card still shows an image.
		try {
			Picasso.get()
					.load(promotion.imageUrl)
					.placeholder(R.drawable.promotion_place_holder)
					.error(R.drawable.promotion_place_holder)
					.fit()
					.into(holder.mIcon)
		} catch (e: IllegalArgumentException) {
			Picasso.get()
					.load(R.drawable.promotion_place_holder)
					.error(R.drawable.promotion_place_holder)
					.placeholder(R.drawable.promotion_place_holder)
					.fit()
					.into(holder.mIcon)
		}

		holder.mView.setOnClickListener {

			val evaluabeItem = PaymentMethodAlert({ paymentMethodCreatable, createableInstrumentTypes ->
				navigateToFragmentAccounts(createableInstrumentTypes)
			}, {
				// Reads holder.promotion at click time, and the listener is replaced on every
				// bind, so it matches the row's current item.
				PyosListDetailActivity.startFromCompletePromotion(context, holder.promotion)
			})
			evaluabeItem.evaluate(context, promotion)
		}
	}

	fun navigateToFragmentAccounts(limitCreatablesTo : ArrayList<String>){
			val intent = Intent(context, MainActivity::class.java)
			intent.putExtra("OPEN_ACCOUNTS", "OPEN_ACCOUNTS")
			intent.putExtra(AccountsFragment.LIMIT_CREATABLES_TO, limitCreatablesTo)
		context.startActivity(intent)
		// Closing the promotion detail screen keeps Back from returning to it once MainActivity
		// opens with OPEN_ACCOUNTS.
		context.finish()
	}
	fun  setPyos(promotions: List<Promotion>) {
		items = promotions
		// There is no diff, so every visible row is rebound.
		notifyDataSetChanged()
	}

	inner class PyosViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
		lateinit var promotion: Promotion
		val mTitle: TextView = mView.findViewById(R.id.pyos_name)
		val mIcon: ImageView = mView.findViewById(R.id.pyos_image)
	}
}
