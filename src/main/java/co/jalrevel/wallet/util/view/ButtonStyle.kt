/*
 * Keeps a button styled to match a mode and a state: styling runs once at construction and again
 * on every assignment to either property, starting from P's stateDefault and modeDefault.
 */
package co.jalrevel.wallet.util.view

import android.content.Context
import android.widget.Button

class ButtonStyle(
    val applicationContext: Context,
    val button: Button,
    val P: ButtonStyleParams = ButtonStyleParams()
) {
    var state: State = P.stateDefault
        set(value) {
            field = value
            apply()
        }
    var mode: Mode = P.modeDefault
        set(value) {
            field = value
            apply()
        }

    sealed class State {
        object Enabled : State()
        object Disabled : State()
    }

    sealed class Mode {
        object Filled : Mode()
        object Outlined : Mode()
        object Clear : Mode()
    }

    /**
     * Initial property values bypass the setters, so the first styling has to happen here.
     */
    init {
        apply()
    }

    private fun apply() {
        button.applyStyle(
            mode,
            state,
            P
        )
    }
}
