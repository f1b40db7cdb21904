/*
 * Payment details sent in a purchase request's paymentAccountData field.
 */
package co.jalrevel.wallet.entities;

public class PaymentData {
    public Integer installments;
    public String bankCode;
    public String token;
    public String personType;
    public String nit;
    public boolean useBonifications;
}
