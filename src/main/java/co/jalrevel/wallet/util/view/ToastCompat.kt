package co.jalrevel.wallet.util.view

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import co.jalrevel.wallet.databinding.ToastCustomBinding

/**
 * A toast drawn inside the activity's own window (toast_custom), so it can sit at any gravity and
 * stay for any duration. build starts a builder; show adds the view and removes it after duration
 * milliseconds.
 */
class ToastCompat private constructor(private val activity: Activity) {

    private var title: String? = null
    private var message: String? = null
    private var duration = 2000L
    private var gravity = Gravity.BOTTOM

    fun setTitle(title: String?) = apply { this.title = title }

    fun setMessage(message: String?) = apply { this.message = message }

    fun setDuration(duration: Int) = apply { this.duration = duration.toLong() }

    fun setLayoutGravity(gravity: Int) = apply { this.gravity = gravity }

    fun show() {
        if (activity.isFinishing) return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val binding = ToastCustomBinding.inflate(activity.layoutInflater, content, false)
        binding.textTitleToast.text = title
        binding.textDescriptionToast.text = message
        binding.textDescriptionToast.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity
        )
        content.addView(binding.root, params)
        binding.root.postDelayed({ content.removeView(binding.root) }, duration)
    }

    companion object {
        @JvmStatic
        fun build(activity: Activity) = ToastCompat(activity)
    }
}
