/*
 * Shows one walkthrough page: an image, a plain-text description and an optional HTML-formatted
 * title, all read from the arguments Bundle that newInstance builds. onCreate copies the arguments
 * into properties and onViewCreated binds them to the views, so the arguments must be set before
 * the fragment is created.
 */
package co.jalrevel.wallet.ui.walkthrough

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import co.jalrevel.wallet.databinding.FragmentWalkthroughBinding
import kotlin.properties.Delegates

class WalkthroughFragment : Fragment() {

    private var _binding: FragmentWalkthroughBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Reading these before onCreate sets them, or when arguments are null, throws.
     */
    var image by Delegates.notNull<Int>()
    lateinit var title: String
    lateinit var description: String

    companion object {
        const val IMAGE = "image"
        const val TITLE = "title"
        const val DESCRIPTION = "description"

        fun newInstance(imageResource: Int, title: String, description: String): WalkthroughFragment {
            val fragment = WalkthroughFragment()
            val args = Bundle()
            args.putInt(IMAGE, imageResource)
            args.putString(TITLE, title)
            args.putString(DESCRIPTION, description)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            image = it.getInt(IMAGE)
            title = it.getString(TITLE).toString()
            description = it.getString(DESCRIPTION).toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWalkthroughBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.walkthroughImg.setImageResource(image)
        binding.walkthroughDescription.text = description
        // An empty title hides the title view. Otherwise legacy HTML mode renders its tags.
        if (title.isEmpty()) {
            binding.walkthroughTitle.visibility = View.GONE
        } else {
            binding.walkthroughTitle.text = (HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY))
        }
    }
}
