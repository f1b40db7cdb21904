/*
 * Collects a four-digit PIN to unlock the debit card screen and sends it to the profile view model
 * for checking. Digits go into one hidden text field. A text watcher mirrors its length onto four
 * masked cells, and the key listener handles delete by clearing the matching cell and trimming the
 * hidden text. Reaching four characters submits the PIN at once. The response then does one of
 * four things: passes the account to the detail model's output, marks the PIN wrong, warns about
 * or reports an account lock, or offers PIN recovery.
 */
package co.jalrevel.wallet.ui.coopcentral.authenticate

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.common.Injection
import co.jalrevel.wallet.databinding.ActivityPinBinding
import co.jalrevel.wallet.entities.DevicePhone
import co.jalrevel.wallet.entities.PinRequest
import co.jalrevel.wallet.entities.RecoveryPinEmailResponse
import co.jalrevel.wallet.extentions.getColorCompat
import co.jalrevel.wallet.models.ProfileViewModel
import co.jalrevel.wallet.ui.authenticate.forgotPin.ForgotPinFragment
import co.jalrevel.wallet.ui.coopcentral.CoopcentralDetailFragment
import co.jalrevel.wallet.ui.coopcentral.CoopcentralDetailViewModel
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import co.jalrevel.wallet.util.view.ButtonStyle
import zendesk.support.requestlist.RequestListActivity

/**
 * Registered as the key listener for every PIN cell, but only the hidden field's delete key is
 * acted on in onKey.
 */
class AuthenticatePinFragment : FragmentWallet(), View.OnKeyListener {

    /**
     * Non-null only between onCreateView and onDestroyView; read through the binding getter below.
     */
    private var _binding: ActivityPinBinding? = null
    /**
     * Scoped to this fragment in onCreateView, so its refreshToken and askForgotPin calls live as
     * long as the fragment.
     */
    private var profileViewModel: ProfileViewModel? = null

    companion object {
        const val TAG = "AuthenticatePinFragment"

        /**
         * One instance shared by every caller of newInstance, so a reshown fragment is the same
         * object with the same fields.
         */
        private val fragmentInstance: AuthenticatePinFragment = AuthenticatePinFragment()

        /**
         * Read in onResume: while true, the soft keyboard opens on the hidden PIN field each time
         * the screen resumes.
         */
        var showKeyboard = true

        /**
         * Held in the companion rather than in arguments, so it outlives the fragment's views; on
         * success its account and output values are read.
         */
        var model: CoopcentralDetailViewModel? = null

        /**
         * Lets other classes close this screen; the activity check skips the back handling when
         * the shared instance is not attached, and the keyboard flag is reset either way.
         */
        val popBackStackImmediate: () -> Unit = {
            if (fragmentInstance.activity != null) {
                fragmentInstance.onBackPressed()
            }
            showKeyboard = true
        }

        @JvmStatic
        fun newInstance(
            model: CoopcentralDetailViewModel
        ): AuthenticatePinFragment {
            // Overwrites any model stored by an earlier call, because the same instance is
            // returned every time.
            this.model = model
            return fragmentInstance
        }
    }

    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resets the lock warning state, so the first time the attempt limit is hit after creation
        // shows the warning rather than the lock dialog.
        isWillBlockAccount = false
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        profileViewModel = ViewModelProvider(
            this,
            Injection.profileViewModelFactory()
        ).get(ProfileViewModel::class.java)

