/*
 * Sign-up step holding a single password field. setupFieldValidators attaches a not-empty
 * validator when the view is created, isFieldsValid runs it, and loadFields copies the text into
 * passwd. Every public method reads the binding, so each must be called while the view exists.
 */
package co.jalrevel.wallet.ui.authenticate.signUp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.databinding.FragmentManagePasswordBinding
import co.jalrevel.wallet.util.system.Tools

class ManagePasswordFragment : FragmentWallet() {
    private var _binding: FragmentManagePasswordBinding? = null
    val TAG = "ManagePasswordFragment"
    /**
     * Throws IllegalStateException outside the view lifecycle.
     */
    private val binding get() = checkNotNull(_binding)
    var passwd: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentManagePasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFieldValidators()
    }

    fun setupFieldValidators() {
        binding.meTextPassword.addValidator(
            Tools.getNotEmptyValidator(
                getString(R.string.signup_fail_password)
            )
        )
    }

    fun isFieldsValid(): Boolean {
        val validations: MutableList<Boolean> = ArrayList()
        // A hidden field counts as valid, so its validation is skipped when it is not shown.
        validations.add(if (binding.meTextPassword.isShown) binding.meTextPassword.validate() else true)
        return !validations.contains(false)
    }

    fun loadFields() {
        // An empty field leaves passwd at its previous value, which is null if it was never
        // loaded.
        if (binding.meTextPassword.text.toString().isNotEmpty()) {
            passwd = binding.meTextPassword.text.toString()
        }
    }

}
