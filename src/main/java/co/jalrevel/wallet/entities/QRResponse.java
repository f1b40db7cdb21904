/*
 * QR code response whose data tracks expiry: expired() and secondsLeft() compare expiresAt with
 * now, but only after setCreationTs() has stamped a creation time.
 */
package co.jalrevel.wallet.entities;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

public class QRResponse {

    /**
     * CREATED stands for the status value ready_to_use.
     */
    public static final String CREATED = "ready_to_use";
    public static final String AUTHORIZED = "authorized";
    public static final String NO_FUNDS = "no_funds";
    public static final String SETTLED = "settled";
    public static final String EXPIRED = "expired";
    public static final String MERCHANT_VOIDED = "merchant_voided";
    public static final String USER_VOIDED = "user_voided";

    public WalletStatusResponse status;
    public Data data;

    public class Data {
        public String paymentAccountToken;
        public String code; //This is the qr bidimensional code
        public String promotion; // Ex: QR_READER
        private Date createdAt;

        /**
         * Records the local creation time; until it is set the code counts as expired.
         */
        public void setCreationTs() {
            createdAt = DateTime.now().toDate();
        }

        /**
         * expiresAt goes through Joda's DateTime parsing, so an unparseable string throws
         * IllegalArgumentException instead of returning true.
         */
        public boolean expired() {
            return null == createdAt || new DateTime(expiresAt).isBeforeNow();
        }

        /**
         * Returns 0 once expired; otherwise whole seconds until expiresAt, truncated, e.g. an
         * expiry 90.5 s away gives 90.
         */
        public int secondsLeft() {
            return expired() ? 0
                    : Seconds.secondsBetween(DateTime.now(), new DateTime(expiresAt)).getSeconds();
        }
        public String status;  // Ex: ready_to_use
        public String authorizedAmount;
        public String expiresAt;
        /**
         * A String that neither expired() nor secondsLeft() reads.
         */
        public String ttlSeconds;
        public String locale;       //Ex: es_CO
        public PromotionData promotionData;
        public String qrData;
        public String instructionsHtml;

        /**
         * Shadows the package-level PromotionData inside Data, so that name resolves to this class
         * here.
         */
        public class PromotionData {
            public String wireTransferSharingMessage;
        }
    }
}
