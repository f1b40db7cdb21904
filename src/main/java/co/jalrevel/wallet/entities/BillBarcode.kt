/*
 * Parses raw scanned barcode bytes into a service provider code, a reference number and an amount.
 * The companion turns the bytes into dash-separated decimal text. The private constructor splits
 * that text and checks each field's prefix before setAmount reads the fourth field. All parsing
 * happens during construction, so a built object already holds its values, and a layout that does
 * not match throws IllegalArgumentException.
 */
package co.jalrevel.wallet.entities

import com.google.common.base.Splitter
import java.math.BigDecimal
import java.math.BigInteger
import java.util.Arrays

private const val TAG = "BillBarcode"

class BillBarcode {
    var serviceProviderEAN13: String? = null
    var referenceNumber: String? = null
    var amount: BigDecimal? = null

    constructor(rawBytes: ByteArray) : this(getBillBarcode(rawBytes))

    private constructor(barcode: String) {
        val codes: List<String> = Splitter.on("-").splitToList(barcode)
        if (codes.size >= 4 && codes[0].equals("105") && codes[1].startsWith("415") && codes[2].startsWith("8020")) {
            serviceProviderEAN13 = codes[1].replaceFirst(Regex("415"), "")
            referenceNumber = codes[2].replaceFirst(Regex("8020"), "")
            setAmount(codes[3])
        } else {
            throw IllegalArgumentException(barcode)
        }
    }

    private fun setAmount(barcode: String) {
        // If the fourth field lacks this prefix, amount stays null.
        if (!barcode.startsWith("39")) return
        if (barcode.startsWith("3900")) {
            amount = BigDecimal(barcode.substring(4))
            return
        }
        // For example, "3902012345" gives 2 decimals and 123.45, which is truncated down to 123.
        val decimals = barcode.substring(2, 4).toInt()
        amount = BigDecimal(BigInteger(barcode.substring(4)), decimals).setScale(
            0,
            BigDecimal.ROUND_DOWN
        )
    }

    companion object {
        private fun getBillBarcode(rawBytes: ByteArray): String {
            // Drops the last two bytes, so input shorter than two bytes throws.
            val bytes = Arrays.copyOf(rawBytes, rawBytes.size - 2)
            val text = StringBuilder()
            for (b in bytes) {
                // A dash is inserted only once, when the text reaches twenty characters.
                if (text.length == 20) text.append("-")
                // Byte 102 becomes a dash, and every other byte becomes two-digit decimal text.
                if (b.toInt() == 102) {
                    text.append("-")
                } else if (b < 10) {
                    text.append("0").append(b)
                } else {
                    text.append(b)
                }
            }
            return text.toString()
        }
    }
}
