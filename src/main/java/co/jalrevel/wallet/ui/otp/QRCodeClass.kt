package co.jalrevel.wallet.ui.otp

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.databinding.ActivityQrcodeBinding
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Shows a link as a large QR code, for another phone to scan.
 */
class QRCodeClass : WalletAppCompatActivity() {

    private lateinit var binding: ActivityQrcodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrcodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val link = intent.getStringExtra(LINK).orEmpty()
        if (link.isNotEmpty()) {
            binding.qrcodeImageView.setImageBitmap(generateQR(link, 800, 800))
        }
        binding.qrcodeLayout.setOnClickListener { finish() }
    }

    companion object {
        private const val LINK = "LINK"

        fun startQRcodeClass(context: Context, link: String) {
            context.startActivity(Intent(context, QRCodeClass::class.java).putExtra(LINK, link))
        }
    }
}

/**
 * The text as a black on white QR code of at least w by h pixels.
 */
fun generateQR(text: String, w: Int, h: Int): Bitmap =
    QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h).toBitmap()
