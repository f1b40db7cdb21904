/*
 * Displays one possible answer of a questionnaire as a list row: create inflates the item layout
 * without attaching it to the parent, and bind writes the answer text into the title view. The
 * adapter sets the row's selected state and click handling itself.
 */
package co.jalrevel.wallet.ui.authenticate.ficValidation

import android.view.LayoutInflater
import android.view.ViewGroup

import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.FicPossibleAnswerItemBinding
import co.jalrevel.wallet.entities.PossibleAnswer
import co.jalrevel.wallet.util.view.BaseViewHolder

/**
 * binding is a var so it can be swapped; bind always writes into whichever binding it holds.
 */
class FICPossibleAnswerViewHolder(override var binding: FicPossibleAnswerItemBinding) :
    BaseViewHolder<PossibleAnswer,FicPossibleAnswerItemBinding>(binding) {

    override fun bind(item: PossibleAnswer) {
        super.bind(item)
        // Only the title is set here; the adapter applies selection highlighting after bind
        // returns.
        binding.titleTextView.text = item.answerText
    }

    companion object {
        val resource = R.layout.fic_possible_answer_item

        fun create(parent: ViewGroup): FICPossibleAnswerViewHolder {
            val itemBinding = FicPossibleAnswerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FICPossibleAnswerViewHolder(itemBinding)
        }
    }
}
