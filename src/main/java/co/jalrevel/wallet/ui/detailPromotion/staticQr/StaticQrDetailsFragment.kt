/*
 * Drives a payment screen with two modes, chosen by whether the arguments carry EMVCO_DATA JSON:
 * an EMVCO QR payment that must go through the user's Coopcentral debit account, or a plain
 * promotion transfer to a receiver, possibly with a discount. onCreateView reads the arguments and
 * wires the amount watchers, and onActivityCreated then fills the fields and starts the account
 * and card checks. Pressing buy validates, shows a confirmation dialog and calls
 * PromotionViewModel.transfer. The purchase result comes back through promotionResponseObserver,
 * which uses canShowAlert to tell whether this screen started the call.
 */
package co.jalrevel.wallet.ui.detailPromotion.staticQr

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.Authentication.Biometrics.BiometricAuthentication
import co.jalrevel.wallet.common.BaseActivity
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.common.main.MainActivityViewModel
import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.MainRepository
import co.jalrevel.wallet.databinding.FragmentStaticQrDetailsBinding
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.entities.Accounts
import co.jalrevel.wallet.entities.CardJalrevelStatus
import co.jalrevel.wallet.entities.AdditionalAmount
import co.jalrevel.wallet.entities.Payload
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.entities.PromotionData
import co.jalrevel.wallet.entities.PromotionInfo
import co.jalrevel.wallet.entities.PromotionPurchase
import co.jalrevel.wallet.entities.PromotionPurchaseRequest
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.extentions.setVisibleOrGone
import co.jalrevel.wallet.models.ViewModelFactory
import co.jalrevel.wallet.ui.authenticate.userIntention.AccountCoopcentralAdvantagesActivity
import co.jalrevel.wallet.ui.coopcentral.CoopcentralDetailFragment
import co.jalrevel.wallet.ui.coopcentral.CoopcentralDetailViewModel
import co.jalrevel.wallet.ui.coopcentral.authenticate.AuthenticateFingerprintFragment
import co.jalrevel.wallet.ui.coopcentral.authenticate.AuthenticatePinFragment
import co.jalrevel.wallet.ui.detailPromotion.BasePromotionDetailFragment
import co.jalrevel.wallet.ui.detailPromotion.PromotionDetailActivity
import co.jalrevel.wallet.ui.detailPromotion.PromotionViewModel
import co.jalrevel.wallet.ui.menu.accounts.AccountsFragmentFactory
import co.jalrevel.wallet.ui.menu.accounts.AccountsViewModel
import co.jalrevel.wallet.ui.promotionPurchase.PromotionPurchaseActivity
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import co.jalrevel.wallet.util.view.ButtonStyle
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import java.math.BigDecimal

/**
 * Expects the inherited dataEMVCO, promotion and paymentMethodFragment to be set by the base
 * class; dataEMVCO is assigned in onCreateView and gates every EMVCO-only step.
 */
class StaticQrDetailsFragment : BasePromotionDetailFragment() {
  private var _binding: FragmentStaticQrDetailsBinding? = null
  /**
   * Valid only between onCreateView and view destruction; reading it outside that window throws.
   */
  private val binding get() = _binding!!
  private var promotionViewModel: PromotionViewModel? = null
  /**
   * Slug used in both EMVCO steps: to load the promotion in onCreateView and again to get the
   * token when the purchase is sent.
   */
  private val promotionSlugQR: String = "qr-emvco"
  /**
   * Shown on screen and in the transfer dialog; in EMVCO mode it falls back to the merchant name
   * when the arguments carry no receiver name.
   */
  private var receiverName: String? = null
  private var receiverPhoneNumber: String? = null
  /**
   * When present, its amount wins over the EMVCO amount in handleTransactionAmount and in the
   * percentage fee.
   */
  private var payloadData: Payload.Data? = null
  private var initialAmount: String? = null
  private var identifierOrigin: String? = null
  /**
   * Set to true just before each transfer call and reset to false by the observer on every
   * outcome, so only results of a transfer started here reach successfulResponse.
   */
  private var canShowAlert = false


