/*
 * Lets the user choose a cash-in amount for a promotion and request a cash-in reference for it.
 * The amount comes either from preset buttons or from a manual field. The promotion arrives as
 * JSON in the arguments: newInstance writes it and onCreateView reads it. onViewCreated creates
 * the view model and starts observing it, so this must happen before the create button can send
 * anything. A preset fills and locks the field, while the manual button unlocks and clears it. The
 * create button validates, shows the loader and sends the amount with the promotion slug and the
 * coopcentral account token. The observer hides the loader and routes each result status.
 */
package co.jalrevel.wallet.ui.detailPromotion.CashInUser

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.databinding.FragmentUserCashinBinding
import co.jalrevel.wallet.entities.CreateUserCashinRequest
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.entities.UserCashin
import co.jalrevel.wallet.entities.coopcentralAccount
import co.jalrevel.wallet.extentions.getColorCompat
import co.jalrevel.wallet.ui.detailPromotion.enterprise.CashInInstructions
import co.jalrevel.wallet.ui.detailPromotion.enterprise.CashinInstructionsMode
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage

import com.google.gson.Gson

class CashInUserFragment() : FragmentWallet() {
    private var _binding: FragmentUserCashinBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is null outside that
     * window and the !! then throws.
     */
    private val binding get() = _binding!!
    lateinit var cashInUserViewModel: CashInUserViewModel
    /**
     * True only while the manual button is the current choice, and while it is true,
     * setNoAmountMessageVisibility leaves the message untouched.
     */
    var isManualAmountSelected = false
    /**
     * Filled from the arguments in onCreateView, and onCreateOtpClick reads its slug.
     */
    lateinit var promotion: Promotion


    /**
     * The loader from onCreateOtpClick is dismissed for every status. An application error without
     * a status, or a network error without a throwable, shows nothing, and any other status is
     * ignored.
     */
    private val userCashinObserver = Observer<Resource<UserCashin>> { userCashIn ->
        dismissLoader()
        when (userCashIn.resourceStatus) {
            ResourceStatus.SUCCESS -> showUserCashInInstructions(userCashIn)
            ResourceStatus.APPLICATION_ERROR -> userCashIn.status?.let {
                showError(
                    it
                )
            }

            ResourceStatus.SERVER_ERROR -> showRestartAppActivity()
            ResourceStatus.NETWORK_ERROR -> userCashIn.error?.let { showResponseError(it) }
            else -> {}
        }
    }

