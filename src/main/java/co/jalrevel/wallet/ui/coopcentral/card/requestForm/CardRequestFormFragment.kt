/*
 * Runs a card request form that collects department, city, neighborhood, address and optional
 * extra information through child input fragments, then sends the result out as an event. The view
 * model's LiveData lists feed spinner adapters. Picking a department resets and reveals the city
 * field and emits DepartmentSelected through the callback held in model.output. Each field change
 * revalidates silently and restyles the Next button. Next validates with errors shown, builds Data
 * and emits ActionNext through the same callback.
 */
package co.jalrevel.wallet.ui.coopcentral.card.requestForm

import android.os.Bundle
import android.text.InputType
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.databinding.CardRequestFormBinding
import co.jalrevel.wallet.databinding.LabelLineSpinnerHolderBinding
import co.jalrevel.wallet.entities.City
import co.jalrevel.wallet.entities.Department
import co.jalrevel.wallet.extentions.findFragmentTById
import co.jalrevel.wallet.extentions.getColorCompat
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.extentions.setVisibleOrGone
import co.jalrevel.wallet.ui.viewHolders.LabelLineSpinnerHolder
import co.jalrevel.wallet.util.form.SimpleSpinnerInputFragment
import co.jalrevel.wallet.util.form.SpinnerGeneralAdapter
import co.jalrevel.wallet.util.form.TextInputFragment
import co.jalrevel.wallet.util.form.ToolsValidation
import co.jalrevel.wallet.util.system.Tools

