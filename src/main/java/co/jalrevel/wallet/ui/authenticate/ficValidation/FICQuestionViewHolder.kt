/*
 * Shows a questionnaire question row: bind writes the question text, and the adapter calls
 * updateQuestionCounter on every bind to show progress through the questionnaire.
 */
package co.jalrevel.wallet.ui.authenticate.ficValidation

import android.view.LayoutInflater
import android.view.ViewGroup

import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.FicQuestionItemBinding
import co.jalrevel.wallet.entities.Question
import co.jalrevel.wallet.util.view.BaseViewHolder

class FICQuestionViewHolder(override val binding: FicQuestionItemBinding) :
    BaseViewHolder<Question,FicQuestionItemBinding>(binding) {

    override fun bind(item: Question) {
        super.bind(item)
        binding.questionTextView.text = item.questionText
    }

    fun updateQuestionCounter(position: Int, total: Int?) {
        val questionText = itemView.resources.getString(R.string.question)
        // position is zero-based, so index 2 of 5 questions is formatted with 3 and 5; a null
        // total shows as 0.
        binding.counterTextView.text = String.format(questionText, position + 1, total ?: 0)
    }

    companion object {
        val resource = R.layout.fic_question_item

        fun create(parent: ViewGroup): FICQuestionViewHolder {
            val binding = FicQuestionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FICQuestionViewHolder(binding)
        }
    }
}
