/*
 * Serializable shipping address and contact phone, all plain strings.
 */
package co.jalrevel.wallet.entities;

import java.io.Serializable;

public class Shipping implements Serializable {
    public String phone;
    public String state;
    public String city;
    public String address;
    public String country;
}
