/*
 * Coordinates the debit card screens of the host activity. It shows the card settings, request
 * form, activation and PIN fragments, sends each user action to the repositories, and turns the
 * repository results into loaders, dialogs and back stack pops. start() must run first, because it
 * wires the fragment outputs to the handlers here and registers the observers, with the activity
 * as lifecycle owner, that every action method relies on to see its result. The shared state is
 * the card status in cardJalrevelStatus: the first load sets it, PIN and association successes
 * patch it locally, most operations refetch it, and cardStatusModeObserver maps it to the settings
 * screen mode. Account, city and department data are copied from live data into the view model
 * factories held by the fragments builder.
 */
package co.jalrevel.wallet.ui.coopcentral.card

import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.IS_FREEZE_ACTION_VIRTUAL_DEBIT_CARD
import co.jalrevel.wallet.common.IS_FREEZE_STATUS_VIRTUAL_DEBIT_CARD
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.AddressRepository
import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.CoopcentralRepository
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.entities.AssignKeyCardCreate
import co.jalrevel.wallet.entities.AssociateCardRequest
import co.jalrevel.wallet.entities.AssociateCardResponse
import co.jalrevel.wallet.entities.CardJalrevelStatus
import co.jalrevel.wallet.entities.CardJalrevelStatusDetails
import co.jalrevel.wallet.entities.CardJalrevelStatusResponse
import co.jalrevel.wallet.entities.ChangeKeyCardCreate
import co.jalrevel.wallet.entities.ChangeKeyCardResponse
import co.jalrevel.wallet.entities.Cities
import co.jalrevel.wallet.entities.City
import co.jalrevel.wallet.entities.Department
import co.jalrevel.wallet.entities.Departments
import co.jalrevel.wallet.entities.RequestCardForm
import co.jalrevel.wallet.extentions.popBackStackImmediate
import co.jalrevel.wallet.ui.coopcentral.card.activateDebitCard.ActivateDebitCardFragment
import co.jalrevel.wallet.ui.coopcentral.card.requestForm.CardRequestFormFragment
import co.jalrevel.wallet.ui.coopcentral.card.settings.AccountCardDetailSettingsFragment
import co.jalrevel.wallet.ui.coopcentral.card.settings.CardDetailSettingsMode
import co.jalrevel.wallet.ui.profile.PinChangeDataUpdater
import co.jalrevel.wallet.ui.profile.PinCreateDataUpdater
import co.jalrevel.wallet.ui.profile.PinFragment
import co.jalrevel.wallet.ui.profile.PinViewModelFactory
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import zendesk.support.guide.HelpCenterActivity

/**
 * fromActivity is kept as a function and called again at every use, so each step acts on whatever
 * activity it returns at that moment; the view model stores no activity reference of its own.
 */
