/*
 * Extension functions let a FragmentWallet or WalletAppCompatActivity that also implements
 * ActivityResultCompat start an activity without passing itself. Each one forwards this to the
 * matching interface overload.
 */
@file:JvmName("ActivityResultCompatKt")

package co.jalrevel.wallet.util

import android.content.Intent
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.common.WalletAppCompatActivity

fun <T> T.startActivityForResultCompat(intent: Intent, requestCode: Int)
        where T : FragmentWallet, T : ActivityResultCompat =
    startActivityForResultCompat(this, intent, requestCode)

fun <T> T.startActivityForResultCompat(intent: Intent, requestCode: Int)
        where T : WalletAppCompatActivity, T : ActivityResultCompat =
    startActivityForResultCompat(this, intent, requestCode)
