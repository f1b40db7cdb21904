package co.jalrevel.wallet.util.view

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import co.jalrevel.wallet.R
import java.text.NumberFormat

/**
 * A standard progress dialog.
 */
class ProgressDialogCompat : AlertDialog {
    private var mProgress: ProgressBar? = null
    private var mMessageView: TextView? = null
    private var mProgressPercentFormat: NumberFormat? = null

    private var mProgressNumberFormat: String? = null

    private var mMax = 0
    private var mProgressVal = 0
    private var mSecondaryProgressVal = 0
    private var mIncrementBy = 0
    private var mIncrementSecondaryBy = 0
    private var mProgressDrawable: Drawable? = null
    private var mIndeterminateDrawable: Drawable? = null
    private var mMessage: CharSequence? = null
    private var mIndeterminate = false
    private var mHasStarted = false

    companion object {
        /**
         * Creates and shows a new dialog.
         *
         * @param context the context the dialog is shown in
         * @param title the text to show in the title of the dialog
         * @param message the text to show in the message of the dialog
         * @return A new dialog, or null if the context is null
         */
        fun show(
            context: Context?,
            title: CharSequence?,
            message: CharSequence?,
            indeterminate: Boolean = false,
            cancelable: Boolean = false,
            cancelListener: DialogInterface.OnCancelListener? = null
        ): ProgressDialogCompat? {
            // Stays null when no context is given, and nothing is shown.
            var dialog: ProgressDialogCompat? = null
            if (context != null) {
                dialog = ProgressDialogCompat(context)
                dialog.let {
                    it.setTitle(title)
                    it.setMessage(message)
                    it.isIndeterminate = indeterminate
                    // Not cancelable by default, so back and outside taps leave it open.
                    it.setCancelable(cancelable)
                    it.setOnCancelListener(cancelListener)
                    it.show()
                }
            }
            return dialog
        }
        /**
         * Each shorter overload fills the next argument with the same default as the full form.
         */
        fun show(context: Context?, title: CharSequence?, message: CharSequence?): ProgressDialogCompat? {
            return show(context, title, message, false)
        }

        fun show(
            context: Context?,
            title: CharSequence?,
            message: CharSequence?,
            indeterminate: Boolean
        ): ProgressDialogCompat? {
            return show(context, title, message, indeterminate, false)
        }

        fun show(
            context: Context?,
            title: CharSequence?,
            message: CharSequence?,
            indeterminate: Boolean,
            cancelable: Boolean
        ): ProgressDialogCompat? {
            return show(context, title, message, indeterminate, cancelable, null)
        }
    }

    constructor(context: Context): super(context) {
        initFormats()
    }
    constructor(context: Context, theme: Int): super(context, theme) {
        initFormats()
    }

    /**
     * Can run twice: once from the constructor through initFormats, and again when the dialog is
     * first shown. Each run carries over the values of any earlier view, inflates a fresh view and
     * replays the buffered values onto it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mProgress?.let {
            mMax = it.max
            mSecondaryProgressVal = it.secondaryProgress
            mIndeterminate = it.isIndeterminate
        }
        mMessageView?.let { mMessage = it.text }
        val progressDialogView: View = LayoutInflater.from(context).inflate(R.layout.progress_dialog_fragment, null)
        mProgress = progressDialogView.findViewById<View>(R.id.progress) as ProgressBar
        mMessageView = progressDialogView.findViewById<View>(R.id.message) as TextView

        setView(progressDialogView)
        // Apply the values that were stored while no progress bar existed
        if (mMax > 0) {
            max = mMax
        }
        if (mProgressVal > 0) {
            mProgress!!.progress = mProgressVal
        }
        if (mSecondaryProgressVal > 0) {
            setSecondaryProgress(mSecondaryProgressVal)
        }
        // Buffered increments are added after the buffered progress, so progress 30 plus
        // increments of 5 leaves the bar at 35.
        if (mIncrementBy > 0) {
            incrementProgressBy(mIncrementBy)
        }
        if (mIncrementSecondaryBy > 0) {
            incrementSecondaryProgressBy(mIncrementSecondaryBy)
        }
        if (mProgressDrawable != null) {
            setProgressDrawable(mProgressDrawable)
        }
        if (mIndeterminateDrawable != null) {
            setIndeterminateDrawable(mIndeterminateDrawable)
        }
        if (mMessage != null) {
            setMessage(mMessage!!)
        }
        // Applied even when false, so a buffered "not indeterminate" overrides whatever mode the
        // layout declares.
        isIndeterminate = mIndeterminate
        // An exception from the base onCreate is printed and swallowed, so the view set above is
        // kept.
        try {
            super.onCreate(savedInstanceState)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        // super.onStart and the started flag run on the Activity's UI thread when the context is an
        // Activity, and directly otherwise.
        val activity = context as? Activity
        if (activity != null) {
            activity.runOnUiThread {
                super.onStart()
                mHasStarted = true
            }
        } else {
            super.onStart()
            mHasStarted = true
        }
    }

    override fun onStop() {
        super.onStop()
        mHasStarted = false
    }

    /**
     * Gets the current progress.
     *
     * @return The current progress, a value between 0 and [.getMax].
     * @see .setProgress
     */
    fun getProgress(): Int {
        return if (mProgress != null) {
            mProgress!!.progress
        } else {
            mProgressVal
        }
    }

