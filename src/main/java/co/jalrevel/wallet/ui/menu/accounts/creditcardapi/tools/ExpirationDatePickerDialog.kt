/*
 * Builds a month-and-year picker dialog for card expiry and reports the chosen values through
 * listener. The button labelled select calls listener.onDateSet with year, 1-based month and day
 * 0; the button labelled cancel just cancels the dialog.
 */
package co.jalrevel.wallet.ui.menu.accounts.creditcardapi.tools

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import android.widget.NumberPicker

import androidx.fragment.app.DialogFragment

import co.jalrevel.wallet.R

import java.util.Calendar

class ExpirationDatePickerDialog : DialogFragment() {

    /**
     * Must be set before the user selects, since the select button dereferences it with !!.
     */
    var listener : DatePickerDialog.OnDateSetListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the Builder class for convenient dialog construction
        val builder = AlertDialog.Builder(activity)

        val inflater = activity?.layoutInflater

        val c = Calendar.getInstance()
        // Pass null as the parent view because its going in the dialog layout
        val view = inflater?.inflate(R.layout.date_picker_dialog, null)

        val pickerMonth = view?.findViewById<NumberPicker>(R.id.picker_month)
        val pickerYear = view?.findViewById<NumberPicker>(R.id.picker_year)
        pickerMonth?.apply {
            minValue = 1
            maxValue = 12
            // Calendar.MONTH is zero-based, so adding 1 matches the picker's 1..12 range: March is
            // 2 and shows as 3.
            value = c.get(Calendar.MONTH) + 1
        }
        val year = c.get(Calendar.YEAR)
        // Offers the current year Y through Y + 20, starting at Y.
        pickerYear?.apply {
            minValue = year
            maxValue = year + 20
            value = year
        }


        // Add action buttons
        builder.setView(view)
                .setPositiveButton(getString(R.string.cancel)
                ) { dialog, _ ->
                    dialog?.cancel()
                }
                .setNegativeButton(getString(R.string.select)
                ) { _, _ ->
                    listener!!.onDateSet(DatePicker(activity), pickerYear?.value
                            ?: 0, pickerMonth?.value ?: 0, 0)
                }
        return builder.create()
    }
}
