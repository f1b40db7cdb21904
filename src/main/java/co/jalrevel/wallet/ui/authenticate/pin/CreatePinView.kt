/*
 * Lists the PIN screen modes. For each mode it gives the follow-up mode, an optional success
 * string resource, and how to set up a shared PinView. createPinView hands the PinView to one of
 * five helpers, which set the title, the description and whether the input view or the loading bar
 * is visible. Only CREATE_PIN, REGISTER_PIN and MIGRATE_CREATING_PIN have a next state, and each
 * leads to its matching confirm mode. Only DISABLE_PIN and CONFIRM_PIN report a responseMessage.
 */
package co.jalrevel.wallet.ui.authenticate.pin

import android.view.View
import co.jalrevel.wallet.R
import co.jalrevel.wallet.util.LogJalreVel

enum class CreatePinView {
    CREATE_PIN {
        override fun nextState() = CONFIRM_PIN

        override val responseMessage: Int?
            get() = null

        override fun createPinView(pinView: PinView) {
            registerPin(pinView)
        }
    },
    DISABLE_PIN {
        override fun nextState(): CreatePinView? = null

        override val responseMessage: Int?
            get() = R.string.disabled_security_pin

        override fun createPinView(pinView: PinView) {
            enterSecurityPinToDisable(pinView)
        }
    },
    VALIDATE_PIN {
        override fun nextState(): CreatePinView? = null

        override val responseMessage: Int?
            get() = null

        override fun createPinView(pinView: PinView) {
            enterPin(pinView)
        }
    },
    CONFIRM_PIN {
        override fun nextState(): CreatePinView? = null

        override fun createPinView(pinView: PinView) {
            confirmSecurityPin(pinView)
        }

        override val responseMessage: Int?
            get() = R.string.content_pin_success
    },
    REGISTER_PIN {
        override val responseMessage: Int?
            get() = null

        override fun nextState() = CONFIRM_REGISTER_PIN

        override fun createPinView(pinView: PinView) {
            registerPin(pinView)
        }
    },
    REFRESH_TOKEN {
        override fun nextState(): CreatePinView? = null

        override fun createPinView(pinView: PinView) {
            enterPin(pinView)
        }

        override val responseMessage: Int?
            get() = null
    },
    REFRESH_BIOMETRY_TOKEN {
        override fun nextState(): CreatePinView? = null

        override fun createPinView(pinView: PinView) {
            enterBiometry(pinView)
        }

        override val responseMessage: Int?
            get() = null
    },
    CONFIRM_REGISTER_PIN {
        override fun nextState(): CreatePinView? = null

        override val responseMessage: Int?
            get() = null

        override fun createPinView(pinView: PinView) {
            confirmSecurityPin(pinView)
        }
    },
    MIGRATE_CREATING_PIN {
        override fun nextState() = CONFIRM_MIGRATE_CREATING_PIN

        override val responseMessage: Int?
            get() = null

        override fun createPinView(pinView: PinView) {
            registerPin(pinView)
        }
    },
    CONFIRM_MIGRATE_CREATING_PIN {
        override fun nextState(): CreatePinView? = null

        override val responseMessage: Int?
            get() = null

        override fun createPinView(pinView: PinView) {
            confirmSecurityPin(pinView)
        }
    },
    MIGRATE_VALIDATING_PIN {
        override fun nextState(): CreatePinView? = null

        override val responseMessage: Int?
            get() = null

        override fun createPinView(pinView: PinView) {
            enterPin(pinView)
        }
    };

    /**
     * Null means this mode is the last PIN step. Non-null means the caller should go on to the
     * returned confirm mode.
     */
    abstract fun nextState(): CreatePinView?

    abstract val responseMessage: Int?

    abstract fun createPinView(pinView: PinView)

    /**
     * Creating and confirming hide the input view and show the loading bar, the opposite of the
     * enter helpers below.
     */
    fun registerPin(pinView: PinView) {
        pinView.title.setText(R.string.pin_create_label_text)
        pinView.description.setText(R.string.pin_content_desc)
        pinView.view.visibility = View.GONE
        pinView.loadingBar.visibility = View.VISIBLE
    }

    /**
     * Shared by all three confirm modes, so they differ only in the nextState and responseMessage
     * values they return.
     */
    fun confirmSecurityPin(pinView: PinView) {
        pinView.title.setText(R.string.pin_comfirm_label_text)
        pinView.description.setText(R.string.confirm_security_pin)
        pinView.view.visibility = View.GONE
        pinView.loadingBar.visibility = View.VISIBLE
    }

    /**
     * Used by VALIDATE_PIN, REFRESH_TOKEN and MIGRATE_VALIDATING_PIN. It makes the input view
     * visible and hides the loading bar.
     */
    fun enterPin(pinView: PinView) {
        pinView.title.setText(R.string.pin_enter_label_text)
        pinView.description.setText(R.string.pin_content_desc)
        pinView.view.visibility = View.VISIBLE
        pinView.loadingBar.visibility = View.GONE
        try {
            LogJalreVel.e("CreatePinView", "show initFingerPrintAuthentication")
        } catch (e: Exception) {
            LogJalreVel.e("CreatePinView", "Error with FingerPrintAuthentication")
            e.printStackTrace()
        }
    }

    /**
     * Same layout as enterPin, except for the fixed description text.
     */
    fun enterBiometry(pinView: PinView) {
        pinView.title.setText(R.string.pin_enter_label_text)
        // Inline text here, while every other helper sets the description from a string resource.
        pinView.description.text =
            "Necesitas ingresar tu clave de Billetera jalrevel una \u00faltima vez para habilitar biometr\u00eda."
        pinView.view.visibility = View.VISIBLE
        pinView.loadingBar.visibility = View.GONE
        try {
            LogJalreVel.e("CreatePinView", "show initFingerPrintAuthentication")
        } catch (e: Exception) {
            LogJalreVel.e("CreatePinView", "Error with FingerPrintAuthentication")
            e.printStackTrace()
        }
    }

    /**
     * No other helper sets description visibility, so the description stays GONE if the same
     * PinView is later set up for another mode.
     */
    fun enterSecurityPinToDisable(pinView: PinView) {
        pinView.title.setText(R.string.enter_security_pin)
        pinView.description.visibility = View.GONE
        pinView.view.visibility = View.VISIBLE
        pinView.loadingBar.visibility = View.GONE
    }
}
