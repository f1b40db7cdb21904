/*
 * Response wrapper carrying nothing but a WalletStatusResponse status.
 */
package co.jalrevel.wallet.entities;

public class PhoneResponse {
    public WalletStatusResponse status;
}
