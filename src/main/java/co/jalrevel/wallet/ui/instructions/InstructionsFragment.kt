/*
 * Shows a promotion's instructions screen. newInstance stores the Promotion as JSON in the
 * fragment arguments. onCreateView parses it back into the inherited promotion property and sets
 * the activity title. onViewCreated then fills the title, a WebView with the promotion's
 * instruction HTML, and a top-to-bottom gradient header. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package co.jalrevel.wallet.ui.instructions

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.jalrevel.wallet.databinding.FragmentInstructionsBinding
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.ui.detailPromotion.BasePromotionDetailFragment

import com.google.gson.Gson

class InstructionsFragment: BasePromotionDetailFragment() {
    private var _binding: FragmentInstructionsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance(promotion: Promotion): InstructionsFragment = InstructionsFragment().apply {
            arguments = Bundle().apply {
                putString("PROMOTION", Gson().toJson(promotion))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentInstructionsBinding.inflate(inflater, container, false)

        // This must run before onViewCreated, which reads promotion for every view it fills.
        promotion = Gson().fromJson(arguments?.getString("PROMOTION"), Promotion::class.java)
        activity?.title = promotion.name

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.instructionsTitle.text = promotion.style.title

        binding.instructionsWebView.loadDataWithBaseURL(
            null,
            promotion.typeData.instructionsHtml,
            "text/html",
            "utf-8",
            null
        )

        // Color.parseColor throws IllegalArgumentException if either style color is not a color
        // string it can parse.
        val startColor = Color.parseColor(promotion.style.color)
        val endColor = Color.parseColor(promotion.style.endGradientColor)
        val gd = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(startColor, endColor))
        gd.cornerRadius = 0f
        binding.instructionsHeader.background = gd
    }
}
