/*
 * Wraps a themed AlertDialog around an inflated date-picker layout. Its OK button reports the
 * picker's year, month and day to the supplied OnDateSetListener before closing, while Cancel only
 * closes. Everything is built in the constructor, so show can be called right away.
 */
package co.jalrevel.wallet.util.view

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.DatePicker
import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.DialogDatePickerBinding

class DatePickerSpinnerDialog(
    private val context: Context,
    private val listener: DatePickerDialog.OnDateSetListener
)
{

    private lateinit var alertDialog: AlertDialog
    private var _binding: DialogDatePickerBinding?= null
    /**
     * Throws if read before _binding is assigned; the init block assigns it through
     * initializeDialog before anything else touches it.
     */
    private val binding get() = _binding!!

    init {
        initializeDialog()
    }

    private fun initializeDialog()
    {
       // Inflated without a parent; setView below attaches the root to the dialog.
       _binding = DialogDatePickerBinding.inflate(LayoutInflater.from(context))
        val alertDialogBuilder = AlertDialog.Builder(
            ContextThemeWrapper(context, R.style.WalletAlertDialogThemeMessagesJalrevel)
        )
        alertDialogBuilder.setView(binding.root)
        alertDialog = alertDialogBuilder.create()
        configureButtonOk()
        configureButtonCancel()
    }

    private fun configureButtonOk()
    {
        binding.buttonOk.setOnClickListener {
            // DatePicker.month is zero-based, so January arrives as 0, matching the platform
            // DatePickerDialog callback.
            listener.onDateSet(
                    binding.datePicker,
                    getDatePicker().year,
                    getDatePicker().month,
                    getDatePicker().dayOfMonth
            )
            // Runs after the listener, so the listener still sees the dialog open.
            alertDialog.dismiss()
        }
    }

    private fun configureButtonCancel()
    {
        binding.buttonCancel.setOnClickListener {
            alertDialog.dismiss()
        }
    }

    fun show() {
        alertDialog.show()
    }

    fun getDatePicker(): DatePicker = binding.datePicker
    fun getContext() = context

}
