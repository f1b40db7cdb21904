/*
 * Shows a screen with a single accept button that records onboarding as completed in SystemStorage
 * and then opens AuthenticateActivity. The action bar shows only an up arrow, which closes this
 * screen. The activity is not finished after it starts sign-in, so pressing back from sign-in
 * returns here.
 */
package co.jalrevel.wallet.ui.authenticate.validateLine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.databinding.ActivityValidateLineBinding
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.ui.authenticate.AuthenticateActivity
import co.jalrevel.wallet.util.system.SystemStorage

class ValidateLineActivity: WalletAppCompatActivity() {

    private lateinit var binding: ActivityValidateLineBinding


    companion object {
        /**
         * Starts the activity with a plain intent that carries no extras, so the screen needs no
         * input.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ValidateLineActivity::class.java))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the binding before configureNavigationButtons runs, because that method reads
        // the lateinit binding and would throw if it were unset.
        binding = ActivityValidateLineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configureNavigationButtons()
        configureActionBar()
    }


    /**
     * Hides the title, shows the up arrow and sets elevation to zero so the bar casts no shadow.
     */
    private fun configureActionBar() {
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.elevation = 0F
    }


    /**
     * configure the accept button, which marks the onboarding as completed
     * and opens the sign in screen
     */
    private fun configureNavigationButtons() {
        with(binding) {
            buttonAccept.setOnClickListenerDebounce {
               goToSignInActivity()
            }
        }
    }



    private fun goToSignInActivity() {
        // The flag is saved before the next screen starts, so it is already set even if the user
        // never finishes signing in.
        SystemStorage.setHasCompletedTheOnboarding(true)
        AuthenticateActivity.start(this)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the up arrow is handled here: it finishes this activity and reports the event as
        // consumed, while other items go to the superclass.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
