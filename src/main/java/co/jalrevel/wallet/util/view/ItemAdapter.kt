package co.jalrevel.wallet.util.view

/**
 * One row of the spinner adapters: layoutId is the row layout (and its view type), value what the
 * row's holder binds. The spinner shows toString() as its text.
 */
class ItemAdapter(val id: String, val layoutId: Int, val value: Any) {
    override fun toString(): String = value.toString()
}
