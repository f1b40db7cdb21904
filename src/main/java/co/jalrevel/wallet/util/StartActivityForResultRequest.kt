/*
 * Contract that launches the given intent and returns the caller's request code paired with the
 * ActivityResult. createIntent saves the code in a field, and parseResult reads it back; it stays
 * -1 until a launch.
 */
package co.jalrevel.wallet.util

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

class StartActivityForResultRequest : ActivityResultContract<Pair<Int, Intent>, Pair<Int, ActivityResult>>() {

    var requestCode = -1

    override fun createIntent(context: Context, input: Pair<Int, Intent>): Intent {
        requestCode = input.first
        return input.second
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Int, ActivityResult> {
        return requestCode to ActivityResult(resultCode, intent)
    }
}
