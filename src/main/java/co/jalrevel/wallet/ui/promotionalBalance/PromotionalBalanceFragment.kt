/*
 * Shows a promotional balance: the total available amount, a horizontal row of cards counting
 * available, used and expired bonifications, and a two-column grid of bonification details for the
 * selected card. The Bonification arrives as JSON in the arguments, set by newInstance and parsed
 * in onViewCreated, which then fills the total, builds the cards and sets up the grid. Tapping a
 * different card resets the colors of every attached card and reloads the grid. Filtering runs on
 * a worker thread, and its result is applied on the UI thread only if that card is still selected.
 * actualPosition, the selected card index, is shared by the click handler, the delayed first
 * filter and that UI-thread check.
 */
package co.jalrevel.wallet.ui.promotionalBalance

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.databinding.FragmentPromotionalBalanceBinding
import co.jalrevel.wallet.entities.Bonification
import co.jalrevel.wallet.entities.BonificationDetail
import co.jalrevel.wallet.extentions.getColorCompat
import co.jalrevel.wallet.util.system.Tools
import com.google.gson.Gson

open class PromotionalBalanceFragment : FragmentWallet(), PromotionalBalanceInterface {

  private var _binding: FragmentPromotionalBalanceBinding? = null
  /**
   * Non-null only between onCreateView and onDestroyView, which clears it; any use outside that
   * window throws.
   */
  private val binding get() = _binding!!

  private lateinit var quantities: ArrayList<BonificationQuantity>
  private lateinit var bonificationListDetailAdapter: BonificationListAdapter

  /**
   * Index in quantities of the selected card; it starts at 0 because the first card built is
   * always the one marked selected.
   */
  private var actualPosition = 0
  private lateinit var bonification: Bonification

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = FragmentPromotionalBalanceBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    arguments?.let {
      bonification = Gson().fromJson(it.getString(BONIFICATION), Bonification::class.java)
    }

    updatePage()
    setupQuantitiesRecyclerView()
    setupBonificationRecyclerView()
  }

  private fun updatePage() {
    binding.totalAvailableAmount.text = Tools.getFormatedCurrency(bonification.totalAvailableAmount)
    binding.totalAvailableAmountDesc.text = getString(R.string.total_available_amount_desc)
  }

  private fun setupQuantitiesRecyclerView() {
    quantities = arrayListOf()
    binding.quantityRecycler.layoutManager = LinearLayoutManager(binding.quantityRecycler.context).apply {
      orientation = LinearLayoutManager.HORIZONTAL
    }
    // Only nonzero counts get a card, and the first card added is marked selected. For example,
    // available 0, used 3, expired 2 gives [used (selected), expired].
    if (bonification.available != 0) quantities.add(
      BonificationQuantity(
        bonification.available.toString(),
        getString(R.string.available),
        BonificationType.AVAILABLE,
        true
      )
    )
    if (bonification.used != 0) quantities.add(
      BonificationQuantity(
        bonification.used.toString(),
        getString(R.string.used),
        BonificationType.USED
      ).apply {
        if (bonification.available == 0) this.isSelected = true
      }
    )
    if (bonification.expired != 0) quantities.add(
      BonificationQuantity(
        bonification.expired.toString(),
        getString(R.string.expired),
        BonificationType.EXPIRED
      ).apply {
        if (bonification.available == 0 && bonification.used == 0) this.isSelected = true
      }
    )

    binding.quantityRecycler.adapter = QuantityAdapter(
      items = quantities
    ).apply {
      // Taps on the card already selected are ignored. filterList reads actualPosition later on
      // the UI thread, after this handler has set it to the new position.
      onClickedViewHolder = { position ->
        if (actualPosition != position) {
          resetQuantitiesDesign()
          filterList(quantities[position].type)
          actualPosition = position
        }
      }
    }
  }

  private fun filterList(bonusType: BonificationType) {
    // Filtering and sorting run on a worker thread. The adapter items and the view notification
    // are set on the UI thread, and only while the type is still the selected one.
    Thread {
      val filtered = this.selectStatus(status = bonusType)
      activity?.runOnUiThread {
        if (quantities.getOrNull(actualPosition)?.type == bonusType) {
          bonificationListDetailAdapter.items = filtered
          bonificationListDetailAdapter.notifyDataSetChanged()
        }
      }
    }.start()
  }

  private fun selectStatus(status: BonificationType): List<BonificationDetail> {
    // Keeps the details whose status matches the card's type, ordered ascending by expiresAt.
    return this.bonification.bonificationList.filter { it.status() == status }
      .sortedBy { it.expiresAt }
  }

  private fun resetQuantitiesDesign() {
    // Covers only the card views currently attached to the RecyclerView. Each gets a white rounded
    // background with black text, undoing focusOnQuantity.
    for (i in 0 until binding.quantityRecycler.childCount) {
      (binding.quantityRecycler.getChildViewHolder(
        binding.quantityRecycler.getChildAt(i)
      ) as QuantityAdapter.ViewHolder).apply {
        val gd = GradientDrawable()
        gd.cornerRadius = 20f
        gd.setColor(requireContext().getColorCompat(R.color.white_default_color))
        this.itemView.background = gd
        this.binding.quantity.setTextColor(requireContext().getColorCompat(R.color.black_default_color))
        this.binding.quantityDesc.setTextColor(requireContext().getColorCompat(R.color.black_default_color))
      }
    }
  }

  private fun setupBonificationRecyclerView() {
    binding.bonificationRecycler.layoutManager =
      GridLayoutManager(binding.bonificationRecycler.context, 2).apply {
        orientation = GridLayoutManager.VERTICAL
      }
    bonificationListDetailAdapter = BonificationListAdapter()
    binding.bonificationRecycler.adapter = bonificationListDetailAdapter
    actualPosition = 0
    // Runs the first filter for the card at index 0 after 50 ms. When every count is zero,
    // quantities is empty, nothing is filtered and the grid stays empty.
    Handler(Looper.getMainLooper()).postDelayed(
      { quantities.getOrNull(actualPosition)?.let { filterList(it.type) } },
      MILLIS_SECONDS_INITIAL_CALL
    )
  }

  companion object {
    const val BONIFICATION = "BONIFICATION"
    private const val MILLIS_SECONDS_INITIAL_CALL = 50L

    /**
     * Stores the Bonification as JSON under BONIFICATION, which onViewCreated parses back.
     */
    fun newInstance(bonification: Bonification): PromotionalBalanceFragment {
      val fragment = PromotionalBalanceFragment()
      fragment.arguments = Bundle().apply {
        this.putString(BONIFICATION, Gson().toJson(bonification))
      }
      return fragment
    }
  }
}
