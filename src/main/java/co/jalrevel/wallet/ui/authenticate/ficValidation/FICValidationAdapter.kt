/*
 * Feeds a RecyclerView a mixed list of question and possible-answer rows, using each item's layout
 * resource as its view type. Binding runs through the payload overload, which first does the plain
 * bind and then refreshes the question counter from actualQuestionPosition and the questionnaire
 * size. Tapping an answer reports it through onClickedViewHolder, then leaves only that item
 * selected and redraws the list.
 */
package co.jalrevel.wallet.ui.authenticate.ficValidation

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.FicPossibleAnswerItemBinding
import co.jalrevel.wallet.databinding.FicQuestionItemBinding
import co.jalrevel.wallet.entities.Questionnaire
import co.jalrevel.wallet.util.view.BaseViewHolder

class FICValidationAdapter(
    var items: ArrayList<ItemValidationAdapter> = ArrayList()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var questionnaire: Questionnaire? = null
    var onClickedViewHolder: ((
            holder: RecyclerView.ViewHolder,
            position: Int
        ) -> Unit)? = null
    var actualQuestionPosition : (() -> Int)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)

        // Any view type other than the answer layout gets a question holder, so every item must
        // carry one of these two layouts.
        return when (viewType) {
            R.layout.fic_possible_answer_item -> {
                val binding = FicPossibleAnswerItemBinding.inflate(layoutInflater, parent, false)
                FICPossibleAnswerViewHolder(binding).also { it.binding = binding }
            }

            else -> {
                val binding =  FicQuestionItemBinding.inflate(layoutInflater, parent, false)
                FICQuestionViewHolder(binding)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].resource
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = items[position]
        // item.value must be the type the holder binds, a PossibleAnswer or a Question, or bind
        // fails with a ClassCastException.
        @Suppress("UNCHECKED_CAST")
        (holder as BaseViewHolder<Any, *>).bind(item.value)


        if(holder is FICPossibleAnswerViewHolder){
            holder.binding.let {
                it.containerLayout.isSelected = item.isSelected
                // position is captured when the row is bound. The callback runs before the
                // selection changes, and notifyDataSetChanged redraws every row's selected state.
                it.containerLayout.setOnClickListener {
                    onClickedViewHolder?.invoke(holder,position)
                    items.forEach { it.isSelected = false }
                    item.isSelected = true
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The default implementation forwards to the two-argument onBindViewHolder, so the full
        // bind always happens before the counter update.
        super.onBindViewHolder(holder, position, payloads)

        val item = items[position]
        when(item.resource){
            R.layout.fic_question_item-> {
                val questionHolder = (holder as FICQuestionViewHolder)
                // With no position provider, the counter shows the first question.
                questionHolder.updateQuestionCounter(
                    actualQuestionPosition?.invoke() ?: 0,
                    questionnaire?.questions?.size
                )
            }
        }
    }
}
