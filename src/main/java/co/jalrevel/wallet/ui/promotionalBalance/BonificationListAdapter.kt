/*
 * Binds each BonificationDetail to a card showing its amounts, creation date, humanized expiry and
 * a donut chart. For each item, bind first resets the card to its default header styling and fills
 * the common texts, then applies the styling for the item's status, which also yields the chart
 * colour used by drawPieChart. That order matters because view holders are recycled: the reset
 * undoes whatever a previous item's status styling changed. Both the common pass and the AVAILABLE
 * branch parse expiresAt as an ISO date-time.
 */
package co.jalrevel.wallet.ui.promotionalBalance

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.BonificationListCardviewBinding
import co.jalrevel.wallet.entities.BonificationDetail
import co.jalrevel.wallet.extentions.getColorCompat
import co.jalrevel.wallet.util.dates.DateHumanizer
import co.jalrevel.wallet.util.system.Tools
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

class BonificationListAdapter : RecyclerView.Adapter<BonificationListAdapter.ViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter, so the caller must trigger a refresh.
     */
    var items: List<BonificationDetail> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = BonificationListCardviewBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(viewHolder: ViewHolder, pos: Int) =
        viewHolder.bind(items[pos])

    inner class ViewHolder(
        private val binding: BonificationListCardviewBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        // The original text colours are captured once per holder so that configDesignBonus can
        // restore them after the under-a-day branch paints the date labels white.
        private val defaultDateLabelColors = binding.humanizerDateLabel.textColors
        private val defaultDateColors = binding.humanizerDate.textColors

        fun bind(item: BonificationDetail) {
            val context = itemView.context
            configDesignBonus(item, context)
            configureStatusBonification(item, context)
        }

        private fun configureStatusBonification(item: BonificationDetail, context: Context) {

            // The when covers all three statuses and yields the colour for the chart's first
            // slice.
            val colorPie = when (item.status()) {
                BonificationType.AVAILABLE -> {
                    binding.availableChartAmount.setTextColor(context.getColorCompat(R.color.green_text_color))
                    val colorCompat = context.getColorCompat(R.color.green_text_color)

                    val formatter = ISODateTimeFormat.dateTimeParser()
                    val dateTime: DateTime = formatter.parseDateTime(item.expiresAt)

                    // Milliseconds left until expiry. This is negative if the expiry time has
                    // already passed.
                    val durationDate = dateTime.millis - System.currentTimeMillis()

                    // toHours truncates, so 23 h 59 min left gives 23 and takes the highlight
                    // branch, while 30 h left gives 30 and leaves the default header.
                    val value = TimeUnit.MILLISECONDS.toHours(durationDate)

                    // Less than a day left: highlight the header as about to expire
                    if (value < 24) {
                        binding.bonificationListHeaderFirstSection.setBackgroundColor(
                            context.getColorCompat(
                                R.color.red_error_color
                            )
                        )
                        binding.firstDivider.visibility = View.GONE
                        binding.humanizerDateLabel.setTextColor(
                            ContextCompat.getColor(context,R.color.white_default_color)
                        )
                        binding.humanizerDate.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.white_default_color
                            )
                        )
                    }
                    colorCompat
                }
                // Used bonuses hide the expiry date, show the used text on a gray header and grey
                // out the amount.
                BonificationType.USED -> {
                    binding.bonificationListHeaderFirstSection.setBackgroundColor(
                        context.getColorCompat(
                            R.color.gray_cloudy_color
                        )
                    )
                    binding.firstDivider.visibility = View.INVISIBLE
                    binding.humanizerDateLabel.visibility = View.GONE
                    binding.humanizerDate.visibility = View.GONE
                    binding.genericTextHeader.visibility = View.VISIBLE
                    binding.genericTextHeader.text = context.getString(R.string.used_detail)
                    binding.genericTextHeader.setTextColor(
                        context.getColorCompat(
                            R.color.white_default_color
                        )
                    )
                    binding.availableChartAmount.setTextColor(
                            context.getColorCompat(
                                R.color.gray_cloudy_color
                            )
                    )
                    // White becomes the first slice's colour, the same as the second slice and the
                    // hole.
                    context.getColorCompat(R.color.white_default_color)
                }
                // Expired bonuses swap the chart caption, hide the expiry date and show the lapsed
                // text on a red header.
                BonificationType.EXPIRED -> {
                    binding.availableChartText.text = context.getString(R.string.chart_no_used)
                    binding.bonificationListHeaderFirstSection.setBackgroundColor(
                        context.getColorCompat(
                            R.color.red_error_color
                        )
                    )
                    binding.firstDivider.visibility = View.INVISIBLE
                    binding.humanizerDateLabel.visibility = View.GONE
                    binding.humanizerDate.visibility = View.GONE
                    binding.genericTextHeader.visibility = View.VISIBLE
                    binding.genericTextHeader.text = context.getString(R.string.lapsed)
                    binding.genericTextHeader.setTextColor(
                        context.getColorCompat(
                            R.color.white_default_color
                        )
                    )
                    binding.availableChartAmount.setTextColor(
                        context.getColorCompat(
                            R.color.red_error_color
                        )
                    )
                    // This overrides the available amount written by configDesignBonus with a
                    // formatted zero.
                    binding.availableChartAmount.text = Tools.getFormatedCurrency(0.toString())
                    context.getColorCompat(R.color.red_error_color)
                }
            }
            drawPieChart(item, colorPie, context)
        }

        private fun drawPieChart(
            item: BonificationDetail,
            colorPie: Int,
            context: Context
        ) {
            val pieChart: PieChart = binding.bonificationGraphic

            val entries: ArrayList<PieEntry?>
            // When part of the total is spent, the chart gets two slices: available first, then
            // consumedAmount(). For example, total 100 and available 40 give slices of 40 and
            // consumedAmount(). When nothing is spent, a single slice holds the available amount,
            // so only colorPie shows.
            if (item.totalAmount != item.availableAmount) {
                entries = arrayListOf(
                    PieEntry(item.availableAmount.toFloat()),
                    PieEntry(item.consumedAmount().toFloat())
                )
            } else {
                entries = arrayListOf(
                    PieEntry(item.availableAmount.toFloat()))
            }

            // The dataset has no label, and the legend is disabled below.
            val dataSet = PieDataSet(entries as List<PieEntry>, null)
            // Colours apply by entry order: colorPie for available and white for consumed.
            dataSet.setColors(*intArrayOf(colorPie, context.getColorCompat(R.color.white_default_color)))
            // No slice is pushed outward on highlight. Touch is also disabled on the chart.
            dataSet.selectionShift = 0f

            val data = PieData(dataSet)
            data.setDrawValues(false)
            pieChart.apply {
                legend.isEnabled = false
                setTouchEnabled(false)
                // The hole takes 80 percent of the radius, leaving a thin ring.
                holeRadius = 80f
                setHoleColor(Color.WHITE)
                description.isEnabled = false
                // The ring animates in over 1000 ms before the data is shown.
                animateY(1000, Easing.EaseInOutCirc)
                setData(data)
            }
        }

        // Restores every view that the status branches hide, recolour or replace, then writes the
        // fields shared by all statuses.
        private fun configDesignBonus(item: BonificationDetail, context: Context) {
            binding.firstDivider.visibility = View.VISIBLE
            binding.humanizerDateLabel.visibility = View.VISIBLE
            binding.humanizerDate.visibility = View.VISIBLE
            binding.genericTextHeader.visibility = View.GONE
            binding.humanizerDateLabel.setTextColor(defaultDateLabelColors)
            binding.humanizerDate.setTextColor(defaultDateColors)
            binding.bonificationListHeaderFirstSection.setBackgroundColor(
                context.getColorCompat(
                    R.color.white_default_color
                )
            )

            val formatter = ISODateTimeFormat.dateTimeParser()
            val dateTime: DateTime = formatter.parseDateTime(item.expiresAt)

            // DateHumanizer turns the expiry instant into the readable text shown in the header.
            val humanizeDate = DateHumanizer(context).humanizer(dateTime.millis)

            binding.humanizerDate.text = humanizeDate

            binding.availableChartAmount.text = Tools.getFormatedCurrency(item.availableAmount)

            // createdAt is reformatted as day/month/year.
            binding.bonificationListDate.text = Tools.formatDate(item.createdAt, "dd/MM/yyyy")

            binding.availableChartText.text = context.getString(R.string.chart_available)

            // The spent amount is total minus available, computed as doubles. For example, "100"
            // and "40" give 60.0, which is passed to the formatter as "60.0".
            val spend = (item.totalAmount.toDouble() - item.availableAmount.toDouble()).toString()

            binding.bonificationListSpend.text = Tools.getFormatedCurrency(spend)

            binding.bonificationListAmount.text = Tools.getFormatedCurrency(item.totalAmount)

            binding.bonificationListName.text = item.title
        }
    }
}