    /**
     * Sets the current progress.
     *
     * @param value the current progress, a value between 0 and [.getMax]
     * @see .getProgress
     */
    fun setProgress(value: Int) {
        // Gated on mHasStarted rather than on the bar existing. Values set before the dialog
        // starts are buffered and replayed by onCreate only when greater than 0.
        if (mHasStarted) {
            mProgress!!.progress = value
        } else {
            mProgressVal = value
        }
    }

    /**
     * Returns the current secondary progress.
     *
     * @return the current secondary progress, a value between 0 and [.getMax].
     * @see .setSecondaryProgress
     */
    fun getSecondaryProgress(): Int {
        return if (mProgress != null) {
            mProgress!!.secondaryProgress
        } else {
            mSecondaryProgressVal
        }
    }

    /**
     * Sets the secondary progress.
     *
     * @param secondaryProgress the current secondary progress, a value between 0 and [.getMax]
     * @see .getSecondaryProgress
     */
    fun setSecondaryProgress(secondaryProgress: Int) {
        if (mProgress != null) {
            mProgress!!.secondaryProgress = secondaryProgress
        } else {
            mSecondaryProgressVal = secondaryProgress
        }
    }

    /**
     * Gets the maximum allowed progress value. The default value is 100.
     *
     * @return the maximum value
     * @see .setMax
     */
    /**
     * Sets the maximum allowed progress value. The default value is 100.
     *
     * @param max The maximum value to be used.
     * @see .getMax
     */
    var max: Int
        get() = if (mProgress != null) {
            mProgress!!.max
        } else {
            mMax
        }
        set(max) {
            // Without a bar the value is buffered and replayed in onCreate only when positive.
            if (mProgress != null) {
                mProgress!!.max = max
            } else {
                mMax = max
            }
        }

    /**
     * Increments the current progress value.
     *
     * @param diff the amount by which the current progress will be incremented
     * @see .setProgress
     */
    private fun incrementProgressBy(diff: Int) {
        if (mProgress != null) {
            mProgress!!.incrementProgressBy(diff)
        } else {
            // Accumulates, so two buffered calls of 5 replay as a single increment of 10.
            mIncrementBy += diff
        }
    }

    /**
     * Increments the current secondary progress value.
     *
     * @param diff the amount by which the current secondary progress will be incremented
     * @see .setSecondaryProgress
     */
    private fun incrementSecondaryProgressBy(diff: Int) {
        if (mProgress != null) {
            mProgress!!.incrementSecondaryProgressBy(diff)
        } else {
            mIncrementSecondaryBy += diff
        }
    }

    /**
     * Sets the drawable to be used to display the progress value.
     *
     * @param d the drawable used for progress
     */
    private fun setProgressDrawable(d: Drawable?) {
        if (mProgress != null) {
            mProgress!!.progressDrawable = d
        } else {
            mProgressDrawable = d
        }
    }

    /**
     * Sets the drawable to be used to display the indeterminate progress value.
     *
     * @param d the drawable used for the indeterminate progress
     */
    private fun setIndeterminateDrawable(d: Drawable?) {
        if (mProgress != null) {
            mProgress!!.indeterminateDrawable = d
        } else {
            mIndeterminateDrawable = d
        }
    }

    /**
     * Gets whether the progress bar is indeterminate.
     *
     * @return `true` if the progress bar is indeterminate.
     * @see .setIndeterminate
     */
    /**
     * Change the indeterminate mode for this progress dialog. If in indeterminate
     * mode, the progress is ignored and the dialog shows an infinite
     * animation instead.
     *
     *
     *
     * **Note:** A progress dialog in indeterminate mode
     * will disregard any progress set or incremented with
     * [.setProgress] or
     * [.incrementProgressBy]
     *
     * @param indeterminate true to enable indeterminate mode, false otherwise
     */
    var isIndeterminate: Boolean
        get() = if (mProgress != null) {
            mProgress!!.isIndeterminate
        } else {
            mIndeterminate
        }
        set(indeterminate) {
            if (mProgress != null) {
                mProgress!!.isIndeterminate = indeterminate
            } else {
                mIndeterminate = indeterminate
            }
        }

    private fun initFormats() {
        mProgressNumberFormat = "%1d/%2d"
        mProgressPercentFormat = NumberFormat.getPercentInstance()
        // Whole percentages only, e.g. 0.456 formats as 46% in an English locale.
        mProgressPercentFormat?.setMaximumFractionDigits(0)
        // Builds the view during construction, so mProgress is non-null from then on and most
        // setters write straight to the bar.
        onCreate(null)
    }

    /**
     * Writes to the inflated message view instead of calling super.setMessage, so AlertDialog's
     * own message area stays empty. mMessageView is assigned together with mProgress in onCreate,
     * which makes the !! hold.
     */
    override fun setMessage(message: CharSequence?) {
        if (mProgress != null) {
            mMessageView!!.setText(message)
        } else {
            mMessage = message
        }
    }

}
