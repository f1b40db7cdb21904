/*
 * Shows an error screen whose title and message come from the launching intent's extras, falling
 * back to the no-connection strings when an extra is absent. Its retry handler relaunches the
 * splash screen in a new task and then ends the current process.
 */
package co.jalrevel.wallet.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.ErrorViewBinding
import kotlin.system.exitProcess

/**
 * Activity to start and show restart app message
 */
class RestartAppActivity : AppCompatActivity() {

  private lateinit var binding: ErrorViewBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ErrorViewBinding.inflate(layoutInflater)
    setContentView(binding.root)

    val (errorTitle, errorDesc) = obtainErrorMessage()

    binding.titleRetry.text = errorTitle
    binding.msgRetry.text = errorDesc
  }

  /**
   * Method to obtain error message from intent extras
   */
  fun obtainErrorMessage(): Pair<String?, String?> {
    // hasExtra only picks the fallback when the key is absent; a key that is present but holds no
    // string still yields null, which is why the pair holds nullable strings.
    val errorTitle = if (intent.hasExtra(ERROR_TITLE)) {
      intent.getStringExtra(ERROR_TITLE)
    } else {
      getString(R.string.title_no_conection)
    }

    val errorDesc = if (intent.hasExtra(ERROR_DESC)) {
      intent.getStringExtra(ERROR_DESC)
    } else {
      getString(R.string.msg_no_connection)
    }

    return Pair(errorTitle, errorDesc)
  }

  /**
   * Button event restart the app
   */
  fun onClickRetryBtn(view: View) {
    val intent = Intent(this, SplashActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
    finish()
    // Ending the process after requesting the splash start makes the splash screen come up in a
    // new process instead of reusing this one's in-memory state.
    exitProcess(0)
  }

}