class CardCoordinatorViewModel internal constructor(
    val addressRepository: AddressRepository,
    val coopcentralRepository: CoopcentralRepository,
    val cardCoordinatorViewModelFragmentsBuilder: CardCoordinatorViewModelFragmentsBuilder,
    val pinViewModelFactory: PinViewModelFactory,
    val fromActivity: () -> WalletAppCompatActivity,
) : ViewModel() {

    /**
     * Back stack names for the fragments this coordinator shows. Each flow leaves by popping these
     * tags, so a screen shown under a different tag cannot be closed by these calls.
     */
    companion object {
        /**
         * The settings screen is the base of the card flow, and only closesAll passes this tag to
         * a pop.
         */
        private const val accountCardDetailSettingsFragmentTag = "CardCoordinatorViewModel.AccountCardDetailSettingsFragment"
        private const val cardRequestFormFragmentTag = "CardCoordinatorViewModel.CardRequestFormFragment"
        private const val activateDebitCardFragmentTag = "CardCoordinatorViewModel.ActivateDebitCardFragment"
        private const val pinFragmentTag = "CardCoordinatorViewModel.PinFragment"
        private const val pinChangeFragmentTag = "CardCoordinatorViewModel.PinFragment.pinChangeFragmentTag"
    }

    /**
     * Passes every tag this class uses to the popBackStackImmediate extension. start() calls it
     * before anything is shown or observed.
     */
    private fun closesAll() {
        fromActivity().supportFragmentManager.popBackStackImmediate(
            accountCardDetailSettingsFragmentTag,
            cardRequestFormFragmentTag,
            activateDebitCardFragmentTag,
            pinFragmentTag,
            pinChangeFragmentTag
        )
    }

    /**
     * Lazy, so fromActivity() is not called while the view model is being constructed. The data
     * lambdas are evaluated when the PIN screens ask for them. The last two lambdas set up the
     * main chrome when the PIN screen resumes and submit the confirmed PIN.
     */
    val pinCreateDataUpdater: PinCreateDataUpdater by lazy {
        // The confirmed PIN goes to createPin, which shows the loader and calls assignKeyCard. The
        // result comes back through assignKeyCardResourceObserver.
        PinCreateDataUpdater(
            fromActivity,
            pinViewModelFactory,
            { getEnterData() },
            { getConfirmData() },
            PinCreateMismatchMessage,
            PinCreateNewPinFragment(this),
            pinFragmentTag,
            PinCreateShowMainChrome(this),
            { pin -> createPin(pin) }
        )
    }

    /**
     * Uses its own tag so that it can be popped apart from the create-PIN flow. The final lambda
     * sends both PINs.
     */
    val pinChangeDataUpdater: PinChangeDataUpdater by lazy {
        // Both PINs go to changePin. changeKeyCardResourceObserver handles the result, and both
        // its success dialog and its error alert pop pinChangeFragmentTag.
        PinChangeDataUpdater(
            fromActivity = fromActivity,
            pinViewModelFactory = pinViewModelFactory,
            getDataValidate=  { getChangeData() },
            getDataEnter= { getEnterData() },
            getDataConfirm = { getConfirmData() },
            getConfirmErrorMessage = PinChangeMismatchMessage,
            pinFragment =  PinChangeNewPinFragment(this),
            tagPinFragment = pinChangeFragmentTag,
            PinChangeShowMainChrome(this),
            { pin, newPin -> changePin(pin, newPin) },
        )
    }

    /**
     * Writing a new value here is how the settings screen changes state, because
     * cardStatusModeObserver turns every value into a CardDetailSettingsMode on the settings
     * factory.
     */
    val cardJalrevelStatus: MutableLiveData<CardJalrevelStatusResponse> by lazy {
        MutableLiveData<CardJalrevelStatusResponse>()
    }
    /**
     * Filled by successCities and successDepartments. citiesObserver and departmentsObserver copy
     * them into the request form factory.
     */
    val cities: MutableLiveData<List<City>> by lazy { MutableLiveData<List<City>>() }
    val departments: MutableLiveData<List<Department>> by lazy { MutableLiveData<List<Department>>() }

    /**
     * Keeps the settings factory's account in step with the live data passed to start() each time
     * that live data changes.
     */
    private val accountObserver = Observer<Account> {
        cardCoordinatorViewModelFragmentsBuilder.accountCardDetailSettingsViewModelFactory.account.value = it
    }
    /**
     * Maps the card status to a settings mode. For example, Approved gives
     * AssociateNumberReadOnly, and PendingForActivation or OnHold gives AssignPin. Active and
     * Locked both give CardDetails with the card, and the flag is true only for Active.
     */
    private val cardStatusModeObserver = Observer<CardJalrevelStatusResponse> { status ->
        cardCoordinatorViewModelFragmentsBuilder.accountCardDetailSettingsViewModelFactory.mode.value =
            when  {
                // Other is matched by type, so any Other value leads to Request, as NotRequested
                // and Cancel do.
                status.card.statusT is CardJalrevelStatus.Other
                        || status.card.statusT == CardJalrevelStatus.NotRequested
                        || status.card.statusT == CardJalrevelStatus.Cancel -> CardDetailSettingsMode.Request
                status.card.statusT == CardJalrevelStatus.Approved -> CardDetailSettingsMode.AssociateNumberReadOnly
                status.card.statusT == CardJalrevelStatus.PendingForActivation
                        || status.card.statusT == CardJalrevelStatus.OnHold -> CardDetailSettingsMode.AssignPin
                status.card.statusT == CardJalrevelStatus.Active -> CardDetailSettingsMode.CardDetails(true, status.card)
                // A status that matches none of these branches reaches the else below, which
                // throws NoWhenBranchMatchedException from inside the observer callback.
                status.card.statusT == CardJalrevelStatus.Locked -> CardDetailSettingsMode.CardDetails(false, status.card)
                else -> throw NoWhenBranchMatchedException()
            }
    }
    private val citiesObserver = Observer<List<City>> {
        cardCoordinatorViewModelFragmentsBuilder.cardRequestFormViewModelFactory.cities.value = it
    }
    private val departmentsObserver = Observer<List<Department>> {
        cardCoordinatorViewModelFragmentsBuilder.cardRequestFormViewModelFactory.departments.value = it
    }

    /**
     * Handles status refetches issued after each operation. It only replaces cardJalrevelStatus and
     * never shows a screen, and it ignores errors without an alert. Showing the settings screen
     * happens only on the loadStatus path.
     */
    private val cardStatusRefreshResourceObserver = Observer<Resource<CardJalrevelStatusResponse>> { resourceResponse ->
        when (resourceResponse.resourceStatus) {
            // A SUCCESS with null data keeps the status already held but still hides the loader.
            ResourceStatus.SUCCESS -> {
                resourceResponse.data?.let { cardJalrevelStatus.value = it }
                fromActivity().dismissLoaderWallet()
            }
            // Error statuses only hide the loader. Any other status falls to the empty else and
            // leaves the loader as it is.
            ResourceStatus.APPLICATION_ERROR, ResourceStatus.NETWORK_ERROR,
            ResourceStatus.SERVER_ERROR -> fromActivity().dismissLoaderWallet()
            else -> { }
        }
    }
    /**
     * The loader is hidden before branching, so it goes down for every status, including those
     * that reach the empty else.
     */
    private val associateCardResourceObserver = Observer<Resource<AssociateCardResponse>> {
        fromActivity().dismissLoaderWallet()
        when (it.resourceStatus) {
            // Success marks the card pending locally and goes straight into creating a PIN.
            ResourceStatus.SUCCESS -> successAssociateCard(it.data)
            ResourceStatus.APPLICATION_ERROR,
            ResourceStatus.NETWORK_ERROR -> applicationError(it)
            ResourceStatus.SERVER_ERROR -> serverError()
            else -> {}
        }
        // Every outcome refetches the card status, so cardJalrevelStatus follows the server after
        // success and after failure.
        coopcentralRepository.getCoopcentralCardStatus()
    }
    /**
     * Handles the result of createPin.
     */
    private val assignKeyCardResourceObserver = Observer<Resource<ChangeKeyCardResponse>> {
        fromActivity().dismissLoaderWallet()
        when (it.resourceStatus) {
            ResourceStatus.SUCCESS -> successAssignKeyCard(it.data)
            ResourceStatus.APPLICATION_ERROR,
            ResourceStatus.NETWORK_ERROR -> {
                // The create-PIN updater is reset before the error alert. A server error skips the
                // reset and goes to the restart screen instead.
                pinCreateDataUpdater.reset()
                applicationError(it)
            }
            ResourceStatus.SERVER_ERROR -> serverError()
            else -> {}
        }
        // As with association, the status is refetched whatever the outcome.
        coopcentralRepository.getCoopcentralCardStatus()
    }
    private val changeKeyCardResourceObserver = Observer<Resource<ChangeKeyCardResponse>> {
        fromActivity().dismissLoaderWallet()
        when (it.resourceStatus) {
            ResourceStatus.SUCCESS -> successChangeKeyCard(it.data)
            // Errors use their own alert, whose accept button pops the change-PIN flow. The shared
            // applicationError leaves its button doing nothing.
            ResourceStatus.APPLICATION_ERROR , ResourceStatus.NETWORK_ERROR -> applicationErrorChangeKeyCard(it)
            ResourceStatus.SERVER_ERROR -> serverError()
            else -> {}
        }
        coopcentralRepository.getCoopcentralCardStatus()
    }
    /**
     * Handles the request form submission. The success dialog and the error alert both pop the
     * form, activation and create-PIN tags once accepted.
     */
    private val requestCardFormResourceObserver = Observer<Resource<Unit>> {
        fromActivity().dismissLoaderWallet()
        when (it.resourceStatus) {
            ResourceStatus.SUCCESS -> requestCardFormJalrevelSuccess(it)
            ResourceStatus.APPLICATION_ERROR, ResourceStatus.NETWORK_ERROR -> requestCardFormJalrevelError(it)
            ResourceStatus.SERVER_ERROR -> serverError()
            else -> {}
        }
        coopcentralRepository.getCoopcentralCardStatus()
    }
    /**
     * The department and city results trigger no status refetch, unlike the card operations above.
     */
    private val departmentsResourceObserver = Observer<Resource<Departments>> {
        fromActivity().dismissLoaderWallet()
        when (it.resourceStatus) {
            ResourceStatus.SUCCESS -> successDepartments(it.data)
            ResourceStatus.APPLICATION_ERROR, ResourceStatus.NETWORK_ERROR -> applicationError(it)
            ResourceStatus.SERVER_ERROR -> serverError()
            else -> { }
        }
    }
    private val citiesResourceObserver = Observer<Resource<Cities>> {
        fromActivity().dismissLoaderWallet()
        when (it.resourceStatus) {
            ResourceStatus.SUCCESS -> successCities(it.data)
            ResourceStatus.APPLICATION_ERROR, ResourceStatus.NETWORK_ERROR -> applicationError(it)
            ResourceStatus.SERVER_ERROR -> serverError()
            else -> {}
        }
    }

    /**
     * Sends the current and new PIN. The loader stays up until changeKeyCardResourceObserver hides
     * it.
     */
    internal fun changePin(pin: String, newPin: String){
        fromActivity().showLoaderWallet(R.string.loader_loading)
        coopcentralRepository.changeKeyCard(
            ChangeKeyCardCreate(
                pin = pin,
                newPin = newPin
            )
        )
    }
    /**
     * Sends the new PIN. The loader is hidden by assignKeyCardResourceObserver.
     */
    internal fun createPin(pin: String) {
        fromActivity().showLoaderWallet(R.string.loader_loading)
        coopcentralRepository.assignKeyCard(AssignKeyCardCreate(pin))
    }

    /**
     * Shared error path: hides the loader and shows the response message under the default error
     * title, passing a null message on as it is. The accept button only closes the dialog.
     */
    private fun <T> applicationError(resourceResponse: Resource<T>) {
        fromActivity().dismissLoaderWallet()
        alertMessage(message = resourceResponse.status?.responseMessage, onClick = {})
    }
    /**
     * Server errors show no alert. They call showRestartAppActivity on the activity.
     */
    private fun serverError() {
        fromActivity().showRestartAppActivity()
    }
    /**
     * A null response, or one with null departments, writes null. departmentsObserver then copies
     * that null into the form factory.
     */
    private fun successDepartments(it: Departments?) {
        departments.value = it?.departments
    }
    /**
     * Same rule as successDepartments: a null response writes null cities into the form factory.
     */
    private fun successCities(it: Cities?) {
        cities.value = it?.cities
    }

    /**
     * A null response leaves cardJalrevelStatus as it is and shows no screen.
     */
    private fun successCardStatusResourceObserver(delegate: CardJalrevelStatusResponse?) {
        if (delegate == null) return
        cardJalrevelStatus.value = delegate
        // This path shows the settings fragment, which the refresh observer never does, so a
        // fetched status opens the screen only on the loadStatus request.
        fromActivity().showFragment(
            cardCoordinatorViewModelFragmentsBuilder.getFragmentInstance(CardCoordinatorViewModelFragmentsBuilder.Mode.CardDetailSettings)!!,
            accountCardDetailSettingsFragmentTag,
            true,
            true,
            (fromActivity() as MainActivity).bindingAppBarMain
        )
    }
    private fun successAssignKeyCard(delegate: ChangeKeyCardResponse?) {
        // The status is changed on the held card, and then the same object is set again. setValue
        // is what notifies cardStatusModeObserver; changing the card alone sends no LiveData
        // event. When no status is held, the safe calls skip the change.
        cardJalrevelStatus.value?.card?.setStatus(CardJalrevelStatus.Active.toString())
        cardJalrevelStatus.value = cardJalrevelStatus.value
        // Pops the create-PIN, activation and request form tags. The settings tag is not among
        // them.
        fromActivity().supportFragmentManager.popBackStackImmediate(
            pinFragmentTag,
            activateDebitCardFragmentTag,
            cardRequestFormFragmentTag
        )
    }
    private fun successAssociateCard(delegate: AssociateCardResponse?) {
        // Marks the card PendingForActivation locally, using the same reassignment trick as
        // successAssignKeyCard.
        cardJalrevelStatus.value?.card?.setStatus(CardJalrevelStatus.PendingForActivation.toString())
        cardJalrevelStatus.value = cardJalrevelStatus.value
        // Starts the create-PIN flow at once, so a successful association leads straight into PIN
        // entry under the create-PIN header.
        pinCreateDataUpdater.start()
        fromActivity().setTitle(fromActivity().getString(R.string.card_create_pin_header))
    }
    /**
     * Receives only the result of the loadStatus callback. Errors raise an alert here, while the
     * refresh observer hides the loader without one.
     */
    private fun cardStatusResourceObserver(it: Resource<CardJalrevelStatusResponse>) {
        fromActivity().dismissLoaderWallet()
        when (it.resourceStatus) {
            ResourceStatus.SUCCESS -> successCardStatusResourceObserver(it.data)
            ResourceStatus.APPLICATION_ERROR, ResourceStatus.NETWORK_ERROR -> applicationError(it)
            ResourceStatus.SERVER_ERROR -> serverError()
            else -> {}
        }
    }

    /**
     * Returns the same repository instance that was passed to the constructor.
     */
    val coopcentralRepositoryInstance get() = coopcentralRepository

    /**
     * Shows the message from the change response under the request-ready title. Accepting pops the
     * change-PIN flow.
     */
    private fun successChangeKeyCard(resource: ChangeKeyCardResponse?) {
        AlertDialogJalrevel.Builder(fromActivity())
            .setTitle(R.string.card_form_request_ready)
            .setMessage(resource?.message)
            .setPositiveButton(R.string.accept) {
                fromActivity().supportFragmentManager.popBackStackImmediate(pinChangeFragmentTag)
            }.create()?.show()
    }

    private fun <T> applicationErrorChangeKeyCard(resourceResponse: Resource<T>) {
        fromActivity().dismissLoaderWallet()
        alertMessage(
            message = resourceResponse.status?.responseMessage,
            onClick = { fromActivity().supportFragmentManager.popBackStackImmediate(pinChangeFragmentTag) }
        )
    }
    /**
     * The message comes from the resource status, since the data is Unit. Accepting pops the form,
     * activation and create-PIN tags.
     */
    private fun requestCardFormJalrevelSuccess(it: Resource<Unit>) {
        AlertDialogJalrevel.Builder(fromActivity())
            .setTitle(R.string.card_form_request_ready)
            .setMessage(it.status?.responseMessage)
            .setPositiveButton(R.string.accept) {
                fromActivity().supportFragmentManager.popBackStackImmediate(
                    cardRequestFormFragmentTag,
                    activateDebitCardFragmentTag,
                    pinFragmentTag
                )
            }.create()?.show()
    }
    /**
     * Pops the same tags as on success, so the form also closes after an error once the alert is
     * accepted.
     */
    private fun <T> requestCardFormJalrevelError(resourceResponse: Resource<T>) {
        fromActivity().dismissLoaderWallet()
        alertMessage(
            message = resourceResponse.status?.responseMessage,
            onClick = {
                fromActivity().supportFragmentManager.popBackStackImmediate(
                    cardRequestFormFragmentTag,
                    activateDebitCardFragmentTag,
                    pinFragmentTag
                )
            }
        )
    }
    /**
     * Fetches the status for the first time. The callback records in a shared flag whether the
     * card is Locked. When the virtual debit card flag is on, it also stores whether a card may be
     * requested: false for Active or Locked, true for any other or missing status. Example: a
     * NotRequested card sets the freeze status false and the request flag true.
     */
    private fun loadStatus() {
        fromActivity().showLoaderWallet(R.string.loader_loading)
        coopcentralRepository.getCoopcentralCardStatus {resource ->
            IS_FREEZE_STATUS_VIRTUAL_DEBIT_CARD = resource.value?.data?.card?.statusT == CardJalrevelStatus.Locked
            if (resource.value?.data?.card?.statusT == CardJalrevelStatus.Active
                || resource.value?.data?.card?.statusT == CardJalrevelStatus.Locked
            ) {
                if (SystemStorage.flagVirtualDebitCard){
                    UserStorage.setRequestDebitCard(false)}
            } else {
                if (SystemStorage.flagVirtualDebitCard){
                    UserStorage.setRequestDebitCard(true)}
            }
            // Only a non-null value reaches cardStatusResourceObserver, which hides the loader
            // and, on success, stores the status and shows the settings screen.
            resource.value?.let{ cardStatusResourceObserver(it) }
        }
    }
    /**
     * Builds the request body from the form fields. The department id is force-unwrapped, so a
     * department without an id throws before the loader appears. The city id is passed as it is.
     */
    private fun requestCardForm(data: CardRequestFormFragment.Data) {
        val form = RequestCardForm(
            department = data.department.id!!,
            city= data.city.id,
            neighborhood = data.neighborhood,
            address = data.address,
            additionalInfo = data.information
        )
        fromActivity().showLoaderWallet(R.string.loader_loading)
        coopcentralRepository.getRequestCardForm(form)
    }
    /**
     * Called when the form reports a department choice. The cities come back through
     * citiesResourceObserver and then the cities live data. A null department id throws here.
     */
    fun loadCities(department: Department) {
        fromActivity().showLoaderWallet(R.string.loader_loading)
        addressRepository.getCities(department.id!!)
    }

    /**
     * Triggered by the activation fragment's Associate output. The result is handled by
     * associateCardResourceObserver.
     */
    fun associateCardNumber(cardNumber: String) {
        fromActivity().showLoaderWallet(R.string.loader_loading)
        coopcentralRepository.associateCard(AssociateCardRequest(cardNumber) )
    }

    /**
     * Pops any open request form, activation or PIN screens, including an earlier change-PIN flow,
     * before starting the change-PIN updater and setting its header.
     */
    fun startPinChange() {
        fromActivity().supportFragmentManager.popBackStackImmediate(
            cardRequestFormFragmentTag,
            activateDebitCardFragmentTag,
            pinFragmentTag,
            pinChangeFragmentTag
        )
        pinChangeDataUpdater.start()
        fromActivity().setTitle(fromActivity().getString(R.string.card_change_pin_header))
    }

    fun start(accountLiveData: MutableLiveData<Account>) {
        closesAll()
        // Hiding the tab and the toolbar items applies only when the host is MainActivity.
        if(fromActivity() is MainActivity) (fromActivity() as MainActivity).hideTab()
        if(fromActivity() is MainActivity) (fromActivity() as MainActivity).toolsBarItemsVisibility(false)


        // Only the current account value is copied into the activation factory, so later changes
        // do not reach it. The settings factory gets them through accountObserver.
        cardCoordinatorViewModelFragmentsBuilder.activateCardViewModelFactory.account.value = accountLiveData.value
        // Sends the activation fragment's Associate output to associateCardNumber.
        cardCoordinatorViewModelFragmentsBuilder.activateCardViewModelFactory.output.value = {
            when (it){
                is ActivateDebitCardFragment.Output.Associate -> associateCardNumber(it.cardNumber)
            }
        }

        // LiveData ignores a second registration of the same observer with the same owner, so
        // calling start() again with the same activity does not duplicate these callbacks.
        accountLiveData.observe(fromActivity(), accountObserver)
        cardJalrevelStatus.observe(fromActivity(), cardStatusModeObserver)

        cities.observe(fromActivity(), citiesObserver)

        departments.observe(fromActivity(), departmentsObserver)

        // Choosing a department loads its cities, and Next submits the request form.
        cardCoordinatorViewModelFragmentsBuilder.cardRequestFormViewModelFactory.output.value = {
            when (it){
                is CardRequestFormFragment.Output.DepartmentSelected -> loadCities(it.department)
                is CardRequestFormFragment.Output.ActionNext -> requestCardForm(it.formData)
            }
        }

        // Every repository result except the first status load comes back through these observers.
        // loadStatus uses its own callback instead.
        addressRepository.citiesResource.observe(fromActivity(), citiesResourceObserver)
        addressRepository.departmentsResource.observe(fromActivity(), departmentsResourceObserver)
        coopcentralRepository.coopcentralCardStatusResource.observe(fromActivity(), cardStatusRefreshResourceObserver)
        coopcentralRepository.requestCardFormResource.observe(fromActivity(), requestCardFormResourceObserver)
        coopcentralRepository.associateCardResource.observe(fromActivity(), associateCardResourceObserver)
        coopcentralRepository.changeKeyCardResource.observe(fromActivity(), changeKeyCardResourceObserver)
        coopcentralRepository.assignKeyCardResource.observe(fromActivity(), assignKeyCardResourceObserver)

        // With the virtual debit card flag on, the real status is fetched. Otherwise a placeholder
        // status is set and the settings screen is shown directly.
        if (SystemStorage.flagVirtualDebitCard){
        loadStatus()
        }else
            loadStatusMoreOptions()

        // Each when compares the action with one constant and does nothing otherwise. An action
        // runs the handler of each constant it equals.
        cardCoordinatorViewModelFragmentsBuilder.accountCardDetailSettingsViewModelFactory.output.value = {
            when (it) {
                AccountCardDetailSettingsFragment.Output.Activate -> activateCard()
                else -> {}
            }
            when (it) {
                AccountCardDetailSettingsFragment.Output.ChangeKey -> startPinChange()
                else  -> {}
            }
            when (it) {
                AccountCardDetailSettingsFragment.Output.FrequentQuestions -> showFrequentQuestions()
                else  -> {}
            }
            when (it) {
                AccountCardDetailSettingsFragment.Output.Request -> cardRequestForm()
                else -> {}
            }
            when (it) {
                AccountCardDetailSettingsFragment.Output.AccountLimits -> {}
                else -> {}
            }
            when (it) {
                AccountCardDetailSettingsFragment.Output.AddPin -> assignPinCard()
                else -> {}
            }
            when (it) {
                AccountCardDetailSettingsFragment.Output.LockCard -> lockCard()
                else -> {}
            }
            when (it) {
                AccountCardDetailSettingsFragment.Output.UnlockCard -> unlockCard()
                else -> {}
            }
            when (it) {
                AccountCardDetailSettingsFragment.Output.CancelCard -> cancelCard()
                else -> {}
            }
            when (it) {
                AccountCardDetailSettingsFragment.Output.Config -> config()
                else  -> {}
            }
        }
    }

    // Without the virtual debit card flag, a placeholder "not requested" card is shown
    private fun loadStatusMoreOptions() {
        // Setting the value first lets cardStatusModeObserver choose the mode before the settings
        // fragment is shown, while the activity is active.
        cardJalrevelStatus.value = CardJalrevelStatusResponse(
            card = CardJalrevelStatusDetails(
                token = "token",
                lastFour = "lastfour",
                status = "not_requested"
            ),
            privateData = null,
        )
        // Shown at once, with no network call and no loader.
        fromActivity().showFragment(
            cardCoordinatorViewModelFragmentsBuilder.getFragmentInstance(CardCoordinatorViewModelFragmentsBuilder.Mode.CardDetailSettings)!!,
            accountCardDetailSettingsFragmentTag,
            true,
            true,
            (fromActivity() as MainActivity).bindingAppBarMain
        )
    }

    /**
     * Only asks for confirmation. The network call happens in unLockCardPositiveButtonListener
     * after accept, and cancel just closes the dialog.
     */
    private fun unlockCard() {
        AlertDialogJalrevel.Builder(fromActivity())
            .setTitle(fromActivity().getString(R.string.card_unlock_title))
            .setMessage(fromActivity().getString(R.string.card_unlock_alert))
            .setNegativeButtonStyleParams { }
            .setPositiveButton(
                R.string.accept
            ) { _: DialogInterface, _: Int -> unLockCardPositiveButtonListener() }
            .setNegativeButtonStyleParams { }
            .setNegativeButton(R.string.cancel)
            .create()?.show()
    }

    /**
     * Observes the LiveData returned by a new repository instance rather than the shared resources
     * wired in start(). For every emitted status, success included, it sets the freeze action
     * flag, clears the freeze status and refetches through the shared repository.
     */
    private fun unLockCardPositiveButtonListener() {
        fromActivity().showLoaderWallet(R.string.loader_loading)
        CoopcentralRepository().unLockCard().observe(fromActivity()) { resource ->
            when (resource.resourceStatus) {
                ResourceStatus.APPLICATION_ERROR, ResourceStatus.NETWORK_ERROR -> {
                    applicationError(resource)
                }
                ResourceStatus.SERVER_ERROR -> serverError()
                else -> {}
            }
            IS_FREEZE_ACTION_VIRTUAL_DEBIT_CARD = true
            IS_FREEZE_STATUS_VIRTUAL_DEBIT_CARD= false

            coopcentralRepository.getCoopcentralCardStatus()
        }
    }

    /**
     * Only asks for confirmation. The call happens in lockCardPositiveButtonListener.
     */
    private fun lockCard() {
        AlertDialogJalrevel.Builder(fromActivity())
            .setTitle(fromActivity().getString(R.string.card_lock_title))
            .setMessage(fromActivity().getString(R.string.lock_card_alert))
            .setNegativeButtonStyleParams { }
            .setPositiveButton(
                R.string.accept
            ) { _: DialogInterface, _: Int -> lockCardPositiveButtonListener() }
            .setNegativeButton(R.string.cancel)
            .create()?.show()
    }

    /**
     * Only asks for confirmation. The call happens in cancelCardPositiveButtonListener.
     */
    private fun cancelCard() {
        AlertDialogJalrevel.Builder(fromActivity())
            .setTitle(fromActivity().getString(R.string.card_cancel_title))
            .setMessage(fromActivity().getString(R.string.card_cancel_alert))
            .setNegativeButtonStyleParams { }
            .setPositiveButton(
                R.string.accept
            ) { _: DialogInterface, _: Int -> cancelCardPositiveButtonListener() }
            .setNegativeButton(R.string.cancel)
            .create()?.show()
    }

    /**
     * Departments are requested before the form is shown. They reach the form factory through
     * departmentsResourceObserver and departmentsObserver.
     */
    private fun cardRequestForm() {
        addressRepository.getDepartments()
        fromActivity().showFragment(
            cardCoordinatorViewModelFragmentsBuilder.getFragmentInstance(CardCoordinatorViewModelFragmentsBuilder.Mode.CardRequestForm)!!,
            cardRequestFormFragmentTag,
            true,
            true,
            (fromActivity() as MainActivity).bindingAppBarMain
        )
    }

    /**
     * Uses a new repository instance, like unlock. Every emission sets both freeze flags true and
     * refetches the status.
     */
    private fun lockCardPositiveButtonListener() {
        fromActivity().showLoaderWallet(R.string.loader_loading)
        CoopcentralRepository().lockCard().observe(fromActivity()) { resource ->
            when (resource.resourceStatus) {
                ResourceStatus.APPLICATION_ERROR, ResourceStatus.NETWORK_ERROR -> {
                    applicationError(resource)
                }
                ResourceStatus.SERVER_ERROR -> serverError()
                else -> {}
            }
            IS_FREEZE_STATUS_VIRTUAL_DEBIT_CARD = true
            IS_FREEZE_ACTION_VIRTUAL_DEBIT_CARD = true

            coopcentralRepository.getCoopcentralCardStatus()
        }
    }

    /**
     * Success shows a dialog whose accept pops only the activation screen. An application error
     * gets a dialog with a failure icon whose positive button opens the help center. A network
     * error uses the shared alert. No status refetch follows, unlike lock, unlock and cancel.
     */
    fun activateDebitCard(identificationIssueDate: String) {
        fromActivity().showLoaderWallet(R.string.loader_loading)
        CoopcentralRepository().activateDebitCard(identificationIssueDate).observe(fromActivity()) { activateDebitCardResponse ->
            when (activateDebitCardResponse.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    fromActivity().dismissLoaderWallet()
                    AlertDialogJalrevel.Builder(fromActivity())
                        .setTitle(R.string.title_create_succesful_debit_card)
                        .setMessage(R.string.message_create_succesful_debit_card)
                        .setPositiveButton(R.string.accept) {
                            fromActivity().supportFragmentManager.popBackStackImmediate(activateDebitCardFragmentTag)
                        }
                        .create()?.show()
                }
                ResourceStatus.APPLICATION_ERROR -> {
                    fromActivity().dismissLoaderWallet()
                    AlertDialogJalrevel.Builder(fromActivity())
                        .setTitle(fromActivity().getString(R.string.title_error_create_debit_card))
                        .setMessage(fromActivity().getString(R.string.error_create_debit_card))
                        .setPositiveButton(fromActivity().getString(R.string.write_option)) {
                            showFrequentQuestions()
                        }
                        .setNegativeButtonStyleParams { }
                        .setNegativeButton(
                            fromActivity().getString(R.string.cancel)
                        )
                        .setIcon(R.drawable.validacion_fallida)
                        .create()?.show()
                }
                ResourceStatus.SERVER_ERROR -> serverError()
                ResourceStatus.NETWORK_ERROR -> applicationError(activateDebitCardResponse)

                else -> { }
            }
        }
    }

    /**
     * On success, it stores that a debit card may be requested again and clears userWithDebitCard
     * on the account read under the fixed key, then writes that account back. The status is
     * refetched for every emission.
     */
    private fun cancelCardPositiveButtonListener() {
        fromActivity().showLoaderWallet(R.string.loader_loading)
        CoopcentralRepository().cancelCard().observe(fromActivity()) { resource ->
            when (resource.resourceStatus) {
                ResourceStatus.APPLICATION_ERROR, ResourceStatus.NETWORK_ERROR -> {
                    applicationError(resource)
                }
                ResourceStatus.SERVER_ERROR -> serverError()
                ResourceStatus.SUCCESS -> {
                    UserStorage.setRequestDebitCard(true)
                    val accounts = UserStorage.getAccount("Coopcentral")
                    accounts.userWithDebitCard = false
                    UserStorage.setAccount("Coopcentral", accounts)
                }
                else -> {}
            }
            coopcentralRepository.getCoopcentralCardStatus()
        }
    }

    /**
     * Shown under the activation tag, which the association, PIN and form flows later pop.
     */
    private fun activateCard() {
        fromActivity().showFragment(
            cardCoordinatorViewModelFragmentsBuilder.getFragmentInstance(CardCoordinatorViewModelFragmentsBuilder.Mode.Activate)!!,
            activateDebitCardFragmentTag,
            true,
            true,
            (fromActivity() as MainActivity).bindingAppBarMain
        )
    }

    /**
     * Pops the same tags as successAssignKeyCard, then starts the create-PIN updater and sets its
     * header.
     */
    private fun assignPinCard() {
        fromActivity().supportFragmentManager.popBackStackImmediate(
            pinFragmentTag,
            activateDebitCardFragmentTag,
            cardRequestFormFragmentTag
        )
        pinCreateDataUpdater.start()
        fromActivity().setTitle(fromActivity().getString(R.string.card_create_pin_header))
    }

    /**
     * Opens the help center screen of the support library on top of the current activity.
     */
    private fun showFrequentQuestions() {
        HelpCenterActivity.builder().show(fromActivity())
    }

    /**
     * The title defaults to the generic error string. A null onClick becomes an empty listener, so
     * the accept button then only closes the dialog.
     */
    private fun alertMessage(
        @StringRes
        title: Int = R.string.error_alert,
        message: String?,
        onClick: (() -> Unit)? = null
    ) {
        AlertDialogJalrevel.Builder(fromActivity())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(
                R.string.accept,
                onClick ?: {}
            )
            .create()?.show()
    }

    /**
     * Texts for the validation step of the change-PIN flow, read from the activity's resources at
     * each call.
     */
    internal fun getChangeData(): PinFragment.Data {
        return PinFragment.Data(
            title = fromActivity().getString(R.string.card_change_pin_title),
            subTitle = fromActivity().getString(R.string.card_change_pin_subtitle)
        )
    }

    /**
     * Texts for entering a new PIN. The create and change updaters both use them.
     */
    internal fun getEnterData(): PinFragment.Data {
        return PinFragment.Data(
            title = fromActivity().getString(R.string.card_create_pin_title),
            subTitle = fromActivity().getString(R.string.card_create_pin_subtitle)
        )
    }

    /**
     * Texts for confirming the new PIN. The create and change updaters both use them.
     */
    internal fun getConfirmData(): PinFragment.Data {
        return PinFragment.Data(
            title = fromActivity().getString(R.string.card_create_pin_title_confirm),
            subTitle = fromActivity().getString(R.string.card_create_pin_subtitle_confirm)
        )
    }

    private fun config() {
    }

}