  /**
   * Runs for every PromotionPurchase emission while the view is alive, hiding the loader first
   * whatever the status.
   */
  private val promotionResponseObserver =
    Observer<Resource<PromotionPurchase>> { resource ->
      dismissLoader()
      when (resource.resourceStatus) {
        ResourceStatus.SUCCESS -> {
          // A pending purchase that carries a responseUrl goes on in a web page instead of showing
          // a result dialog.
          if (resource.data?.status == "pending" && resource.data?.promotionPurchaseData?.responseUrl != null) {
            // If startMainActivityToWebFragment throws ClassCastException, the same URL opens in
            // the host's web fragment and the tab is hidden through PromotionDetailActivity.
            try {
              walletAppCompatActivity?.hideTab()
              MainActivity.startMainActivityToWebFragment(
                activity,
                resource.data?.promotionPurchaseData?.responseUrl
              )
            } catch (e: ClassCastException) {
              walletAppCompatActivity?.showWebFragment(
                resource.data?.promotionPurchaseData?.responseUrl,
                false,
                baseActivity?.bindingAppBarMain
              )
              (activity as PromotionDetailActivity?)?.hideTab()
            }
          } else if (resource.data != null && canShowAlert)
            // Skipped when canShowAlert is false, so a value the LiveData already held when
            // observation began does not open a result screen.
            successfulResponse(resource.data!!)
          // Clears the amount on every SUCCESS, including the pending web-page case.
          binding.etAmountStaticQr.setText("")
          canShowAlert = false
        }
        ResourceStatus.APPLICATION_ERROR -> {
          canShowAlert = false
          // A null status shows nothing; the flag is still cleared.
          resource.status?.let {
            showError(it)
          }
        }
        ResourceStatus.SERVER_ERROR -> {
          canShowAlert = false
          showRestartAppActivity()
        }
        ResourceStatus.NETWORK_ERROR -> {
          canShowAlert = false
          showResponseError(resource.error)
        }
        else -> {
          canShowAlert = false
        }
      }
      return@Observer
    }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {

    // attachToRoot is false because the fragment manager adds the returned root itself.
    _binding = FragmentStaticQrDetailsBinding.inflate(
      inflater, container, false
    )

    // Scoped to this fragment, so the purchase LiveData lives as long as the fragment.
    promotionViewModel = ViewModelProvider(this).get(PromotionViewModel::class.java)

    // Bound to viewLifecycleOwner so the observer is removed with the view and added again on a
    // new view.
    promotionViewModel?.promotionPurchase?.observe(
      viewLifecycleOwner, promotionResponseObserver
    )
    arguments?.let {
      // A missing EMVCO_DATA key gives a null string, which Gson turns into null, selecting the
      // promotion branch.
      dataEMVCO = Gson().fromJson(it.getString("EMVCO_DATA"), EMVCOQRData::class.java)
      if (dataEMVCO != null) {
        promotion = UserStorage.getPromotionById(promotionSlugQR)
        activity?.setTitle(getString(R.string.purchase_dataphone_text))
      } else {
        promotion = Gson().fromJson(it.getString("PROMOTION"), Promotion::class.java)
        activity?.setTitle(promotion?.name)
      }
      // Explicit receiver arguments take priority; in EMVCO mode merchantName and merchantCity
      // fill these fields, so the phone row shows the city.
      receiverName = it.getString(RECEIVER_NAME) ?: dataEMVCO?.merchantName
      receiverPhoneNumber = it.getString(RECEIVER_PHONE_NUMBER) ?: dataEMVCO?.merchantCity
      payloadData = it.getSerializable(PAYLOAD_DATA) as Payload.Data?
      initialAmount = it.getString(INITIAL_AMOUNT)
      identifierOrigin = it.getString(IDENTIFIER_ORIGIN)

      // A discount is applied only when the percentage is non-null and non-zero; the value is a
      // fraction, so 0.15 becomes helper text "15".
      if (promotion?.discountPercentage != null && promotion?.discountPercentage?.compareTo(BigDecimal.ZERO) != 0) {
        (promotion!!.discountPercentage * BigDecimal(100)).toInt().toString().let { percent ->
          binding.etAmountStaticQr.setHelperText(resources.getString(R.string.jalrevel_discount_helper, percent))
        }
        // This watcher also updates tvAmountWithAppliedDiscount, which the transfer dialog and
        // getPromotionDataForTransfer read when a discount applies.
        binding.etAmountStaticQr.addTextChangedListener(
          Tools.onTextChangedListener(
            binding.etAmountStaticQr as EditText,
            binding.tvAmountWithAppliedDiscount,
            binding.tvDiscount,
            promotion?.discountPercentage
          )
        )

      } else {
        binding.etAmountStaticQr.addTextChangedListener(
          Tools.onTextChangedListener(
            binding.etAmountStaticQr as EditText
          )
        )
        // The tip field gets a formatting watcher only in the no-discount branch.
        binding.etAmountTipQr.addTextChangedListener(
          Tools.onTextChangedListener(
            binding.etAmountTipQr as EditText
          )
        )
        binding.etAmountStaticQr.setHelperText("")
        binding.discountContainer.visibility = View.GONE
      }
      // Runs only when arguments exist, so without arguments the amount field has no currency
      // validator.
      setupFieldValidators()
    }

    ((activity ?: baseActivity) as? FragmentActivity)?.window?.setSoftInputMode(
      WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
    )

    // The soft-input mode above is set on the host window, so it stays in effect for other screens
    // in the same activity.
    return binding.root
  }

