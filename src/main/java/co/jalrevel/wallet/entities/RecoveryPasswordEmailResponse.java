/*
 * Response pairing a status with a data object holding one email.
 */
package co.jalrevel.wallet.entities;

public class RecoveryPasswordEmailResponse {
    public WalletStatusResponse status;
    public Data data;

    public class Data {
        public String email;
    }
}
