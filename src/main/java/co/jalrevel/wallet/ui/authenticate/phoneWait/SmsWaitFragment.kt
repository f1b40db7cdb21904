/*
 * Shows the user's stored phone number and a progress bar while waiting three seconds for an
 * incoming SMS. onCreateView binds mSmsListener to SmsReceiver, and onViewCreated then fills the
 * number and starts the countdown. If a message containing "Jalrevel" arrives first, the timer is
 * cancelled, the first six characters go to AuthenticateActivity for validation and the fragment
 * is removed. If the timer finishes first, the activity shows the manual SMS fragment instead.
 * After either outcome reaches the activity, and in onDestroyView, the listener is cleared by
 * binding null.
 */
package co.jalrevel.wallet.ui.authenticate.phoneWait

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.common.SmsListener
import co.jalrevel.wallet.common.SmsReceiver
import co.jalrevel.wallet.databinding.FragmentPhoneWaitBinding
import co.jalrevel.wallet.ui.authenticate.AuthenticateActivity
import co.jalrevel.wallet.util.LogJalreVel
import co.jalrevel.wallet.util.system.UserStorage

class SmsWaitFragment : FragmentWallet() {

    private var _binding: FragmentPhoneWaitBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Kept so the SMS listener, cancel() and onDestroyView can all stop the countdown once an
     * outcome is reached.
     */
    internal var mCountDownTimer: CountDownTimer? = null
    private var mSmsCode: String? = null

    private val mSmsListener = object : SmsListener {
        override fun messageReceived(messageText: String) {
            LogJalreVel.d("Text", messageText)
            LogJalreVel.d(TAG, "Message: $messageText")
            // Only messages containing "Jalrevel" are handled; the match is case-sensitive.
            if (messageText.contains("Jalrevel")) {
                // When the fragment is detached or hosted by another activity, the message is
                // dropped and the timer keeps running.
                val authenticateActivity = activity as? AuthenticateActivity ?: return
                mCountDownTimer?.cancel()
                // The verification code is the first six characters of the SMS
                mSmsCode = messageText.substring(0, 6)
                authenticateActivity.validateSmsCode(mSmsCode)
                authenticateActivity.removePhoneWaitFragment()
                SmsReceiver.bindListener(null)
            }
        }
    }

    /**
     * True only after a matching SMS has set mSmsCode, since nothing else assigns it.
     */
    fun isSmsValid(): Boolean {
        return mSmsCode != null && mSmsCode!!.length == 6
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPhoneWaitBinding.inflate(inflater, container, false)
        // Bound before the countdown starts in onViewCreated, so a message that arrives during the
        // wait reaches mSmsListener.
        SmsReceiver.bindListener(mSmsListener)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDependencies()
    }

    private fun initDependencies() {
        binding.phoneNumber.text = UserStorage.getPhoneAndArea()

        countDownTimerStart()
    }

    private fun countDownTimerStart() {
        // Runs for 3000 ms and ticks every 1000 ms, so there are about three progress steps.
        mCountDownTimer = object : CountDownTimer((1000 * 3).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Truncating the remaining seconds makes the bar fill up. For example, 2999 ms
                // left gives 3 - 2 = 1, and 1999 ms left gives 3 - 1 = 2.
                binding.progressBarWait.progress =
                    3 - (millisUntilFinished.toDouble() / 1000).toInt()
            }

            override fun onFinish() {
                binding.progressBarWait.progress = 0
                mCountDownTimer?.cancel()
                // When the fragment is not attached, no fragment is shown and the listener stays
                // bound until onDestroyView.
                val authenticateActivity = activity as? AuthenticateActivity ?: return
                authenticateActivity.showSmsFragment()
                authenticateActivity.removePhoneWaitFragment()
                SmsReceiver.bindListener(null)
            }
        }
        (mCountDownTimer as CountDownTimer).start()
    }

    fun cancel() {
        mCountDownTimer?.cancel()
    }

    override fun onDestroyView() {
        // Cancelling before _binding is cleared keeps onTick and onFinish from reading a null
        // binding after the view is gone.
        mCountDownTimer?.cancel()
        SmsReceiver.bindListener(null)
        _binding = null
        super.onDestroyView()
    }


    companion object {
        val TAG = "SmsWaitFragment"
    }
}