class CardRequestFormFragment(val factoryViewModel: CardRequestFormViewModelFactory) :
    FragmentWallet("", R.layout.card_request_form) {
    /**
     * The view model is created through the factory passed to the constructor and is scoped to
     * this fragment.
     */
    private val model by viewModels<CardRequestFormViewModel> { factoryViewModel }
    private var _binding: CardRequestFormBinding? = null
    /**
     * Child form fragments are looked up by id in childFragmentManager. The lazy delegate caches
     * the first result, including null, for the life of this fragment instance.
     */
    private val _departmentsFragment: SimpleSpinnerInputFragment? by lazy {
        childFragmentManager.findFragmentTById<SimpleSpinnerInputFragment?>(
            R.id.departmentsFragment
        )
    }
    private val _citiesFragment: SimpleSpinnerInputFragment? by lazy {
        childFragmentManager.findFragmentTById<SimpleSpinnerInputFragment?>(
            R.id.citiesFragment
        )
    }
    private val _neighborhoodFragment: TextInputFragment? by lazy {
        childFragmentManager.findFragmentTById<TextInputFragment?>(
            R.id.neighborhoodFragment
        )
    }
    private val _addressFragment: TextInputFragment? by lazy {
        childFragmentManager.findFragmentTById<TextInputFragment?>(
            R.id.addressFragment
        )
    }
    private val _informationFragment: TextInputFragment? by lazy {
        childFragmentManager.findFragmentTById<TextInputFragment?>(
            R.id.informationFragment
        )
    }

    /**
     * Non-null accessor, valid only between onViewCreated and onDestroyView; outside that window
     * it throws.
     */
    private val binding get() = _binding!!

    /**
     * Both adapters stay null until their LiveData first emits, and getFormData returns null until
     * then.
     */
    private var departmentsAdapter: SpinnerGeneralAdapter<LabelLineSpinnerHolder.Data, ViewBinding, LabelLineSpinnerHolder>? =
        null
    private var citiesAdapter: SpinnerGeneralAdapter<LabelLineSpinnerHolder.Data, ViewBinding, LabelLineSpinnerHolder>? =
        null

    override fun onViewCreated(v: View, savedBundleInstance: Bundle?) {
        super.onViewCreated(v, savedBundleInstance)

        _binding = CardRequestFormBinding.bind(v)

        // Each emission of the department list builds a new adapter and attaches it to the
        // spinner, replacing any earlier one.
        model.getDepartments.observe(viewLifecycleOwner) {
            departmentsAdapter = SpinnerGeneralAdapter(requireContext(), it, R.layout.label_line_spinner_holder) {
                LabelLineSpinnerHolder(it as LabelLineSpinnerHolderBinding)
            }
            _departmentsFragment?.spinner?.setAdapter(departmentsAdapter)
        }

        // The city text is cleared before the new adapter is attached, so a city name from the
        // previous list does not stay in the field.
        model.getCities.observe(viewLifecycleOwner) {
            citiesAdapter = SpinnerGeneralAdapter(requireContext(), it, R.layout.label_line_spinner_holder) {
                LabelLineSpinnerHolder(it as LabelLineSpinnerHolderBinding)
            }
            _citiesFragment?.setText("")
            _citiesFragment?.spinner?.setAdapter(citiesAdapter)
        }

        configureDepartmentsField()
        configureCitiesField()
        configureNeighborhoodField()
        configureAddressField()
        configureInformationField()

        // A debounced click hides the keyboard and validates with errors shown. It sends
        // ActionNext only if getFormData returns non-null and a callback is set in model.output;
        // otherwise nothing happens.
        binding.nextButton.setOnClickListenerDebounce {
            Tools.hideKeyboard(activity)
            if (!isFieldsValid(true)) return@setOnClickListenerDebounce
            getFormData()?.let {
                model.output.value?.let { it2 -> it2(Output.ActionNext(it)) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps no view references after the view is destroyed.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // The button style is recomputed on resume because field contents may have changed while
        // the fragment was away.
        checkEnableButtonNext()
        activity?.setTitle(getString(R.string.card_form_request_header))
        (activity as? MainActivity)?.addHomeUpButton()
        (activity as? MainActivity)?.hideTab()
        (activity as? MainActivity)?.toolsBarItemsVisibility(false)
    }

    /**
     * Returns null if either spinner has no selected item, the model cannot map that item to an
     * entity, or any text fragment is missing. The information field is never validated, but its
     * fragment must still exist.
     */
    fun getFormData(): Data? {
        val city = model.cityByData(citiesAdapter?.getSelectedItem()) ?: return null
        val department =
            model.departmentByData(departmentsAdapter?.getSelectedItem()) ?: return null
        val neighborhood = _neighborhoodFragment?.inputValue ?: return null
        val address = _addressFragment?.inputValue ?: return null
        val information = _informationFragment?.inputValue ?: return null

        return Data(city, department, neighborhood, address, information)
    }

    private fun configureDepartmentsField() {
        _departmentsFragment?.let {
            it.spinner.dropDownWidth = LinearLayout.LayoutParams.MATCH_PARENT
            // Order matters on a department pick. The city field is shown, its text and selection
            // are cleared, the department is recorded and validated, and the button is refreshed.
            // Only then is DepartmentSelected emitted, so the old city choice can never pair with
            // the new department.
            it.spinner.setOnItemClickListener { _, _, position, _ ->
                _citiesFragment?.view?.setVisibleOrGone(true)
                _citiesFragment?.setText("")
                citiesAdapter?.resetSelected()
                departmentsAdapter?.setSelected(position)
                _departmentsFragment?.validate()
                checkEnableButtonNext()

                model.departmentByData(departmentsAdapter?.getItem(position))?.let {
                    model.output.value?.let { it2 -> it2(Output.DepartmentSelected(it)) }
                }
            }
            it.initField(getString(R.string.card_form_request_department), getString(
                R.string.card_form_request_department), ToolsValidation.getNotEmptyValidate(getString(
                R.string.card_form_request_department_validation))
            )
        }
    }

    private fun configureCitiesField() {
        // Cities stay hidden until a department is picked
        _citiesFragment?.view?.setVisibleOrGone(false)
        _citiesFragment?.let {
            it.initField(getString(R.string.card_form_request_city), getString(R.string.card_form_request_city), ToolsValidation.getNotEmptyValidate(getString(
                R.string.card_form_request_city_validation)))
            it.spinner.dropDownWidth = LinearLayout.LayoutParams.MATCH_PARENT
            it.spinner.setOnItemClickListener { _, _, position, _ ->
                citiesAdapter?.setSelected(position)
                _citiesFragment?.validate()
                checkEnableButtonNext()
            }
        }
    }

    private fun configureNeighborhoodField() {
        _neighborhoodFragment?.let {
            it.initField(getString(R.string.card_form_request_neighborhood), getString(
                R.string.card_form_request_neighborhood), ToolsValidation.getNotEmptyValidate(getString(
                R.string.card_form_request_neighborhood_validation)), InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
            // Every text change revalidates the field and restyles the button, which keeps the
            // button state in step with typing.
            it.onChangeTextListener {
                _neighborhoodFragment?.validate()
                checkEnableButtonNext()
            }
        }
    }

    private fun configureAddressField() {
        _addressFragment?.let {
            it.initField(getString(R.string.card_form_request_address), getString(
                R.string.card_form_request_address), ToolsValidation.getNotEmptyValidate(getString(
                R.string.card_form_request_address_validation)), InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
            it.onChangeTextListener {
                _addressFragment?.validate()
                checkEnableButtonNext()
            }
        }
    }

    private fun configureInformationField() {
        _informationFragment?.let {
            // A null validator leaves this field optional, and isFieldsValid does not include it.
            it.initField(getString(R.string.card_form_request_information), getString(
                R.string.card_form_request_information), null, InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        }
    }

    /**
     * All four validate calls run, so every invalid field shows its error at once when showError
     * is true. A missing fragment yields null, which is not false and so counts as valid: [true,
     * null, true, true] gives true. The default false lets checkEnableButtonNext check without
     * showing errors.
     */
    fun isFieldsValid(showError: Boolean = false) =
        !listOf(
            _departmentsFragment?.validate(showError),
            _citiesFragment?.validate(showError),
            _neighborhoodFragment?.validate(showError),
            _addressFragment?.validate(showError)
        ).contains(false)

    /**
     * Only the look changes, filled blue when valid and outlined gray when not. The button stays
     * clickable either way, so the click handler repeats validation.
     */
    private fun checkEnableButtonNext() {
        binding?.nextButton?.let {
            if (isFieldsValid()) {
                it.background = it.resources.getDrawable(R.drawable.button_not_outlined_blue)
                it.setTextColor(getColorCompat(R.color.white_default_color))
            } else {
                it.background = it.resources.getDrawable(R.drawable.button_outlined_gray)
                it.setTextColor(getColorCompat(R.color.gray_default_color))
            }
        }
    }

    /**
     * Events handed to the callback in model.output: ActionNext carries the completed form, and
     * DepartmentSelected carries the newly chosen department.
     */
    sealed class Output {
        class ActionNext(val formData: Data) : Output()
        class DepartmentSelected(val department: Department) : Output()
    }

    /**
     * Form result built only by getFormData once every required value is present.
     */
    data class Data(
        val city: City,
        val department: Department,
        val neighborhood: String,
        val address: String,
        val information: String
    )

    override fun onCreate(savedBundleInstance: Bundle?) {
        super.onCreate(savedBundleInstance)

        /**
         * Without this the fragment would not receive onOptionsItemSelected for the home-up
         * button.
         */
        setHasOptionsMenu(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The up button pops the activity's back stack and reports handled only if
                // something was popped.
                return requireActivity().supportFragmentManager.popBackStackImmediate()
            }
        }

        return false
    }

    override fun onBackPressed(): Boolean {
        // Back always pops the activity's back stack and reports the event as handled, even when
        // nothing was popped.
        requireActivity().supportFragmentManager.popBackStackImmediate()
        return true
    }
}
