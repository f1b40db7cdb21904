/*
 * Shows the stored user's avatar, loaded by Picasso as a circle, and records its URL in avatarUrl.
 * The container stays hidden unless UserStorage holds a non-null, non-empty avatar URL.
 */
package co.jalrevel.wallet.ui.authenticate.signUp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.FragmentManagePhotoBinding
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.CircleTransform
import com.squareup.picasso.Picasso

class ManagePhotoFragment : Fragment() {
    private var _binding: FragmentManagePhotoBinding? = null
    private val binding get() = checkNotNull(_binding)
    var avatarUrl: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentManagePhotoBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        // Cancels any pending load into the avatar view before the binding is cleared, so Picasso
        // does not deliver into a destroyed view.
        _binding?.let { Picasso.get().cancelRequest(it.avatar) }
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prefillProfileInfo()
    }

    /**
     * Pre-fill the avatar with the stored profile information.
     */
    private fun prefillProfileInfo() {
        val userData = UserStorage.getUserData()
        if (null != userData && null != userData.avatar) {
            setAvatar(userData.avatar)
        }
    }

    /**
     * Set avatar and avatar url if present.
     *
     * @param url Format: String
     */
    private fun setAvatar(url: String) {
        // Hidden first, so an empty url leaves the container hidden and avatarUrl unchanged.
        binding.avatarContainer.visibility = View.GONE
        if (url.isEmpty()) return
        Picasso
            .get()
            .load(url)
            .error(R.drawable.im_home_avatar)
            .transform(
                CircleTransform()
            )
            .into(binding.avatar)
        // The load may finish later, so the container is shown before the image arrives.
        binding.avatarContainer.visibility = View.VISIBLE
        avatarUrl = url
    }
}
