/*
 * Runs the onboarding walkthrough: a two-page ViewPager2 linked to a TabLayout of dots that
 * auto-advances every five seconds, plus sign-in and register buttons. The runnable moves
 * actualPage and sets the pager item. TabLayoutMediator then selects the matching tab, and
 * onTabSelected reposts the runnable, so every page change, automatic or by swipe, restarts the
 * timer. onStart and onStop schedule and cancel the timer so it runs only while the screen is
 * visible.
 */
package co.jalrevel.wallet.ui.walkthrough

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.databinding.ActivityWalkthroughBinding
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.ui.authenticate.AuthenticateActivity
import co.jalrevel.wallet.ui.authenticate.validateLine.ValidateLineActivity
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.view.ShowMessageJalrevel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class WalkthroughActivity : WalletAppCompatActivity() {

    private val mainHandler = Handler(Looper.getMainLooper())
    private lateinit var binding: ActivityWalkthroughBinding
    private lateinit var adapterViewPager: WalkthroughPagerAdapter
    private var actualPage = 0

    companion object {
        const val NUMBER_OF_PAGES = 2
        const val MILLI_SECONDS_IN_PAGE = 5000L
        const val SHOW_ERROR = "showError"
    }

    private val runnable = Runnable {
        // With two pages, 0 goes to 1 and 1 wraps back to 0. The runnable never reposts itself.
        actualPage = if (actualPage == NUMBER_OF_PAGES - 1) 0 else actualPage + 1
        binding.viewPager.setCurrentItem(actualPage, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWalkthroughBinding.inflate(layoutInflater)
        setContentView(binding.root)

        configureColorInActiveTap()
        configureViewPager()
        configureNavigationButtons()
        changePageInViewPagerAutomatically()
        // A missing or empty extra shows nothing.
        intent.getStringExtra(SHOW_ERROR)?.let { message ->
            if (message.isNotEmpty()) {
                ShowMessageJalrevel.showError(message, this)
            }
        }
    }

    private fun configureColorInActiveTap() {
        // The casts throw ClassCastException in onCreate unless selected_dot is a layer list whose
        // selected_item_view layer is a shape.
        val selectedDot = ContextCompat.getDrawable(this, R.drawable.selected_dot) as LayerDrawable
        val selectedItem =
            selectedDot.findDrawableByLayerId(R.id.selected_item_view) as GradientDrawable
        selectedItem.setColor(ContextCompat.getColor(this, R.color.blue_default_color))
    }

    override fun onStart() {
        super.onStart()
        // Resumes auto-advance when the screen becomes visible again.
        changePageInViewPagerAutomatically()
    }

    override fun onStop() {
        super.onStop()
        mainHandler.removeCallbacks(runnable)
    }

    private fun configureViewPager() {
        adapterViewPager = WalkthroughPagerAdapter(this, this)
        binding.viewPager.adapter = adapterViewPager
        binding.viewPager.setCurrentItem(actualPage)

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

            override fun onTabSelected(tab: TabLayout.Tab) {
                // This also fires for the runnable's own setCurrentItem, which keeps the loop
                // going and gives each page a full five seconds.
                actualPage = binding.tabLayout.selectedTabPosition
                changePageInViewPagerAutomatically()
            }
        })

        // The empty configuration leaves the tabs without text, so they serve only as page dots.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ -> }.attach()
    }

    private fun changePageInViewPagerAutomatically() {
        // Removing first keeps at most one advance queued, since onCreate and onStart both post at
        // launch.
        mainHandler.removeCallbacks(runnable)
        mainHandler.postDelayed(runnable, MILLI_SECONDS_IN_PAGE)
    }

    private fun configureNavigationButtons() {
        binding.buttonSingIn.setOnClickListenerDebounce {
            goToSignInActivity()
        }
        binding.buttonRegister.setOnClickListenerDebounce {
            goToInformationValidateLine()
        }
    }

    private fun goToInformationValidateLine() {
        ValidateLineActivity.start(this)
    }

    private fun goToSignInActivity() {
        // Only the sign-in path marks onboarding as done. Register goes to line validation without
        // setting it.
        SystemStorage.setHasCompletedTheOnboarding(true)
        AuthenticateActivity.start(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // This also closes the activities below this one in the task, so back leaves the app.
        finishAffinity()
    }
}