    /**
     * Opens the instructions screen only when both the response data and the context are non-null,
     * and otherwise does nothing.
     */
    private fun showUserCashInInstructions(userCashIn: Resource<UserCashin>) {
        userCashIn.data?.let { userCashIn ->
            context?.let { context ->
                CashInInstructions.startCashInEnterpriseInstructions(
                    context,
                    CashinInstructionsMode.User(userCashIn)
                )
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUserCashinBinding.inflate(inflater, container, false)

        val gson = Gson()
        arguments?.let {
            // Reads back the JSON that newInstance stored under the PROMOTION key.
            promotion = gson.fromJson(it.getString(PROMOTION), Promotion::class.java)
        }

        // All six amount buttons share onClickValueButton, which maps the clicked button's id to
        // an amount.
        binding.btOtpgasamount20.setOnClickListener { onClickValueButton(it as Button) }
        binding.btOtpgasamount50.setOnClickListener { (onClickValueButton(it as Button)) }
        binding.btOtpgasamount100.setOnClickListener { (onClickValueButton(it as Button)) }
        binding.btOtpgasamount150.setOnClickListener { (onClickValueButton(it as Button)) }
        binding.btOtpgasamount200.setOnClickListener { (onClickValueButton(it as Button)) }
        binding.btOtpgasamountManual.setOnClickListener { (onClickValueButton(it as Button)) }

        binding.btOtpgasCreatecode.setOnClickListener {
            onCreateOtpClick()
        }

        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to this fragment. Observing with viewLifecycleOwner stops
        // delivery after onDestroyView, so the observer never touches a null binding.
        cashInUserViewModel = ViewModelProvider(this).get(CashInUserViewModel::class.java)
        cashInUserViewModel.userCashInReference.observe(
            viewLifecycleOwner,
            userCashinObserver
        )
        // Attaches the text listener that Tools builds for the amount field, so it runs as the
        // text changes.
        binding.etFillupValue.addTextChangedListener(
            Tools.onTextChangedListener(
                binding.etFillupValue
            )
        )
        setupFieldValidators()
    }

    fun setupFieldValidators() {
        binding.etFillupValue.addValidator(
            Tools.getCurrencyValidator(
                getString(R.string.recharge_amount_invalid)
            )
        )
    }

    /**
     * Blank or whitespace-only text counts as no amount, for example "  " trims to empty and
     * returns false; it also updates the no-amount message as a side effect.
     */
    private fun userHasSelectedTheAmount(): Boolean {
        val amount = binding.etFillupValue.text.toString()
        val isThereAnyAmount = amount.trim { it <= ' ' }.isNotEmpty()
        setNoAmountMessageVisibility(isThereAnyAmount)
        return isThereAnyAmount
    }

    /**
     * The message is toggled only while a preset is active; in manual mode the field's own
     * currency validator reports the problem.
     */
    private fun setNoAmountMessageVisibility(isThereAnyAmount: Boolean) {
        if (!isManualAmountSelected) {
            if (!isThereAnyAmount) {
                binding.noAmountMessage.visibility = View.VISIBLE
            } else {
                binding.noAmountMessage.visibility = View.GONE
            }
        }
    }


    /**
     * First resets everything to the preset state: message hidden, manual container hidden, margin
     * 120 and flag false. The manual branch below then overrides this with the container visible,
     * the flag true and a margin of 130.
     */
    private fun onClickValueButton(button: Button) {
        setNoAmountMessageVisibility(isThereAnyAmount = true)
        marginAdjust(120)
        binding.amountContainer.visibility = View.GONE
        focusValueButton(button.id)
        isManualAmountSelected = false

        // Each preset id maps to its fixed amount, for example bt_otpgasamount_50 gives 50000; the
        // manual button and any unknown id both give 0.
        val value = when (button.id) {
            R.id.bt_otpgasamount_20 -> 20000
            R.id.bt_otpgasamount_50 -> 50000
            R.id.bt_otpgasamount_100 -> 100000
            R.id.bt_otpgasamount_150 -> 150000
            R.id.bt_otpgasamount_200 -> 200000
            R.id.bt_otpgasamount_manual -> {
                binding.amountContainer.visibility = View.VISIBLE
                isManualAmountSelected = true
                marginAdjust(130)
                0
            }
            else -> {
                0
            }
        }

        // Zero means manual entry, so the field is enabled, cleared and focused with the keyboard
        // shown; any preset instead locks the field with its fixed amount.
        if (value == 0) {
            binding.etFillupValue.isEnabled = true
            binding.etFillupValue.setText("")
            Tools.showSoftKeyboard(activity, binding.etFillupValue)
            binding.etFillupValue.requestFocus()
        } else {
            binding.etFillupValue.isEnabled = false
            binding.etFillupValue.setText(value.toString())
        }


    }

    /**
     * Sets all six buttons to the unselected drawable with gray text, then restyles only the
     * chosen one, so exactly one looks selected. The buttons are found through the activity's
     * views, not the binding.
     */
    private fun focusValueButton(buttonSelectedId: Int) {
        val buttonIds = listOf(
            R.id.bt_otpgasamount_20,
            R.id.bt_otpgasamount_50,
            R.id.bt_otpgasamount_100,
            R.id.bt_otpgasamount_150,
            R.id.bt_otpgasamount_200,
            R.id.bt_otpgasamount_manual
        )
        buttonIds.forEach {
            requireActivity().findViewById<Button>(it).apply {
                background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.normal_radio_button)
                setTextColor(getColorCompat(R.color.gray_default_color))
            }
        }

        requireActivity().findViewById<Button>(buttonSelectedId).apply {
            background =
                ContextCompat.getDrawable(requireContext(), R.drawable.selected_radio_button)
            setTextColor(getColorCompat(R.color.white_default_color))
        }

    }

    /**
     * Sets the create button's bottom margin. Displays of 854 px or less always get 120. Taller
     * displays use screenheight when it is positive and 120 otherwise. For example, a 1920 px
     * display after choosing manual gets 130, and an 800 px display gets 120 either way.
     */
    private fun marginAdjust(screenheight: Int) {
        val layoutParams: RelativeLayout.LayoutParams =
            requireActivity().findViewById<View>(R.id.bt_otpgas_createcode).layoutParams as RelativeLayout.LayoutParams

        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels


        if (height <= 854) {
            layoutParams.setMargins(4, 24, 4, 120)
        } else if (screenheight > 0) {
            layoutParams.setMargins(4, 24, 4, screenheight)
        } else {
            layoutParams.setMargins(4, 24, 4, 120)
        }
        // The params are assigned back so the button is laid out again with the new margins.
        requireActivity().findViewById<View>(R.id.bt_otpgas_createcode)
            .setLayoutParams(layoutParams)
    }

    /**
     * Both checks are evaluated while the list is built, so the validator error and the no-amount
     * message both update even when the first check fails.
     */
    fun isValidFields(): Boolean {
        val fields = listOf(
            binding.etFillupValue.validate(),
            userHasSelectedTheAmount()
        )
        return !fields.contains(false)
    }

    fun onCreateOtpClick() {
        // Validation failure or a missing coopcentral account returns silently. The loader is
        // shown only after both checks pass, so it never stays up without a request.
        if (isValidFields().not()) return
        val accounts = UserStorage.getAccounts()
        val otpgasUserAccount = accounts.coopcentralAccount() ?: return
        showLoader(R.string.loading)
        // Tools parses the formatted field text back into a number, and toInt truncates it for the
        // request.
        val amount = Tools.getCurrencyNumber(binding.etFillupValue.text.toString())
        val createUserCashinRequest = CreateUserCashinRequest(
            pyosSlug = promotion.slug,
            destinationPaymentAccountToken = otpgasUserAccount.token,
            amount = amount.toInt(),
        )
        cashInUserViewModel.cashInUser(createUserCashinRequest)
    }

    companion object {
        private const val PROMOTION = "PROMOTION"

        /**
         * Stores the promotion as JSON in the arguments so it is restored with the fragment and
         * can be read back in onCreateView.
         */
        fun newInstance(promotion: Promotion): CashInUserFragment {
            val fragment = CashInUserFragment()
            val args = Bundle()
            val gson = Gson()
            val promotionJson = gson.toJson(promotion)
            args.putString(PROMOTION, promotionJson)
            fragment.arguments = args
            return fragment

        }
    }

}