  /**
   * Order matters: each step reads state the earlier steps set, and the checks at the end may open
   * dialogs over the filled form.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    initializeViewsAndListeners()
    // Its setText is posted, so it runs after setInitialAmount below and replaces the amount
    // written there.
    handleTransactionAmount(savedInstanceState)
    handleDataEMVCO()
    loadImagePromotion()
    setReceiverInfo()
    configureTipAmountField()
    setInitialAmount()
    checkCoopCentralAccount()
  }

  /**
   * Pops this fragment whatever the host's back stack holds and reports the back press as handled;
   * the alert dialogs also use it to leave the screen.
   */
  override fun onBackPressed(): Boolean {
    requireActivity().supportFragmentManager.popBackStack()
    return true
  }

  private fun initializeViewsAndListeners() {
    binding.btStaticQrBuy.setOnClickListenerDebounce { onClickStaticQrBuy() }
    binding.etAmountStaticQr.imeOptions = EditorInfo.IME_ACTION_DONE
  }

  /**
   * Source order for the amount: payload amount, then the EMVCO amount, then the value saved under
   * AMOUNT.
   */
  private fun handleTransactionAmount(savedInstanceState: Bundle?) {
    binding.etAmountStaticQr.post {
      val transactionAmount = payloadData?.amount ?: dataEMVCO?.transactionAmount ?: savedInstanceState?.getString(AMOUNT)
      binding.etAmountStaticQr.setText(transactionAmount)
      // In EMVCO mode the field locks when the QR carries a non-zero amount, and stays editable
      // when the amount is null, "0" or "0.0".
      if (dataEMVCO != null) {
        val isTransactionAmountZero = isTransactionAmountZero(transactionAmount)
        binding.etAmountStaticQr.apply {
          isEnabled = !isTransactionAmountZero
          isClickable = isEnabled
          isFocusable = isEnabled
        }
      }
    }
  }

  /**
   * With cached accounts, the Coopcentral account is forced as the only payment method each time
   * promotions emit; without them, balances are fetched and processAccountResponse picks the
   * account.
   */
  private fun handleDataEMVCO() {
    dataEMVCO ?: return
    val accounts = UserStorage.getAccounts()

    if (accounts != null)  {
      val coopcentralAccount = accounts.firstOrNull { it.paymentMethod == "Coopcentral" }
      val viewModelFactory = ViewModelFactory(MainRepository())
      val mainActivityViewModel = ViewModelProvider(this, viewModelFactory)
        .get(MainActivityViewModel::class.java)
      mainActivityViewModel.refreshPromotions()
      mainActivityViewModel.promotions.observe(viewLifecycleOwner) {

        // Renames and re-icons the cached account object on each emission; a null account leaves
        // selectedAccount null and adds a null item.
        selectedAccount = coopcentralAccount.apply {
          this?.displayName = "Tarjeta débito virtual Jalrevel Visa"
          this?.setIcon(R.drawable.visa)
        }
        paymentMethodFragment.addItemAdapter(selectedAccount)
        selectedAccount?.let {
          paymentMethodFragment.selectedItemByPosition(it)
        }
        // The selected account stays fixed, so the selector does nothing on click
        paymentMethodFragment.paymentMethodSpinnerFragment?.binding?.apply {
          selectedItemViewContainer?.setOnClickListener {

          }
        }
        // Called here to show the low-balance error early; its return value is not used.
        isBalanceInAccount()
      }



    }else {
      val accountsViewModel = AccountsViewModel()
      accountsViewModel.refreshAccountBalances()
      accountsViewModel.accountResponse.observe(viewLifecycleOwner) { resource ->
          processAccountResponse(resource)

      }

    }
  }
  /**
   * Compares the stored balance with the typed amount and sets or clears the field error; a
   * missing account counts as balance 0.0. Example: balance 50000.0 with amount "60000" sets the
   * error and returns false.
   */
  private fun isBalanceInAccount(): Boolean {
    val balance = selectedAccount?.balance ?: 0.0
    val amount = Tools.getCurrencyNumber(binding.etAmountStaticQr.text.toString())
    if (balance < amount.toDouble()) {
      binding.etAmountStaticQr.error = getString(R.string.not_enough_balance_message)
      return false
    } else {
      binding.etAmountStaticQr.error = null
      return true
    }
  }

  private fun loadImagePromotion() {

    // Only an empty URL skips loading; a null imageUrl falls through to Picasso with the
    // placeholder used on error.
    if (promotion?.imageUrl?.isEmpty() == true)
      return
    Picasso.get()
      .load(promotion.imageUrl)
      .placeholder(R.drawable.place_holder)
      .error(R.drawable.place_holder)
      .into(binding.ivPromotionLogo)
  }

  private fun setReceiverInfo() {
    binding.tvReceiverName.text = receiverName
    binding.tvReceiverPhoneNumber.text = receiverPhoneNumber
  }

