/*
 * Builds the two entries of a history menu, each pairing an icon and a localized title and
 * description with a fragment and a tag. getList returns payments and transfers first, then
 * promotional balances. Each entry creates its fragment when the list is built, so every getList
 * call makes new fragment instances. HistoryDataSource implements SectionOption so
 * OptionListAdapter can display it, and adds fragment and tag fields that SectionOption does not
 * expose.
 */
package co.jalrevel.wallet.ui.menu.optionsPyosList.source

import android.content.Context
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.ui.menu.promotionPurchaseHistory.MainHistoryFragment
import co.jalrevel.wallet.ui.promotionalBalance.MainPromotionalBalance

class HistoricSource {

    fun getList(context: Context): List<HistoryDataSource> {
        return listOf(getHistoryFragment(context), getPromotionFragment(context))
    }

    private fun getHistoryFragment(context: Context): HistoryDataSource {
        val title = context.getString(R.string.item_historic_title_payments_and_transfer)
        val description = context.getString(R.string.item_historic_description_check_all_the_movements)

        return HistoryDataSource(R.drawable.ic_historic_item, title, description).also { item ->
            item.fragment = MainHistoryFragment.newInstance(context.getString(R.string.history)) as FragmentWallet
            item.tag = MainHistoryFragment.TAG
        }
    }

    private fun getPromotionFragment(context: Context): HistoryDataSource {
        val title = context.getString(R.string.item_promotions_title_promotional_balances)
        val description = context.getString(R.string.item_promotions_description_check_your_bonuses)

        return HistoryDataSource(R.drawable.ic_promotion_item, title, description).also { item ->
            item.fragment = MainPromotionalBalance.newInstance("SOURCE_HISTORIAL") as FragmentWallet
            item.tag = "MainPromotionalBalance"
        }
    }

    /**
     * fragment and tag start null and are filled only by the also blocks in the two builders
     * above.
     */
    class HistoryDataSource(
        override var image: Int,
        override var name: String,
        override var description: String,
    ) : SectionOption {
        var fragment: FragmentWallet? = null
        var tag: String? = null
    }
}
