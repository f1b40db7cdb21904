/*
 * Shows the cash-in details of one promotion. newInstance stores the Promotion as JSON in the
 * arguments, onCreateView decodes it into the inherited promotion field, and onViewCreated fills
 * the view from it. The provider banner takes the promotion's style colour and image, or a fixed
 * colour resource when there is no style. The agreement number appears only when it is present.
 * The stored phone number is normalised to E.164 and shown without its plus sign. The binding is
 * usable only between onCreateView and onDestroyView.
 */
package co.jalrevel.wallet.ui.detailPromotion.cashin

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.FragmentCashinBinding
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.extentions.getColorCompat
import co.jalrevel.wallet.ui.detailPromotion.BasePromotionDetailFragment
import co.jalrevel.wallet.util.system.UserStorage
import com.google.gson.Gson
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.squareup.picasso.Picasso
import java.util.Locale

class CashInFragment: BasePromotionDetailFragment() {

    private var _binding: FragmentCashinBinding? = null
    /**
     * Non-null view of _binding that throws if it is read before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    companion object {
        /**
         * The Promotion travels as a JSON string under "PROMOTION", so the Bundle only holds a
         * String, and onCreateView must read back the same key.
         */
        fun newInstance(promotion: Promotion) = run {
            val fragment = CashInFragment()
            val args = Bundle()
            args.putString("PROMOTION", Gson().toJson(promotion))
            fragment.arguments = args
            fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentCashinBinding.inflate(inflater, container, false)
        // Assigned here because onViewCreated runs after this method and reads promotion straight
        // away.
        promotion = Gson().fromJson(arguments?.getString("PROMOTION"), Promotion::class.java)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(promotion.style != null) {
            binding.providerInfo.setBackgroundColor(Color.parseColor(promotion.style?.color))

            // If building the request throws IllegalArgumentException, the image view is hidden. A
            // failed download instead shows the logo drawable through error().
            try {
              Picasso.get()
                  .load(promotion.style?.mainImage)
                  .error(R.drawable.efecty_cashin_logo)
                  .placeholder(R.drawable.efecty_cashin_logo)
                  .fit()
                  .into(binding.providerImage)
            }catch (exception: IllegalArgumentException){
                binding.providerImage.visibility = View.GONE
            }
        } else {
            // Without a style, a fixed colour resource is used and the image keeps whatever the
            // layout sets.
            binding.providerInfo.setBackgroundColor(
                getColorCompat(R.color.yellow_efecty_color)
            )
        }

        if(promotion.typeData!=null){
            // The text is written only for a non-null, non-empty agreement number; otherwise the
            // layout's own text stays.
            if(!promotion.typeData?.agreementNumber.isNullOrEmpty()){
                binding.agreementNumber.text = promotion.typeData?.agreementNumber
            }
        }

        // For example, with a default locale country of CO, "3001234567" formats to
        // "+573001234567" and is shown as "573001234567".
        binding.phoneNumber.text = UserStorage.getPhoneAndArea()
            .formatNumber()
            .removePrefix("+")
        // Finishes the whole hosting activity rather than just removing this fragment.
        binding.closeButton.setOnClickListener { activity?.finish() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding because the fragment can outlive its view, and views must not be held
        // after they are destroyed.
        _binding = null
    }

    /**
     * The region for parsing comes from the device's default locale country, and it applies only
     * to numbers written without a leading plus.
     */
    private fun String.formatNumber() : String {

        val phoneUtil = PhoneNumberUtil.getInstance()
        val phoneNumber: Phonenumber.PhoneNumber = phoneUtil.parse(this, Locale.getDefault().country)
        return phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)
    }
}
