/*
 * Displays one walkthrough page with an image, an optional title and a description. newInstance
 * packs the three values into the arguments bundle, and onCreate copies them into properties.
 * onViewCreated then binds them to the layout, hiding the title and changing the description's top
 * margin when the title is empty. The binding is held only between onCreateView and onDestroyView.
 */
package co.jalrevel.wallet.ui.authenticate.userIntention

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import co.jalrevel.wallet.databinding.FragmentWalkthroughFicBinding
import kotlin.properties.Delegates

class WalkthroughFICFragment : Fragment() {

    companion object {
        const val IMAGE = "image"
        const val TITLE = "title"
        const val DESCRIPTION = "description"

        /**
         * The keys here match the ones read back in onCreate. Values are passed through arguments
         * rather than constructor parameters, so they come back when the system re-creates the
         * fragment.
         */
        fun newInstance(
            @DrawableRes imageResource: Int, title: String, description: String
        ): WalkthroughFICFragment {
            val fragment = WalkthroughFICFragment()
            val bundle = Bundle()
            bundle.putInt(IMAGE, imageResource)
            bundle.putString(TITLE, title)
            bundle.putString(DESCRIPTION, description)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var _binding: FragmentWalkthroughFicBinding? = null
    private val binding get() = _binding!!

    /**
     * Reading this before onCreate assigns it throws IllegalStateException.
     */
    var image by Delegates.notNull<Int>()
    lateinit var title: String
    lateinit var description: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments, all three properties stay unset and onViewCreated throws when it
        // reads them. A missing title or description string leaves just that property unset, with
        // the same result.
        val args = arguments ?: return

        // If the key is absent, getInt returns 0.
        image = args.getInt(IMAGE)
        args.getString(TITLE)?.let {
            title = it
        }
        args.getString(DESCRIPTION)?.let {
            description = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentWalkthroughFicBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.walkthroughImg.setImageResource(image)
        binding.walkthroughDescription.text = description
        // An empty title, not a null one, is how a page asks for no title.
        if (title.isEmpty()) {
            val layoutParams = binding.walkthroughDescription.layoutParams as
                    ConstraintLayout.LayoutParams
            // The margin is 12 * 8 = 96, and it is applied as raw pixels, because layout param
            // margins are pixel values.
            layoutParams.topMargin = 12 * 8
            binding.walkthroughTitle.visibility = View.GONE
        } else {
            binding.walkthroughTitle.text = title
        }
    }
}
