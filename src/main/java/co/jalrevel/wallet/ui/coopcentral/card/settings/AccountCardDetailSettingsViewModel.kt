/*
 * Turns an account and a card settings mode into the ordered list of option rows shown by
 * AccountCardDetailSettingsAdapter. Both inputs are MutableLiveData owned by the caller and are
 * combined by PairMediatorLiveData. The items property maps each combined pair to a fresh list
 * built from the private item factory methods. The mode decides which rows appear and in what
 * order, while the account only decides whether the trailing limits row is added.
 */
package co.jalrevel.wallet.ui.coopcentral.card.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import co.jalrevel.wallet.R
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.ui.viewHolders.OptionItemModel
import co.jalrevel.wallet.util.PairMediatorLiveData

class AccountCardDetailSettingsViewModel(
    val account: MutableLiveData<Account>,
    val mode: MutableLiveData<CardDetailSettingsMode>,
    val output: MutableLiveData<(AccountCardDetailSettingsFragment.Output) -> Unit>
) : ViewModel() {
    /**
     * Combined source read by items. Its value is destructured as (account, mode), and either part
     * may be null inside the mapping.
     */
    val acountMode = PairMediatorLiveData(account, mode)

    /**
     * Declared with a getter, so every read of items calls map again and returns a new LiveData.
     * Observers should read it once and keep that instance.
     */
    val items: LiveData<ArrayList<AccountCardDetailSettingsAdapter.Item>>
        get() = acountMode.map { (account, mode) ->
            val items = arrayListOf<AccountCardDetailSettingsAdapter.Item>()
            // A null mode reaches the else branch and yields an empty list. The four setup modes
            // all produce FrequentQuestions followed by AccountLimits.
            when (mode) {
                is CardDetailSettingsMode.Request -> {
                    items.add(getFrequentQuestions())
                    // Without an account the limits row is left out, since
                    // CardAccountItemViewHolderModel needs a non-null Account.
                    account?.run {
                        items.add(getAccountLimits(this))
                    }
                }
                is CardDetailSettingsMode.AssociateNumberReadOnly -> {
                    items.add(getFrequentQuestions())
                    account?.run {
                        items.add(getAccountLimits(this))
                    }
                }
                is CardDetailSettingsMode.AssociateNumberEdit -> {
                    items.add(getFrequentQuestions())
                    account?.run {
                        items.add(getAccountLimits(this))
                    }
                }
                is CardDetailSettingsMode.AssignPin -> {
                    items.add(getFrequentQuestions())
                    account?.run {
                        items.add(getAccountLimits(this))
                    }
                }
                is CardDetailSettingsMode.CardDetails -> {
                    // Only CardDetails carries isEnabled: an enabled card offers LockCard, a
                    // disabled one UnlockCard. For example, a disabled card with an account gives
                    // UnlockCard, CancelCard, ChangeKey, FrequentQuestions, AccountLimits; without
                    // an account the last row is dropped, leaving four.
                    if (mode.isEnabled) {
                        items.add(getLockCard())
                    } else {
                        items.add(getUnlockCard())
                    }
                    items.add(getCancelCard())
                    items.add(getChangeKey())
                    items.add(getFrequentQuestions())

                    account?.run {
                        items.add(getAccountLimits(this))
                    }
                }
                else -> {}
            }

            return@map items
        }

    /**
     * Wraps the account in the expandable limits row model, keeping the default mustExpanded of
     * false.
     */
    private fun getAccountLimits(account: Account): AccountCardDetailSettingsAdapter.Item.AccountLimits {
        return AccountCardDetailSettingsAdapter.Item.AccountLimits(
            CardAccountItemViewHolderModel(
                R.drawable.card_limits,
                R.string.card_account_limits,
                account
            )
        )
    }

    private fun getChangeKey(): AccountCardDetailSettingsAdapter.Item.ChangeKey {
        return AccountCardDetailSettingsAdapter.Item.ChangeKey(
            OptionItemModel(
                R.drawable.card_security,
                R.string.card_change_key
            )
        )
    }

    private fun getLockCard(): AccountCardDetailSettingsAdapter.Item.LockCard {
        return AccountCardDetailSettingsAdapter.Item.LockCard(
            OptionItemModel(
                R.drawable.card_freeze,
                R.string.card_lock
            )
        )
    }

    /**
     * Uses the same card_freeze icon as getLockCard, so only the label text tells the two rows
     * apart.
     */
    private fun getUnlockCard(): AccountCardDetailSettingsAdapter.Item.UnlockCard {
        return AccountCardDetailSettingsAdapter.Item.UnlockCard(
            OptionItemModel(
                R.drawable.card_freeze,
                R.string.card_unlock
            )
        )
    }

    private fun getCancelCard(): AccountCardDetailSettingsAdapter.Item.CancelCard {
        return AccountCardDetailSettingsAdapter.Item.CancelCard(
            OptionItemModel(
                R.drawable.card_cancel_delete,
                R.string.card_cancel
            )
        )
    }

    private fun getFrequentQuestions(): AccountCardDetailSettingsAdapter.Item.FrequentQuestions {
        return AccountCardDetailSettingsAdapter.Item.FrequentQuestions(
            OptionItemModel(
                R.drawable.card_questions,
                R.string.card_questions
            )
        )
    }

    private fun getConfig(): AccountCardDetailSettingsAdapter.Item.Config {
        return AccountCardDetailSettingsAdapter.Item.Config(
            OptionItemModel(
                R.drawable.ic_config_card,
                R.string.card_config
            )
        )
    }
}
