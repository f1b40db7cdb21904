package co.jalrevel.wallet.ui.otp

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.databinding.ActivityBarcodeBinding
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix

/**
 * Shows the active code as a large barcode, for the cashier to scan.
 */
class BarcodeClass : WalletAppCompatActivity() {

    private lateinit var binding: ActivityBarcodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBarcodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val barcode = intent.getStringExtra(BARCODE).orEmpty()
        if (barcode.isNotEmpty()) {
            binding.barcodeImageView.setImageBitmap(generateBarcode(barcode, 800, 300))
        }
        binding.barcodeLayout.setOnClickListener { finish() }
    }

    companion object {
        private const val BARCODE = "BARCODE"

        fun startBarcodeClass(context: Context, barcode: String) {
            context.startActivity(Intent(context, BarcodeClass::class.java).putExtra(BARCODE, barcode))
        }
    }
}

/**
 * The code as a black on white CODE_128 barcode of at least w by h pixels.
 */
fun generateBarcode(code: String, w: Int, h: Int): Bitmap =
    MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, w, h).toBitmap()

/**
 * Black pixels for the set modules, white for the rest.
 */
internal fun BitMatrix.toBitmap(): Bitmap {
    val pixels = IntArray(width * height) { i -> if (get(i % width, i / width)) Color.BLACK else Color.WHITE }
    return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565)
}
