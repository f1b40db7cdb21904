package co.jalrevel.wallet.ui.detailPromotion.publicServices

import android.content.Context
import android.content.Intent
import co.jalrevel.wallet.entities.Promotion
import com.google.gson.Gson

val TAG = "BillPaymentsActivity"

/**
 * Promotion and category travel as Gson JSON strings, so the reader must parse them back into the
 * same types. A null rn or pri is stored as a null extra.
 */
fun startBillPayments(context: Context, promotion: Promotion, category: Promotion.Category, rn: String?, pri: String?) {
    val intent = Intent(context, BillPaymentsActivity::class.java).apply {
        putExtra(PROMOTION, Gson().toJson(promotion))
        putExtra(CATEGORY, Gson().toJson(category))
        putExtra(REFERENCE, rn)
        putExtra(PROVIDER_ID, pri)
    }
    context.startActivity(intent)
}


/**
 * The sender and the reader share these keys, so renaming one makes extras go missing.
 */
val PROMOTION = "PROMOTION"
val CATEGORY = "CATEGORY"
val PROVIDER_ID = "PROVIDER_ID"
val CAN_PAY = "CAN_PAY"
val AMOUNT = "AMOUNT"
val REFERENCE = "REFERENCE"
val LABEL_ITEM = "LABEL_ITEM"
