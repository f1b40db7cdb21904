/*
 * Shows an empty-state screen inside the promotion detail flow. newInstance stores a mode and the
 * Promotion JSON in the arguments, and onCreateView reads both back. onViewCreated builds an
 * EmptyState from the mode and takes the activity title, image, texts and card click from it.
 * Pressing home on the two list slugs opens the main activity's transfer tab. onResume casts the
 * host to PromotionDetailActivity, so the fragment must be hosted there.
 */
package co.jalrevel.wallet.ui.detailPromotion.emptyState

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.databinding.FragmentEmptyStateBinding
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.ui.detailPromotion.BasePromotionDetailFragment
import co.jalrevel.wallet.ui.detailPromotion.PromotionDetailActivity
import com.google.gson.Gson

class EmptyStateFragment: BasePromotionDetailFragment() {

    private var _binding: FragmentEmptyStateBinding? = null
    private val binding get() = _binding!!
    /**
     * Stays "" when there are no arguments. If the MODE key is missing, getString returns null and
     * toString turns it into "null", which matches no mode.
     */
    private var mode: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEmptyStateBinding.inflate(inflater, container, false)
        // Without arguments, promotion is not assigned here at all.
        arguments?.let {
            mode = it.getString(MODE).toString()
            promotion = Gson().fromJson(it.getString("PROMOTION"), Promotion::class.java)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedBundleInstance: Bundle?) {
        super.onCreate(savedBundleInstance)
        // Needed so that onOptionsItemSelected is called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
       if (item.itemId == android.R.id.home) {
            // Only these two slugs are handled. Every other item returns false, so the activity
            // deals with it.
            if (promotion.slug == "fic_pyos_list" || promotion.slug == "coopcentral_pyos_list") {
                MainActivity.startMainActivityToTab(activity as Activity?, "OPEN_TAB_TRANSFER")
                return true
            }
        }
        return false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to the inherited baseActivity when context is null, and asserts that it is
        // non-null.
        val context : Context = context ?: baseActivity!!
        val emptyState = EmptyState(context, mode)
        // Sets the host activity's title, not a view in this layout.
        activity?.title = emptyState.titleResourceText(promotion)
        binding.emptyStateImage.setImageResource(emptyState.imageResource())
        binding.emptyStateText.text = emptyState.textResourceText()
        binding.emptyStateCardviewText.text = emptyState.buttonResourceText()

        binding.emptyStateCardview.setOnClickListener {
            emptyState.clickAction()
        }

    }

    /**
     * Asks the host PromotionDetailActivity to focus its transfer entry each time this fragment
     * resumes.
     */
    override fun onResume() {
        super.onResume()
        (activity as PromotionDetailActivity).focusOnTransfer()
    }

    companion object {
        const val MODE : String = "MODE"

        /**
         * Writes the MODE and "PROMOTION" keys that onCreateView reads back.
         */
        fun newInstance(mode: String,promotion: Promotion) =
            EmptyStateFragment().apply {
                arguments = Bundle().apply {
                    putString(MODE, mode)
                    putString("PROMOTION", Gson().toJson(promotion))
                }
            }
    }
}
