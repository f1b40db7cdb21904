/*
 * Defines the extra keys that RestartAppActivity reads and a launcher that passes a title and
 * message under them.
 */
@file:JvmName("RestartAppActivityKt")

package co.jalrevel.wallet.ui.splash

import android.app.Activity
import android.content.Intent

const val ERROR_TITLE = "error_title"
const val ERROR_DESC = "error_desc"

/**
 * Global method to start [RestartAppActivity]
 */
fun launchRestartAppActivity(activity: Activity, errorTitle: String, errorDesc: String) {
  val intent = Intent(activity, RestartAppActivity::class.java)
  intent.putExtra(ERROR_TITLE, errorTitle)
  intent.putExtra(ERROR_DESC, errorDesc)
  // Together, CLEAR_TASK and NEW_TASK remove every activity already in the task, so Back cannot
  // return to the caller.
  intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
  activity.finish()
  activity.startActivity(intent)
}
