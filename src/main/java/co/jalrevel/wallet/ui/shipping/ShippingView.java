/*
 * Contract for a shipping-address form: validation with user feedback, per-field text getters and
 * a combined Shipping value.
 */
package co.jalrevel.wallet.ui.shipping;

import co.jalrevel.wallet.common.BaseView;
import co.jalrevel.wallet.entities.Shipping;

public interface ShippingView extends BaseView {

    boolean isValidFieldsShipping();
    void showMsg(int msg);

    String getaddress();
    String getstate();
    String getcity();
    String getcountry();
    String getphone();
    Shipping getShipping();
}
