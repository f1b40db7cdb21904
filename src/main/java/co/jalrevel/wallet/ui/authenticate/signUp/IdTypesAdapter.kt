/*
 * Spinner adapter that shows a list of IdType items, building each row in getView from one layout
 * and a cached IdTypeViewHolder. Dropdown rows go through the same getView, and item ids come from
 * each IdType's id.
 */
package co.jalrevel.wallet.ui.authenticate.signUp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

class IdTypesAdapter(
    context: Context, private val mItems: List<IdType>,
    private val mViewId: Int, private val mDropdownViewId: Int, private val extraInfo: Boolean = false
) : ArrayAdapter<IdTypesAdapter.IdType>(context, mViewId, mItems) {
    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    private var mCurrentlySelectedItem = 0

    init {
        setDropDownViewResource(mDropdownViewId)
    }

    override fun getCount(): Int {
        return mItems.size
    }

    override fun getItem(position: Int): IdType {
        return mItems[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val cellView: View
        val holder: IdTypeViewHolder
        // A recycled row must have been created here, since its tag is cast back to
        // IdTypeViewHolder.
        if (convertView == null) {
            cellView = mInflater.inflate(mViewId, parent, false)
            holder = IdTypeViewHolder(cellView)
            cellView.tag = holder
        } else {
            cellView = convertView
            holder = cellView.tag as IdTypeViewHolder
        }
        val item = mItems[position]
        holder.idTypeObject = item
        val stringBuilder: StringBuilder
        // Without extraInfo the row shows the name with the code in parentheses, e.g. idType
        // "Name" with code "N" gives "Name (N)"; with extraInfo only the code is shown.
        if (!extraInfo) {
            stringBuilder = StringBuilder(3)
            stringBuilder.append(item.idType)
            stringBuilder.append(" (").append(item.idTypeCode).append(')')
        } else {
            stringBuilder = StringBuilder()
            stringBuilder.append(item.idTypeCode)
        }

        holder.idType.text = stringBuilder
        // The icon is hidden on every row.
        holder.idIcon.visibility = View.GONE
        return cellView
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getView(position, convertView, parent)
    }

    override fun getItemId(position: Int): Long {
        return mItems[position].id.toLong()
    }

    fun setSelected(position: Int) {
        mCurrentlySelectedItem = position
    }

    class IdType(var id: Int, var idType: String?, var idTypeCode: String) : Comparable<String> {
        override fun toString(): String {
            return idTypeCode
        }

        /**
         * Two IdTypes are equal only when both have the same non-null idType; id and idTypeCode
         * are ignored, and an IdType with a null idType equals only itself.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return other != null
                    && other is IdType
                    && idType != null &&
                    idType == other.idType
        }

        /**
         * Compares the name with a plain string; a null name always sorts after it, returning 1.
         */
        override fun compareTo(other: String): Int {
            return if (idType != null && other != null) this.idType!!.compareTo(other) else 1
        }
    }
}
