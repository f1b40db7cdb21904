/*
 * Shows the fee bottom sheet from its view binding and closes it when the back button is tapped;
 * the binding exists only between onCreateView and onDestroyView.
 */
package co.jalrevel.wallet.ui.detailPromotion.publicServices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.jalrevel.wallet.databinding.FragmentFeeBottomSheetDialogBinding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet about fees, closed with its back button
 */
class FeeBottomSheetFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentFeeBottomSheetDialogBinding? = null

    /**
     * Throws if it is read outside that window, because _binding is null then.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        _binding = FragmentFeeBottomSheetDialogBinding.inflate(inflater, container, false)

        binding.paymentMethodFeeBackBtn.setOnClickListener { this.dismiss() }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the destroyed view while the fragment may stay alive.
        _binding = null
    }

}
