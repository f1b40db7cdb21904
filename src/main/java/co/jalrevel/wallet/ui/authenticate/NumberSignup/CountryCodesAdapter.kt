/*
 * Fills an ArrayAdapter with countries for the phone prefix spinner. add takes a region code and
 * asks libphonenumber for its calling code. getView draws each row from a recycled or new cell
 * whose holder sits in the view tag. getDropDownView reuses getView, so the open list and the
 * closed spinner use the mViewId layout.
 */
package co.jalrevel.wallet.ui.authenticate.NumberSignup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import co.jalrevel.wallet.databinding.MaterialbetterspinnerItemBinding
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * Countries for the phone prefix spinner. Rows read "name (+code)", the same text the spinner shows
 * once one is chosen; the dropdown uses the same rows.
 */
class CountryCodesAdapter(
    context: Context, private val mViewId: Int, mDropdownViewId: Int
) : ArrayAdapter<CountryCodesAdapter.CountryCode>(context, mViewId) {
    /**
     * The inflater is created once and reused for every new cell.
     */
    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    private var mCurrentlySelectedItem = 0

    init {
        setDropDownViewResource(mDropdownViewId)
    }

    /**
     * Adds the country of a region code such as "CO", with its calling code.
     */
    fun add(regionCode: String) {
        // For example, "CO" gives 57. libphonenumber returns 0 for a region it does not know,
        // which would show as "(+0)".
        add(CountryCode(regionCode, PhoneNumberUtil.getInstance().getCountryCodeForRegion(regionCode)))
    }

    /**
     * The !! makes a null element throw NullPointerException instead of returning null to callers.
     */
    override fun getItem(position: Int): CountryCode = super.getItem(position)!!

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val cellView: View
        val holder: CountryViewHolder
        // No cell to recycle: inflate one, bind it once and keep the holder in the tag for reuse.
        if (convertView == null) {
            cellView = mInflater.inflate(mViewId, parent, false)
            holder = CountryViewHolder(MaterialbetterspinnerItemBinding.bind(cellView))
            cellView.tag = holder
        } else {
            cellView = convertView
            // A recycled cell always carries a CountryViewHolder, because only this branch's
            // sibling sets tags.
            holder = cellView.tag as CountryViewHolder
        }
        val item = getItem(position)
        holder.operatorObject = item
        holder.operatorName.text = item.toString()
        // Country rows have no icon, so the icon view from the shared item layout is hidden on
        // every pass, including on recycled cells.
        holder.operatorIcon.visibility = View.GONE
        return cellView
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getView(position, convertView, parent)
    }

    fun setSelected(position: Int) {
        mCurrentlySelectedItem = position
    }

    class CountryCode(val regionCode: String, val countryCode: Int) {
        /**
         * The name comes from the device's default locale, so "CO" reads differently by language.
         */
        fun getRegionName(): String = Locale("", regionCode).displayCountry

        override fun toString(): String = "${getRegionName()} (+$countryCode)"
    }
}