  /**
   * Indicator "02" uses valueOfConvenienceFeeFixed and "03" computes the fee from the percentage
   * field; any other value writes "0".
   */
  private fun configureTipAmountField() {
    val tipAmount = when (dataEMVCO?.tipOrConvenienceIndicator) {
      "02" -> dataEMVCO?.valueOfConvenienceFeeFixed
      "03" -> calculatePercentageConvenienceFee()
      else -> "0"
    }
    binding.etAmountTipQr.apply {
      setText(tipAmount)
      // Only indicator "01" lets the user edit the tip; "02" and "03" show a fixed value, and any
      // other value hides the field.
      isEnabled = isTipAmountEnabled()
      isClickable = isEnabled
      setVisibleOrGone(isTipAmountVisible())
    }
  }

  private fun setInitialAmount() {
    // Applies only to a positive whole number; "1500" is written, while "0", "-5" or "12.5" are
    // ignored.
    initialAmount?.toIntOrNull()?.takeIf { it > 0 }?.let {
      binding.etAmountStaticQr.setText(it.toString())
    }
  }

  /**
   * Runs in EMVCO mode only and leads to one of three outcomes: no Coopcentral account, an account
   * without a debit card, or a card status check.
   */
  private fun checkCoopCentralAccount() {
    dataEMVCO ?: return
    val account = UserStorage.getAccount("Coopcentral")

    if (account != null) {
      checkVirtualDebitCard(account)
      return
    }

    val alertDialog = AlertDialogJalrevel.Builder(activity).apply {
      setTitle(R.string.alert_no_exist_de_title)
      setMessage(R.string.alert_no_exist_de_description)
      setNegativeButton(R.string.cancel) {
        onBackPressed()
      }
      setNegativeButtonStyleParams {
        it.enabledColor = R.color.jalrevel_primary
        it.modeDefault = ButtonStyle.Mode.Outlined
      }
      setPositiveButton(R.string.alert_no_exist_de_positive_btn) {
        // The back press is posted 250 ms later, so startActivity below runs before this fragment
        // is popped.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
         onBackPressed()
        }, 250)
        val intent = Intent(requireActivity(), AccountCoopcentralAdvantagesActivity::class.java).apply {
          // Tells the started activity that the flow came from an EMVCO QR scan.
          putExtra("OPEN_QR_EMVCO", "OPEN_QR_EMVCO")
        }
        this@StaticQrDetailsFragment.startActivity(intent)
      }
      setCancelable(false)
    }.create()
    alertDialog?.show()
  }

  /**
   * Accounts with userWithDebitCard true go on to the lock check; false or null show a dialog
   * whose accept button opens PIN authentication for this account.
   */
  private fun checkVirtualDebitCard(account: Account) {
    if (account.userWithDebitCard == true) {
      checkVirtualDebitCardFreeze(account)
      return
    }


    val alertDialog = AlertDialogJalrevel.Builder(activity).apply {
      setTitle(R.string.alert_no_exist_de_title)
      setMessage(R.string.alert_no_exist_vdc_description)
      setNegativeButton(R.string.cancel) {
        onBackPressed()
      }
      setNegativeButtonStyleParams {
        it.enabledColor = R.color.jalrevel_primary
        it.modeDefault = ButtonStyle.Mode.Outlined
      }
      setPositiveButton(R.string.alert_no_exist_de_positive_btn) {
        onBackPressed()
        baseActivity?.let { wallet ->
          showPinFragment(wallet, account)
        }
      }
      setCancelable(false)
    }.create()
    alertDialog?.show()
  }

  /**
   * The loader is shown before the baseActivity check, and it is hidden only when the status
   * LiveData emits.
   */
  private fun checkVirtualDebitCardFreeze(account: Account) {
    baseActivity?.showLoaderWallet(R.string.loading)
    val wallet = baseActivity ?: return
    wallet.cardCoordinatorViewModel?.coopcentralRepositoryInstance?.getCoopcentralCardStatus { mutableLiveData ->
      try {
        mutableLiveData.observe(viewLifecycleOwner) { resource ->
          dismissLoader()
          // Only the Locked status opens an alert; any other status just hides the loader.
          if (resource.data?.card?.statusT == CardJalrevelStatus.Locked) {
            showAlertLockedDebitCard(account)
          }
        }
      } catch(e: Exception) {
        e.printStackTrace()
      }
    }
  }

  /**
   * Same button layout as the other alerts; accepting leaves the screen and opens authentication
   * so the card can be unlocked.
   */
  internal fun showAlertLockedDebitCard(account: Account) {
    val alertDialog = AlertDialogJalrevel.Builder(activity).apply {
      setTitle(R.string.title_error_create_debit_card)
      setMessage(R.string.alert_freeze_description)
      setNegativeButton(R.string.cancel) {
        onBackPressed()
      }
      setNegativeButtonStyleParams {
        it.enabledColor = R.color.jalrevel_primary
        it.modeDefault = ButtonStyle.Mode.Outlined
      }
      setPositiveButton(R.string.card_unlock) {
        onBackPressed()
        baseActivity?.let { wallet ->
          showPinFragment(wallet, account)
        }
      }
      setCancelable(false)
    }.create()
    alertDialog?.show()
  }

  /**
   * Puts the account into the shared factory's LiveData before building the view model, so the
   * authentication fragment works on this account.
   */
  private fun showPinFragment(wallet: BaseActivity, account: Account) {
    wallet.run {
      coopcentralDetailViewModelFactory.account.value = account
      // Fingerprint is offered only when the device supports the flow, a private key exists and
      // biometric registration was recorded as successful; otherwise PIN entry is used.
      val canUseBiometrics =
        BiometricAuthentication(requireContext()).canInitBiometricFlow &&
          BiometricAuthentication.privateKeyStatusExist &&
          UserStorage.getBiometricAuthenticationSuccessRegistered()

      val coopcentralDetailFragmentFactory: AccountsFragmentFactory by lazy {
        AccountsFragmentFactory(
          coopcentralDetailViewModelFactory = coopcentralDetailViewModelFactory,
        )
      }

      coopcentralDetailFragmentFactory.getFragmentInstance(
        CoopcentralDetailFragment::class.java.name, true
      )

      // Delegated to this fragment's viewModels, so the instance is scoped to this fragment and
      // built with the activity's factory.
      val coopcentralDetailViewModel: CoopcentralDetailViewModel by this@StaticQrDetailsFragment.viewModels {
        coopcentralDetailViewModelFactory
      }
      val fragment: FragmentWallet = if (canUseBiometrics)
        AuthenticateFingerprintFragment.newInstance(
          model = coopcentralDetailViewModel
        )
      else
        AuthenticatePinFragment.newInstance(
          model = coopcentralDetailViewModel
        )

      walletAppCompatActivity?.showFragment(
        fragment,
        fragment.javaClass.simpleName, true,
        animated = false,
        binding = bindingAppBarMain
      )
    }
  }

  /**
   * Only these exact strings count as zero; "0.00" or "$0" do not.
   */
  private fun isTransactionAmountZero(value: String?): Boolean {
    return value == null || value == "0" || value == "0.0"
  }

  /**
   * Fee is amount × percentage / 100, with the payload amount taking priority. Example: "10"
   * percent on "20000" gives 2000.0, returned as "2000.0"; a missing or non-numeric input gives
   * "0.0".
   */
  private fun calculatePercentageConvenienceFee(): String {
    val percentage = dataEMVCO?.valueOfConvenienceFeePercentage?.toDoubleOrNull()
    val amount = payloadData?.amount?.toDoubleOrNull() ?: dataEMVCO?.transactionAmount?.toDoubleOrNull()
    val feeAmount = if (percentage != null && amount != null) (amount * percentage) else 0.0
    return (feeAmount / 100).toString()
  }

  private fun isTipAmountEnabled(): Boolean {
    return dataEMVCO?.tipOrConvenienceIndicator == "01"
  }

  private fun isTipAmountVisible(): Boolean {
    // Indicators "01", "02" and "03" show the tip field; anything else, including no EMVCO data,
    // hides it.
    return dataEMVCO?.tipOrConvenienceIndicator in listOf("01", "02", "03")
  }

  /**
   * Fallback account used by getTransferRequest when the picker has no selection; set by either
   * account path in handleDataEMVCO.
   */
  private var selectedAccount: Account? = null
  /**
   * Takes the first Coopcentral account; if there is none, the picker and selectedAccount stay
   * unchanged.
   */
  private fun processAccountResponse(resource: Resource<Accounts>) {
    resource.data?.let { data ->
      val coopcentralAccount = data.paymentAccounts?.firstOrNull { it.paymentMethod == "Coopcentral" }
      coopcentralAccount?.let {
        selectedAccount = it
        paymentMethodFragment.addItemAdapter(it)
        paymentMethodFragment.selectedItemByPosition(it)
      }
    }
  }

  /**
   * The plain flow runs the field validators; the EMVCO flow skips them and checks instead for a
   * zero amount and for enough balance.
   */
  private fun onClickStaticQrBuy() {
    if (dataEMVCO == null && !isValidFields()) {
      return
    }

    val amount = Tools.getCurrencyNumber(binding.etAmountStaticQr.text.toString())
    if (dataEMVCO != null) {
      // validate() is called here only to show the field's error state.
      if (amount == "0") {
        binding.etAmountStaticQr.validate()
        return
      } else if (!isBalanceInAccount()){
        return
      }
    }

    dataEMVCO?.let { promotionQr ->
      val viewAlert: View = layoutInflater.inflate(R.layout.view_confirm_purchase, null)

      val txtMerchantName: TextView = viewAlert.findViewById(R.id.txt_merchant_name)
      val txtValueAmount: TextView = viewAlert.findViewById(R.id.txt_value_amount)
      val txtValueIva: TextView = viewAlert.findViewById(R.id.txt_value_iva)
      val txtValueInc: TextView = viewAlert.findViewById(R.id.txt_value_inc)
      val txtValueTip: TextView = viewAlert.findViewById(R.id.txt_value_tip)
      val txtTotalAmount: TextView = viewAlert.findViewById(R.id.txt_total_amount)

      // A value above 1 is treated as a percentage of the amount, anything else as an absolute
      // amount. Example: "19" on 10000 gives 1900.0, while "0.5" gives 0.5.
      val iva = promotionQr.ivaValue?.let {
        val value = Tools.getCurrencyNumber(it).toDouble()
        if (value > 1) amount.toDouble() * (value / 100) else value
      } ?: 0.0

      val iac = promotionQr.iacValue?.let {
        val value = Tools.getCurrencyNumber(it).toDouble()
        if (value > 1) amount.toDouble() * (value / 100) else value
      } ?: 0.0

      val tip = binding.etAmountTipQr.text.toString().substring(1).toDouble()
      // Stores the parsed tip before the user confirms the dialog.
      UserStorage.setTipQrEmvco(tip)

      txtMerchantName.text = promotionQr.merchantName
      txtValueAmount.text = binding.etAmountStaticQr.text.toString().formatPriceString()
      txtValueTip.text = binding.etAmountTipQr.text.toString().formatPriceString()
      txtValueIva.text = iva.toString().formatPriceString()
      txtValueInc.text = iac.toString().formatPriceString()

      // Sum shown to the user. Example: 10000 + 1900.0 + 0.0 + 500.0 = 12400.0, displayed as
      // "$12400.0".
      val totalAmount = amount.toDouble() + iva + iac + tip
      txtTotalAmount.text = totalAmount.toString().formatPriceString()

      val dialogConfirmPurchase = AlertDialogJalrevel.Builder(context).apply {
        setTitle(getString(R.string.confirm_static_qr_payment_title))
        setView(viewAlert)
        setPositiveButton(R.string.accept) {
          // Balance is checked again when the user confirms, since the amount field can still
          // change behind the dialog.
          if(!isBalanceInAccount()) {
            return@setPositiveButton
          }
          var qrType = "ESTATICO"
          // qrType "12" maps to "DINAMICO"; every other value, null included, maps to "ESTATICO".
          if (promotionQr.qrType == "12") {
            qrType = "DINAMICO"
          }

          val tip = Tools.getCurrencyNumber(binding.etAmountTipQr.text.toString())
          val tipAdditionalAmount = AdditionalAmount(amount = tip.toDouble(), type = "Propina")
          val ivaAdditionalAmount = AdditionalAmount(amount = iva, type = "IVA")
          val iacAdditionalAmount = AdditionalAmount(amount = iac, type = "IAC")
          val expirationDate = UserStorage.getDebitCardExpirationDate()
          // When no expiration date is stored, a card-info request starts; the request below is
          // built 2500 ms later and reads the stored date at that time.
          if (expirationDate.isEmpty()) {
            getDebitCardPrivateInfo()
          }
          val handler = Handler(Looper.getMainLooper())
          handler.postDelayed({
            val data = PromotionData().apply {
              device_type = promotionQr.deviceType
              qr_type = qrType
              terminal_id = promotionQr.idTerminal
              business_unique_code = promotionQr.businessUniqueCode
              terminal_transaction_id = promotionQr.terminalTransactionId
              qr_capture_mode = "QRCodeEMV"
              merchant_category_code = promotionQr.merchantCategoryCode
              business_name = promotionQr.merchantName
              city_code = promotionQr.merchantCity
              postal_code = promotionQr.postalCode
              payment_type = "Ahorros"
              credit_card_brand = "Visa"
              credit_card_number = UserStorage.getDebitCardLastFour()
              credit_card_exp_date = UserStorage.getDebitCardExpirationDate()
              this.amount = Tools.getCurrencyNumber(binding.etAmountStaticQr.text.toString())
              currency = promotionQr.currency
              reference = ""
              invoice_number = promotionQr.invoiceNumber
              capacity_pin_capture = "Desconocido"
              additional_charges = arrayOf(tipAdditionalAmount)
              taxes = arrayOf(ivaAdditionalAmount, iacAdditionalAmount)
              identification_type = UserStorage.getUserData().identificationType
              identification_number = UserStorage.getUserData().identificationNumber
              raw_content = promotionQr.raw_content
            }



            // Replaces the promotionData that getTransferRequest filled in, keeping its account
            // and paymentAccountData.
            val request = getTransferRequest().apply {
              promotionData = data
            }

            val promotion = UserStorage.getPromotionById(promotionSlugQR)
            baseActivity?.showLoaderWallet(R.string.loading)
            canShowAlert = true
            // A missing promotion sends an empty token.
            promotionViewModel?.transfer(promotion?.token ?: "", request)
          },
            2500)
        }
        setNegativeButtonStyleParams {
          it.enabledColor = R.color.jalrevel_primary
          it.modeDefault = ButtonStyle.Mode.Outlined
        }
        setNegativeButton(R.string.cancel)
      }.create()

      dialogConfirmPurchase?.show()
      return
    }

    // Plain promotion flow: shows origin account, installments, receiver and amount before the
    // transfer.
    val transferView = activity?.layoutInflater?.inflate(R.layout.dialog_confirm_transfer, null)
    val tvOriginAccount: TextView? = transferView?.findViewById(R.id.tv_confirm_static_qr_payment_origin_account)

    tvOriginAccount?.text = "${paymentMethodFragment.getSelectedAccount()} ${paymentMethodFragment.getSelectedAccount()?.franchise}"
    val layoutContainer: LinearLayout? = transferView?.findViewById(R.id.confirmation_installments_container)
    layoutContainer?.let {
      // The installments row shows only for an account whose paymentMethod is "CreditCard", in any
      // letter case.
      it.isVisible = paymentMethodFragment.getSelectedAccount()?.paymentMethod.equals(
        "CreditCard", ignoreCase = true
      )
    }

    val tvNumOfInstallments: TextView? = transferView?.findViewById(R.id.tv_confirm_static_qr_payment_installments)
    tvNumOfInstallments?.text = "${paymentMethodFragment.paymentData.installments}"

    val tvReceiverName: TextView? = transferView?.findViewById(R.id.tv_confirm_static_qr_payment_receiver)
    tvReceiverName?.text = receiverName

    val tvAmount: TextView? = transferView?.findViewById(R.id.tv_confirm_static_qr_payment_amount)

    // With a discount, the dialog shows the discounted amount that the text watcher keeps in
    // tvAmountWithAppliedDiscount.
    if(promotion.discountPercentage == BigDecimal("0.0")) {
      tvAmount?.text = binding.etAmountStaticQr.text.toString()
    } else {
      tvAmount?.text = binding.tvAmountWithAppliedDiscount.text.toString()
    }

    val dialog = transferView?.let {
      AlertDialogJalrevel.Builder(activity)
        .setView(it)
        .setTitle(R.string.confirm_static_qr_payment_title)
        .setPositiveButton(R.string.alert_accept) { _, _ ->
          acceptTransfer()
        }
        .setNegativeButtonStyleParams {
          it.enabledColor = R.color.jalrevel_primary
          it.modeDefault = ButtonStyle.Mode.Outlined
        }
        .setNegativeButton(R.string.alert_cancel)
    }?.create()
    dialog?.show()
  }

  /**
   * Adds a "$" prefix unless one is there: "12400.0" becomes "$12400.0", while "$500" is
   * unchanged.
   */
  private fun String.formatPriceString(): String {
    return if (this.startsWith("$")) this else "$$this"
  }

  /**
   * Shows the loader and hides it when the card-info LiveData emits; the emitted value is not read
   * here.
   */
  private fun getDebitCardPrivateInfo() {
    baseActivity?.showLoaderWallet(R.string.loading)
    baseActivity?.cardCoordinatorViewModel?.coopcentralRepositoryInstance?.getCoopcentralCardPrivateInfo { mutableLiveData ->
      mutableLiveData.observe(viewLifecycleOwner) {
        dismissLoader()
      }
    }
  }

  override fun setupFieldValidators() {
    binding.etAmountStaticQr.addValidator(
      Tools.getCurrencyValidator(
        getString(R.string.recharge_amount_invalid)
      )
    )
  }

  override fun isValidFields(): Boolean {
    // The list is built first, so both validations run and each field shows its own error even
    // when the first one fails.
    return listOf(binding.etAmountStaticQr.validate(), super.isValidFields()).all { it }
  }

  private fun successfulResponse(promotionPurchase: PromotionPurchase?) {
    // "delivered" opens the host's congrats dialog; any other status goes to the purchase screen
    // by token and closes the activity.
    if (promotionPurchase?.status == "delivered") {
      activity?.let {
        showCongratsDialog(it, promotionPurchase)
      }
    } else {
      PromotionPurchaseActivity.startToHome(
        activity,
        promotionPurchase?.promotionPurchaseToken
      )
      activity?.finish()
    }
  }

  private fun showCongratsDialog(activity: Activity, promotionPurchase: PromotionPurchase?) {
    // Detaches this fragment's observers from the purchase LiveData so later emissions don't reach
    // the observer again.
    promotionViewModel?.promotionPurchase?.removeObservers(this)
    // Only PromotionDetailActivity and MainActivity hosts show the dialog; for any other host
    // nothing is shown.
    if (activity is PromotionDetailActivity) {
      activity.showCongratsDialog(promotionPurchase)
    } else if (activity is MainActivity) {
      activity.showCongratsDialog(promotionPurchase)
    }
  }

  /**
   * The discounted amount matches the plain amount when no discount applies, otherwise it comes
   * from the discount text view. The seller phone is read from the screen, so in EMVCO mode it
   * holds the merchant city.
   */
  private fun getPromotionDataForTransfer(): PromotionData  {
    val amount = Tools.getCurrencyNumber(binding.etAmountStaticQr.text.toString())
    val amountWithDiscount = if(
      promotion.discountPercentage == BigDecimal("0.0"))
      amount else Tools.getCurrencyNumber(binding.tvAmountWithAppliedDiscount.text.toString())
    val sellerPhoneNumber = binding.tvReceiverPhoneNumber.text.toString()
    val identifierOrigin = identifierOrigin
    val sellerReceiverIdentifier = UserStorage.getSellerReceiver()

    return PromotionData().apply {
      this@apply.amount = amount
      this@apply.amountWithDiscount = amountWithDiscount
      this@apply.sellerPhoneNumber = sellerPhoneNumber
      this@apply.identifierOrigin = identifierOrigin
      this@apply.sellerReceiverIdentifier = sellerReceiverIdentifier
    }
  }

  /**
   * Both branches fill the same data; they differ only in which account goes into the request,
   * preferring the picker's selection over selectedAccount.
   */
  private fun getTransferRequest(): PromotionPurchaseRequest {
    return if (paymentMethodFragment.getSelectedAccount() != null) {
      PromotionPurchaseRequest(
        paymentMethodFragment.getSelectedAccount()
      ).apply {
        promotionData = getPromotionDataForTransfer()
        paymentAccountData = paymentMethodFragment.paymentData
      }
    } else {
      PromotionPurchaseRequest(
        selectedAccount
      ).apply {
        promotionData = getPromotionDataForTransfer()
        paymentAccountData = paymentMethodFragment.paymentData
      }
    }
  }

  private fun acceptTransfer() {
    baseActivity?.showLoaderWallet(R.string.loading)
    // Set before the call so the observer treats the result as coming from this screen.
    canShowAlert = true
    promotionViewModel?.transfer(promotion.token,
      getTransferRequest())
  }

  /**
   * Forwards results to the payment method picker so its own flows receive them.
   */
  override fun onActivityResultCompat(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResultCompat(requestCode, resultCode, data)
    paymentMethodFragment?.onActivityResultCompat(requestCode, resultCode, data)
  }
  companion object {
    const val TAG = "StaticQrDetailsFragment"
    const val RECEIVER_NAME = "RECEIVER_NAME"
    const val RECEIVER_PHONE_NUMBER = "RECEIVER_PHONE_NUMBER"
    const val PAYLOAD_DATA = "PAYLOAD_DATA"
    const val INITIAL_AMOUNT = "INITIAL_AMOUNT"
    const val AMOUNT = "AMOUNT"
    private const val IDENTIFIER_ORIGIN = "IDENTIFIER_ORIGIN"
    /**
     * Both newInstance overloads configure and return this one instance, replacing its arguments
     * each time.
     */
    private val fragmentInstance = StaticQrDetailsFragment()

    /**
     * A receiver's own promotion, when present, overwrites the PROMOTION value written from the
     * promotion parameter.
     */
    fun newInstance(
      promotion: Promotion?,
      receiverPromotionInfo: PromotionInfo?,
      payloadData: Payload.Data?,
      initialAmount: String?,
      identifierOrigin: String?
    ) = fragmentInstance.apply {
      arguments = Bundle().apply {
        promotion?.let {
          putString("PROMOTION", Gson().toJson(it))
        }
        receiverPromotionInfo?.let {
          if (it.receiverPromotion != null) {
            putString("PROMOTION", Gson().toJson(it.receiverPromotion))
          }
          putString(RECEIVER_NAME, it.fullName)
          putString(RECEIVER_PHONE_NUMBER, it.phoneNumber)
        }

        putSerializable(PAYLOAD_DATA, payloadData)
        putString(INITIAL_AMOUNT, initialAmount)
        putString(IDENTIFIER_ORIGIN, identifierOrigin)
      }
    }

    /**
     * Leaving out emvcoqrData makes onCreateView treat the screen as a plain promotion payment.
     */
    fun newInstance(
      promotion: Promotion?, emvcoqrData: EMVCOQRData?
    ) = fragmentInstance.apply {
      arguments = Bundle().apply {
        promotion?.let {
          putString("PROMOTION", Gson().toJson(it))
        }
        emvcoqrData?.let {
          putString("EMVCO_DATA", Gson().toJson(it))
        }
      }
    }
  }
}
