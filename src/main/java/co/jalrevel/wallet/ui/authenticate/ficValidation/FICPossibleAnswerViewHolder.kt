package co.jalrevel.wallet.ui.authenticate.ficValidation

import android.view.LayoutInflater
import android.view.ViewGroup

import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.FicPossibleAnswerItemBinding
import co.jalrevel.wallet.entities.PossibleAnswer
import co.jalrevel.wallet.util.view.BaseViewHolder

/**
 * binding is a var so setBinding can swap it; bind always writes into whichever binding getBinding
 * returns.
 */
class FICPossibleAnswerViewHolder(private var binding: FicPossibleAnswerItemBinding) :
    BaseViewHolder<PossibleAnswer,FicPossibleAnswerItemBinding>(binding) {

    override fun getBinding() = binding
    fun setBinding(binding: FicPossibleAnswerItemBinding) { this.binding = binding }

    override fun bind(item: PossibleAnswer) {
        super.bind(item)
        getBinding().titleTextView.text = item.answerText
    }

    companion object {
        val resource = R.layout.fic_possible_answer_item

        /**
         * Inflates without attaching to parent, because RecyclerView attaches item views itself.
         */
        fun create(parent: ViewGroup): FICPossibleAnswerViewHolder {
            val itemBinding = FicPossibleAnswerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FICPossibleAnswerViewHolder(itemBinding)
        }
    }
}
