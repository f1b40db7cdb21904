/*
 * Maps card status strings to a closed set of singleton states, and keeps any unrecognised string
 * inside Other so the text is not lost. statusT parses a string and toString writes it back, so
 * each known constant round-trips to the same string.
 */
package co.jalrevel.wallet.entities

sealed class CardJalrevelStatus {

    object NotRequested: CardJalrevelStatus()

    object Approved: CardJalrevelStatus()

    object PendingForActivation: CardJalrevelStatus()

    object Active: CardJalrevelStatus()

    object Locked: CardJalrevelStatus()

    object Cancel: CardJalrevelStatus()
    object OnHold: CardJalrevelStatus()
    /**
     * Carries a status string that matched no known constant; because it is a class rather than an
     * object, two instances with the same text are not equal.
     */
    class Other(val statusOriginal: String): CardJalrevelStatus()
    

    companion object {
        private const val NOT_REQUESTED = "not_requested";
        private const val APPROVED = "approved";
        private const val PENDING_FOR_ACTIVATION = "pending_for_activation";
        private const val ACTIVE = "active";
        private const val LOCKED = "locked";
        private const val CANCEL= "cancel";
        private const val ON_HOLD= "on_hold"

        /**
         * Matching is exact and case-sensitive, so "Active" or " active" fall through to Other.
         */
        fun statusT(status: String): CardJalrevelStatus {
            return when(status) {
                PENDING_FOR_ACTIVATION -> {
                    PendingForActivation;
                }
                ACTIVE -> {
                    Active;
                }
                CANCEL -> {
                    Cancel;
                }
                ON_HOLD -> {
                    OnHold;
                }
                LOCKED -> {
                    Locked;
                }
                
                NOT_REQUESTED -> {
                    NotRequested;
                }
                APPROVED -> {
                    Approved;
                }
                else -> {
                    Other(status);
                }
            }
        }
    }
    
    /**
     * The when covers every sealed subtype. An Other built from "locked" prints "locked" but is
     * not Locked.
     */
    override fun toString(): String {
        return when(this) {
            NotRequested -> NOT_REQUESTED
            Approved -> APPROVED
            PendingForActivation -> PENDING_FOR_ACTIVATION
            OnHold -> ON_HOLD
            Active -> ACTIVE
            Locked -> LOCKED
            Cancel -> CANCEL
            is Other -> statusOriginal
        }
    }
}
