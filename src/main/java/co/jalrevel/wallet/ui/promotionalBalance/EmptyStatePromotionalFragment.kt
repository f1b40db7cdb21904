/*
 * A promotional-balance page shown when there is nothing to list, with an optional image and a
 * text naming the page. newInstance puts the title in the arguments bundle but keeps the image
 * resource only in a plain field, and onViewCreated applies both. The binding is valid only
 * between onCreateView and onDestroyView.
 */
package co.jalrevel.wallet.ui.promotionalBalance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.FragmentEmptyStatePromotionalBinding

class EmptyStatePromotionalFragment : PromotionalBalanceFragment() {
    private var _binding: FragmentEmptyStatePromotionalBinding? = null
    /**
     * Throws if accessed outside the view's lifetime, when _binding is null.
     */
    private val binding get() = _binding!!
    internal var imageResource: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentEmptyStatePromotionalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the destroyed view hierarchy while the fragment itself
        // lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no resource given, the layout's own image stays.
        imageResource?.let {
            binding.emptyStateImage.setImageResource(it)
        }
        // The page title stored by newInstance fills the string's format argument.
        binding.emptyStateText.text = getString(R.string.promotional_balance_empty_text, arguments?.get(PAGE_TITLE))
    }

    companion object {
        const val PAGE_TITLE = "PAGE_TITLE"

        fun newInstance(pageTitle: String, imageResource: Int? = null) =
            EmptyStatePromotionalFragment().apply {
                arguments = Bundle().apply {
                    putString(PAGE_TITLE, pageTitle)
                }
                // The image resource is set directly on the instance, outside the arguments
                // bundle.
                this.imageResource = imageResource
            }
    }
}
