/*
 * Shows the stored email and runs a three-second countdown that fills a progress bar. When the
 * countdown ends, it asks the hosting AuthenticateActivity to show the email code step and remove
 * this fragment, then clears the SmsReceiver listener. The timer starts once the view exists and
 * is cancelled in onDestroyView or through cancel(), so its callbacks do not run against a
 * released binding.
 */
package co.jalrevel.wallet.ui.authenticate.emailWait

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.common.SmsReceiver
import co.jalrevel.wallet.databinding.FragmentEmailWaitBinding
import co.jalrevel.wallet.ui.authenticate.AuthenticateActivity
import co.jalrevel.wallet.util.system.UserStorage

class EmailWaitFragment : FragmentWallet() {

    private var _binding: FragmentEmailWaitBinding? = null
    var mCountDownTimer: CountDownTimer? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    val binding get() = _binding!!

    override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentEmailWaitBinding.inflate(inflater, container, false)
        val root = binding.root

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDependencies()
    }

    private fun initDependencies() {
        binding.email.text = UserStorage.getEmail()
        countDownTimerStart()

    }

    private fun countDownTimerStart() {
        mCountDownTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(miliseconds: Long) {
                // The division is on Long, so whole seconds remain: 2999 ms left gives 3 - 2 = 1
                // and 1999 ms gives 2, so the bar climbs as time runs out.
                binding.progressBarWait.progress = 3 - (miliseconds / 1000).toDouble().toInt()
            }

            override fun onFinish() {
                binding.progressBarWait.progress = 0
                mCountDownTimer?.cancel()
                // If the fragment is detached or hosted by another activity, it returns here
                // without navigating and leaves the SmsReceiver listener unchanged.
                val authenticateActivity = activity as? AuthenticateActivity ?: return
                authenticateActivity.showEmailCodeFragment()
                authenticateActivity.removeEmailWaitFragment()
                SmsReceiver.bindListener(null)

            }

        }.start()
    }

    fun cancel() {
        mCountDownTimer?.cancel()
    }

    override fun onDestroyView() {
        // The timer is cancelled before _binding is cleared so that a late onTick or onFinish
        // cannot read the null binding.
        mCountDownTimer?.cancel()
        _binding = null
        super.onDestroyView()
    }


}
