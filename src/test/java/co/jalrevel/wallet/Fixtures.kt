package co.jalrevel.wallet

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import co.jalrevel.wallet.StartApp.Companion.follow
import co.jalrevel.wallet.StartApp.Companion.launch
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.ui.authenticate.signUp.SignupFragment
import co.jalrevel.wallet.ui.coopcentral.authenticate.AuthenticatePinFragment
import co.jalrevel.wallet.ui.detailPromotion.staticQr.StaticQrDetailsFragment
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.UserStorage
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.random.Random

/** Shared steps of the job tests: a fresh phone number, and a new user signed up through the app's own screens. */
object Fixtures {

    fun newPhone(): String = "+57300" + (1..7).map { Random.nextInt(10) }.joinToString("")

    /** Clicks [id] on [activity] and follows the app. */
    fun click(activity: Activity, id: Int): Activity {
        activity.findViewById<View>(id)!!.performClick()
        return follow(activity)
    }

    /** The text field of the form fragment [id] (TextInputFragment, PhoneNumberInputFragment) inside [parent]. */
    fun field(parent: Fragment, id: Int): EditText =
        parent.childFragmentManager.findFragmentById(id)!!.requireView().findViewById<EditText>(R.id.text_input_edit_form)!!

    fun type(activity: Activity, id: Int, text: String): Activity {
        activity.findViewById<EditText>(id)!!.setText(text)
        return follow(activity)
    }

    /** From the app's start: walkthrough, Register, the line notice, the phone number; returns AuthenticateActivity on the SMS code screen. */
    fun toSmsCode(phone: String): Activity {
        val screen = click(launch(), R.id.button_register)
        return requestCode(click(screen, R.id.button_accept), phone)
    }

    /** On the phone screen: types [phone] (+57 is preselected) and asks for the code; returns on the code screen. */
    fun requestCode(screen: Activity, phone: String): Activity {
        val phoneForm = (screen as FragmentActivity).supportFragmentManager.findFragmentByTag("PhoneSignupFragment")!!
        field(phoneForm, R.id.et_phone_number_validate).setText(phone.removePrefix("+57"))
        // the wait screen gives the SMS reader three seconds before the code screen
        return waitFor(click(screen, R.id.bt_phone_request_sms), 4)
    }

    /** Lets [seconds] pass on the main looper (timers), then follows the app. */
    fun waitFor(activity: Activity, seconds: Long): Activity {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        return follow(activity)
    }

    /** The code the stand-in "sent" to [phone], typed into the SMS code screen. */
    fun typeSmsCode(screen: Activity, phone: String): Activity =
        type(screen, R.id.code_hidden_edittext, StartApp.server!!.lastCode(phone)!!)

    /** Fills the PIN-mode sign-up form (name, ID, issue date, email) as a person would; does not accept the terms. */
    fun fillSignUp(screen: Activity, phone: String): SignupFragment {
        val signup = (screen as FragmentActivity).supportFragmentManager.findFragmentByTag(SignupFragment.TAG) as SignupFragment
        val form = signup.childFragmentManager.findFragmentById(R.id.register_form_fragment)!!
        field(form, R.id.input_text_first_name).setText("Ana")
        field(form, R.id.input_text_last_name).setText("Prueba")
        choose(form, R.id.input_spinner_id_type, "CC", 0)
        field(form, R.id.input_text_id_number).setText(phone.takeLast(9))
        // what the date pickers hand back
        field(form, R.id.input_text_date_of_issue).setText("5/3/2015")
        if (SystemStorage.flagEmailUserValidation) {
            // the email was verified before; the form asks for sex and birth date instead
            choose(form, R.id.input_spinner_gender, "F", 1)
            field(form, R.id.input_text_date_birthday).setText("5/3/1990")
        } else field(form, R.id.input_text_email).setText("u${phone.takeLast(9)}@mail.example")
        follow(screen)
        return signup
    }

    /** Picks row [position] ([text]) of the spinner fragment [id] inside [parent], as a tap on the drop-down does. */
    fun choose(parent: Fragment, id: Int, text: String, position: Int) {
        val spinner = parent.childFragmentManager.findFragmentById(id)!!.requireView().findViewById<AutoCompleteTextView>(R.id.auto_complete_text)!!
        spinner.setText(text, false)
        spinner.onItemClickListener.onItemClick(null, spinner, position, 0)
    }

    fun typePin(screen: Activity, pin: String): Activity = type(screen, R.id.pin_hidden_edittext, pin)

    /** From the location prompt: "not now" to it and to notifications, the sign-up form filled, terms accepted, sent; returns on the PIN screen. */
    fun signUpForm(screen: Activity, phone: String): Activity {
        click(screen, R.id.text_not_now)
        click(screen, R.id.text_not_now)
        fillSignUp(screen, phone)
        click(screen, R.id.checkbox_terms_policy)
        return click(screen, R.id.bt_signup)
    }

    /** Answers the system permission dialog [activity] shows, as the person would, through the activity's own result callback. */
    fun answerPermission(activity: Activity, granted: Boolean): Activity {
        val request = checkNotNull(shadowOf(activity).lastRequestedPermission) { "no permission asked on ${activity.javaClass.simpleName}: ${StartApp.visibleTexts(activity)}" }
        if (granted) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        val result = IntArray(request.requestedPermissions.size) { if (granted) 0 else -1 }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, result)
        return follow(activity)
    }

    /**
     * A known user on a phone with nothing stored: Sign in, phone, SMS code, the location (and notification) dialogs
     * declined; returns the screen the app then leads to (PinActivity, or the password login).
     */
    fun signIn(phone: String): Activity {
        UserStorage.clearSettings(RuntimeEnvironment.getApplication())
        val screen = typeSmsCode(requestCode(click(launch(), R.id.button_sing_in), phone), phone)
        val location = shadowOf(screen).lastRequestedPermission
        val next = answerPermission(screen, false)
        // the notification dialog follows where the system asks for that permission
        return if (next === screen && shadowOf(screen).lastRequestedPermission !== location) answerPermission(screen, false) else next
    }

    /**
     * Signs a new user up from the app's start (walkthrough, Register, phone, SMS code, the permission prompts
     * answered "not now", the sign-up form with the terms, PIN created and confirmed) and returns the home screen.
     */
    fun signedIn(phone: String = newPhone(), pin: String = "1357"): Activity {
        // a new phone, as in a fresh process: no profile left in UserStorage's memory by an earlier test in this JVM,
        // and the step-up PIN and QR payment screens (one instance each for the whole process) let go by the activity that still holds them
        UserStorage.clearSettings(RuntimeEnvironment.getApplication())
        AuthenticatePinFragment.model?.let { AuthenticatePinFragment.newInstance(it).activity?.supportFragmentManager?.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE) }
        StaticQrDetailsFragment.newInstance(null, null).activity?.supportFragmentManager?.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val screen = typePin(typePin(signUpForm(typeSmsCode(toSmsCode(phone), phone), phone), pin), pin)
        check(screen is MainActivity) { "sign-up ended on ${screen.javaClass.simpleName}: ${StartApp.visibleTexts(screen)}" }
        return screen
    }
}
