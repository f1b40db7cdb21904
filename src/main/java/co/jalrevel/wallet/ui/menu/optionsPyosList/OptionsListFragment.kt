/*
 * Shows a header image and title above a vertical list of options, and forwards a tapped option to
 * its own onItemSelected callback. The content comes from companion fields that newInstance
 * writes, and configureFragment reads them in onViewCreated, so the most recent newInstance call
 * decides what any instance displays when its view is built. The binding exists only from
 * onCreateView until onDestroyView.
 */
package co.jalrevel.wallet.ui.menu.optionsPyosList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.databinding.FragmentOptionsListBinding
import co.jalrevel.wallet.ui.menu.optionsPyosList.source.SectionOption

class OptionsListFragment : FragmentWallet() {

    private var _binding: FragmentOptionsListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding get() = _binding!!
    var onItemSelected: ((SectionOption) -> Unit)? = null
    private var adapter: OptionListAdapter = OptionListAdapter()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOptionsListBinding.inflate(inflater, container, false)
        val root: ConstraintLayout = binding.root

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureFragment()
        // The safe call skips this change when walletAppCompatActivity is null.
        walletAppCompatActivity?.removeHomeUpButton()
    }

    /**
     * Runs on every resume, not only on first creation, so these activity changes are repeated
     * each time the fragment comes back into view.
     */
    override fun onResume() {
        super.onResume()
        walletAppCompatActivity?.showTab()
        walletAppCompatActivity?.toolsBarItemsVisibility(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun configureFragment() {
        activity?.setTitle(titleActivity)

        binding.optionHeaderImg.setImageResource(imageBanner)
        binding.optionHeaderTitleText.setText(titleBanner)

        // A new adapter is built on each view creation so it takes the current companion sections.
        adapter = OptionListAdapter()
        adapter.sections = sections
        // The adapter callback wraps the fragment's property instead of copying it, so
        // onItemSelected may be assigned after the view is configured.
        adapter.onItemSelected = { onItemSelected?.invoke(it) }
        binding.recyclerOptionsList.adapter = adapter
        binding.recyclerOptionsList.layoutManager = LinearLayoutManager(activity)

    }

    companion object {
        var titleBanner: String = ""
        var titleActivity: String = ""
        var imageBanner: Int = R.drawable.background_historic_options
        var sections: List<SectionOption> = listOf()
        val TAG: String = "OptionsListFragment"

        // The screen content is kept in shared companion state, read when the view is configured
        fun newInstance(
            sections: List<SectionOption>, titleBanner: String,
            titleActivity: String,
            imageBanner: Int,
        ): OptionsListFragment {

            val fragment = OptionsListFragment()

            // Because these fields are shared, a later newInstance call also changes what an
            // earlier instance shows the next time its view is created.
            this.titleBanner = titleBanner
            this.titleActivity = titleActivity
            this.imageBanner = imageBanner
            this.sections = sections

            return fragment
        }
    }
}