        _binding = ActivityPinBinding.inflate(inflater, container, false)
        // Hidden at start; the loader shown during verification comes from the activity instead.
        binding.loadingBar.visibility = View.INVISIBLE

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept by the fragment.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.descStep.text = getString(R.string.pin_content_desc_virtual_debit_card)
        binding.forgotPin.visibility = View.GONE
        setUpListeners()
        onFocusChangePin()
        onTextChanged()
        // Must run after onTextChanged has registered the watcher: clearing the hidden field fires
        // it with length 0, which draws all four cells blank.
        cleanPin()
    }

    override fun onResume() {
        super.onResume()
        activity?.title = getString(R.string.card_debit_card)
        baseActivity?.hideTab()
        baseActivity?.addHomeUpButton()
        if (showKeyboard) {
            Tools.showSoftKeyboard(activity, binding.pinHiddenEdittext)
        }
    }

    override fun onBackPressed(): Boolean {
        Tools.hideKeyboard(activity)
        // Pops immediately rather than queueing, then asks the fingerprint screen's companion to
        // do its own back step; returning true marks the back press as handled.
        requireActivity().supportFragmentManager.popBackStackImmediate()
        AuthenticateFingerprintFragment.popBackStackImmediate()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up arrow goes through the same back path as the system back key.
                onBackPressed()
            }
            else -> {
                false
            }
        }
    }

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only key-down events count, so one press deletes one digit instead of two.
        if ((event.action != KeyEvent.ACTION_DOWN)) {
            return false
        }

        when (v.id) {
            R.id.pin_hidden_edittext -> {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // Clears the visible cell for the digit about to be removed. Example: hidden
                    // text "123" has length 3, so the third cell is emptied, then the text becomes
                    // "12" and the watcher redraws cells for length 2.
                    when (binding.pinHiddenEdittext.text?.length) {
                        4 -> {
                            binding.pinForthEdittext.setText("")
                        }
                        3 -> {
                            binding.pinThirdEdittext.setText("")
                        }
                        2 -> {
                            binding.pinSecondEdittext.setText("")
                        }
                        1 -> {
                            binding.pinFirstEdittext.setText("")
                        }
                        else -> {

                        }
                    }
                    // Guards the trim so delete on an empty field does nothing; the event is still
                    // consumed.
                    if (binding.pinHiddenEdittext.length() > 0) {
                        binding.pinHiddenEdittext.setText(
                            binding.pinHiddenEdittext.text?.subSequence(
                                0,
                                binding.pinHiddenEdittext.length() - 1
                            )
                        )
                    }
                    return true
                } else {
                    return false
                }
            }
        }
        // Events from the four visible cells fall through unhandled.
        return false
    }

    private fun cleanPin() {
        binding.pinFirstEdittext.setText("")
        binding.pinSecondEdittext.setText("")
        binding.pinThirdEdittext.setText("")
        binding.pinForthEdittext.setText("")
        binding.pinHiddenEdittext.setText("")
    }

    private fun validatePin(): Boolean {
        // True only for exactly four characters, so onClickNext never sends a partial PIN.
        return binding.pinHiddenEdittext.text.isNotEmpty() && binding.pinHiddenEdittext.length() == 4
    }

    private fun onFocusChangePin() {
        // Each cell's listener ignores hasFocus and reopens the keyboard on the hidden field, so a
        // tap on any cell still types into the hidden field.
        binding.pinFirstEdittext.setOnFocusChangeListener { view, hasFocus ->
            Tools.showSoftKeyboard(activity, binding.pinHiddenEdittext)
        }

        binding.pinSecondEdittext.setOnFocusChangeListener { view, hasFocus ->
            Tools.showSoftKeyboard(activity, binding.pinHiddenEdittext)
        }

        binding.pinThirdEdittext.setOnFocusChangeListener { view, hasFocus ->
            Tools.showSoftKeyboard(activity, binding.pinHiddenEdittext)
        }

        binding.pinForthEdittext.setOnFocusChangeListener { view, hasFocus ->
            Tools.showSoftKeyboard(activity, binding.pinHiddenEdittext)
        }
    }

    private fun setUpListeners() {
        binding.pinFirstEdittext.setOnKeyListener(this)
        binding.pinSecondEdittext.setOnKeyListener(this)
        binding.pinThirdEdittext.setOnKeyListener(this)
        binding.pinForthEdittext.setOnKeyListener(this)
        binding.pinHiddenEdittext.setOnKeyListener(this)
    }

    fun onTextChanged() {
        // The hidden field is the single source of the PIN; this watcher redraws the visible cells
        // from its length after every edit, including edits from onKey and cleanPin.
        binding.pinHiddenEdittext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    // Keeps the cursor at the end so new digits append and delete trims the last
                    // one.
                    binding.pinHiddenEdittext.setSelection(binding.pinHiddenEdittext.text.length)
                    // Any edit hides the wrong-PIN message left by refreshAttempts.
                    binding.refreshTokenAttempts.visibility = View.GONE
                    when (s.length) {
                        0 ->
                            with(binding) {
                                updateBlankCell(pinFirstEdittext, pinFirstLine)
                                updateBlankCell(pinSecondEdittext, pinSecondLine)
                                updateBlankCell(pinThirdEdittext, pinThirdLine)
                                updateBlankCell(pinForthEdittext, pinForthLine)
                            }
                        1 ->
                            with(binding) {
                                updateFillCell(pinFirstEdittext, pinFirstLine)
                                updateBlankCell(pinSecondEdittext, pinSecondLine)
                                updateBlankCell(pinThirdEdittext, pinThirdLine)
                                updateBlankCell(pinForthEdittext, pinForthLine)
                            }
                        2 ->
                            with(binding) {
                                // Only the newest cell is filled and later ones blanked; earlier
                                // cells keep what previous edits set.
                                updateFillCell(pinSecondEdittext, pinSecondLine)
                                updateBlankCell(pinThirdEdittext, pinThirdLine)
                                updateBlankCell(pinForthEdittext, pinForthLine)
                            }
                        3 ->
                            with(binding) {
                                updateFillCell(pinThirdEdittext, pinThirdLine)
                                updateBlankCell(pinForthEdittext, pinForthLine)
                            }
                        4 -> {
                            updateFillCell(binding.pinForthEdittext, binding.pinForthLine)
                            // Four characters submit straight away; there is no separate confirm
                            // button.
                            onClickNext()
                        }
                        else ->
                            return
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    private fun onClickNext() {
        if (validatePin()) {
            // The loader is dismissed at the start of every response, whatever its status.
            walletAppCompatActivity?.showLoaderWallet(R.string.loading)
            val request: PinRequest = PinRequest()
            request.pin = binding.pinHiddenEdittext.text.toString()
            // No biometric key is sent with a PIN check; the encoding name goes with the request
            // anyway.
            request.base64BiomPublicKey = null
            request.biomPublicKeyEncoding = "X.509"
            // Observed with the view as lifecycle owner, so results stop arriving once the
            // view is destroyed.
            profileViewModel?.refreshToken(request)?.observe(
                viewLifecycleOwner,
                { refreshToken ->
                    walletAppCompatActivity?.dismissLoaderWallet()
                    // A null response has no status and falls to the else branch.
                    when (refreshToken?.resourceStatus) {
                        ResourceStatus.SUCCESS -> {
                            cleanPin()
                            Tools.hideKeyboard(activity)
                            // The output is invoked only when both the account and the output
                            // callback are set.
                            model?.account?.value?.let {
                                model?.output?.value?.invoke(CoopcentralDetailFragment.Output.DebitCard(
                                    it
                                ))
                            }
                        }
                        ResourceStatus.APPLICATION_ERROR -> {
                            if (refreshToken.data != null) {
                                // Order matters: clearing first fires the watcher, which resets
                                // the cells and hides the message; refreshAttempts then shows the
                                // message and red outlines over that reset.
                                cleanPin()
                                refreshAttempts()
                                // Equal counts mean the limit is reached. Example: allowed 3 and
                                // failed 3 gives the warning the first time, then the lock dialog
                                // on the next such response.
                                if (refreshToken.data!!.allowedPinAttempts == refreshToken.data!!.pinCheckFailedAttempts) {
                                    // The first time the limit is reached only a warning is shown
                                    if (refreshToken.status?.responseMessage != null) {
                                        // The flag stays set until onCreate resets it, so each
                                        // later limit response goes to showBlockError.
                                        if (!isWillBlockAccount) {
                                            isWillBlockAccount = true

                                            AlertDialogJalrevel.Builder(walletAppCompatActivity)
                                                    .setTitle(getString(R.string.error_alert))
                                                    .setMessage(getString(R.string.auth_account_will_locked))
                                                    .setPositiveButton(
                                                            R.string.accept
                                                    ) { _, _ -> }
                                                    .create()
                                                    ?.show()

                                        } else {
                                            val description = getString(R.string.auth_account_locked)
                                            showBlockError(description)
                                        }
                                    }
                                } else if (refreshToken.data!!.allowedPinAttempts!! -
                                        refreshToken.data!!.pinCheckFailedAttempts!! == 1
                                ) {
                                    // One attempt left offers PIN recovery. Example: allowed 3 and
                                    // failed 2 gives 3 - 2 = 1.
                                    showForgotPinFragment()
                                }
                            } else {
                                // Without attempt data, only the server's message is shown, and
                                // the entered PIN stays in the cells.
                                refreshToken.status?.let { status ->
                                    showGeneralError(status.responseMessage)
                                }
                            }
                        }
                        ResourceStatus.SERVER_ERROR -> {
                            showRestartAppActivity()
                        }
                        ResourceStatus.NETWORK_ERROR -> {
                            showResponseError(refreshToken.error)
                        }
                        else -> {
                            // Any other status ends the callback without further action.
                            return@observe
                        }
                    }
                }
            )
        }
    }

    private fun showForgotPinFragment() {
        Tools.hideKeyboard(activity)

        // Accepting starts a recovery request; its result goes to askForgotPinObserver.
        AlertDialogJalrevel.Builder(walletAppCompatActivity)
            .setTitle(getString(R.string.error_alert))
            .setMessage(getString(R.string.security_change_pin))
            .setNegativeButtonStyleParams { params ->
                params.enabledColor = R.color.blue_default_color
                params.modeDefault = ButtonStyle.Mode.Outlined
            }
            .setPositiveButton(
                R.string.accept
            ) { _, _ ->
                baseActivity?.showLoaderWallet(R.string.loading)
                // The request identifies the user by this device's Android ID and the stored phone
                // number with area code.
                profileViewModel?.askForgotPin(
                    DevicePhone.create(
                        Tools.DevicePhone.getAndroidDeviceId(
                            activity
                        ), UserStorage.getPhoneAndArea()
                    )
                )
                    ?.observe(this, askForgotPinObserver)
            }
            .create()
            ?.show()
    }

    private fun showGeneralError(message: String?) {
        // The message may be null; the dialog is then shown with only the title.
        val builder = AlertDialogJalrevel.Builder(requireContext())
        builder.setTitle(getString(R.string.error_alert))
        builder.setMessage(message)
        builder.setPositiveButton(getString(R.string.ok))
        builder.create()?.show()
    }

    private fun refreshAttempts() {
        with(binding.refreshTokenAttempts) {
            // Shows the wrong-PIN message in red, then outlines every cell as incorrect.
            visibility = View.VISIBLE
            text = getString(R.string.pass_incorrect)
            setTextColor(
                this@AuthenticatePinFragment.getColorCompat(R.color.red_error_color)
            )
        }
        statusPin()
    }

    private fun statusPin() {
        // These outlines stay until the next edit, when the watcher repaints cells with normal or
        // correct outlines.
        binding.pinFirstEdittext.setBackgroundResource(R.drawable.pin_incorrect_outlined)
        binding.pinSecondEdittext.setBackgroundResource(R.drawable.pin_incorrect_outlined)
        binding.pinThirdEdittext.setBackgroundResource(R.drawable.pin_incorrect_outlined)
        binding.pinForthEdittext.setBackgroundResource(R.drawable.pin_incorrect_outlined)
    }

    private fun updateBlankCell(cell: EditText?, line: ImageView?) {
        // An empty cell shows its underline and the normal outline.
        cell?.setText("")
        line?.visibility = View.VISIBLE
        cell?.setBackgroundResource(R.drawable.pin_normal_outlined)
    }

    private fun updateFillCell(cell: EditText?, line: ImageView?) {
        line?.visibility = View.INVISIBLE
        // A filled cell shows a mask character, never the digit, and hides its underline.
        cell?.setText("*")
        cell?.setBackgroundResource(R.drawable.pin_correct_outlined)
    }

    private fun showBlockError(description: String?) {
        // The lock dialog offers two ways out: writing to support, or acknowledging, which logs
        // the user out.
        AlertDialogJalrevel.Builder(walletAppCompatActivity)
            .setTitle(getString(R.string.error_alert))
            .setMessage(description)
            .setNegativeButtonStyleParams { params ->
                params.enabledColor = R.color.blue_default_color
                params.modeDefault = ButtonStyle.Mode.Outlined
            }
            .setPositiveButton(
                R.string.write_option
            ) { dialog, which ->
                val uri = Uri.parse("https://api.whatsapp.com/send?phone=15555550100")
                // The package lookup acts as the install check: it throws when the messaging app
                // is absent, which sends control to the catch.
                val pm: PackageManager = requireActivity().packageManager
                try {
                    val waIntent = Intent(Intent.ACTION_VIEW)
                    @Suppress("UNUSED_VARIABLE") val info = pm.getPackageInfo(
                        "com.whatsapp",
                        PackageManager.GET_ACTIVITIES
                    )
                    waIntent.data = uri

                    startActivity(waIntent)
                } catch (e: Exception) {
                    // WhatsApp is not installed: open the support request list instead
                    val builder = RequestListActivity.builder()
                    builder.show(requireContext())
                }
            }
            .setNegativeButton(
                R.string.understood
            ) { _, _ ->
                baseActivity?.logoutUserSuccess()
            }
            .create()
            ?.show()
    }

    /**
     * False until the limit warning has been shown once.
     */
    private var isWillBlockAccount = false

    /**
     * Both success and application error open the recovery screen, so the user reaches it even
     * when the recovery request reports an error.
     */
    private val askForgotPinObserver = Observer<Resource<RecoveryPinEmailResponse>> { response ->
        baseActivity?.dismissLoaderWallet()
        when (response?.resourceStatus) {
            ResourceStatus.SUCCESS, ResourceStatus.APPLICATION_ERROR -> {
                baseActivity?.dismissLoaderWallet()
                val fragment =
                    ForgotPinFragment()
                // The recovery screen gets the stored user email and a flag marking that it was
                // opened from the card PIN screen, and is pushed onto the back stack.
                fragment.setEmail(UserStorage.getUserData().email)
                fragment.setAuthenticatePinCard(true)
                walletAppCompatActivity?.showFragment(
                    fragment,
                    ForgotPinFragment.TAG,
                    toStack = true,
                    animated = true,
                    binding = main.bindingAppBarMain
                )
            }
            // Server errors restart the app; network errors show the response's error.
            ResourceStatus.SERVER_ERROR -> showRestartAppActivity()
            ResourceStatus.NETWORK_ERROR -> showResponseError(response.error)
            else -> {
            }
        }
    }
}
