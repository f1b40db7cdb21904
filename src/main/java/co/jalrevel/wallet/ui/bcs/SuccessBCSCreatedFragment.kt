/*
 * Shows a success screen whose accept button, back key and toolbar home item each call onNext on
 * the host activity, provided that activity implements ISuccessBCSCreatedFragment. onAttach
 * captures that listener before the view exists; onViewCreated hides the host's tab and binds the
 * view.
 */
package co.jalrevel.wallet.ui.bcs

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.databinding.SuccessBcsCreatedFragmentBinding
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce

class SuccessBCSCreatedFragment : FragmentWallet("", R.layout.success_bcs_created_fragment) {

    companion object {
        val TAG = "SuccessBCSCreatedFragment"

        fun newInstance() =
            SuccessBCSCreatedFragment()
    }

    private var bind: SuccessBcsCreatedFragmentBinding? = null

    /**
     * Stays null when the host doesn't implement the interface, so every exit action then does
     * nothing.
     */
    private var mListener: ISuccessBCSCreatedFragment? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parent = walletAppCompatActivity
        parent?.hideTab()

        bind = SuccessBcsCreatedFragmentBinding.bind(view)
        // Lets the home item reach onOptionsItemSelected.
        setHasOptionsMenu(true)

        bind?.buttonAccept?.setOnClickListenerDebounce {
            mListener?.onNext(this)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding doesn't outlive the destroyed view.
        bind = null
    }

    override fun onBackPressed(): Boolean {
        mListener?.onNext(this)
        // Returns true even when no listener is set.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                mListener?.onNext(this)
                true
            }
            else -> false
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ISuccessBCSCreatedFragment) {
            mListener = context
        }
    }


}
