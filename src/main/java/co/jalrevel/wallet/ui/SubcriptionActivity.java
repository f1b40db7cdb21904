/*
 * Activity that only inflates the R.layout.suscription layout when created, adding nothing beyond
 * WalletAppCompatActivity.
 */
package co.jalrevel.wallet.ui;

import android.os.Bundle;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.common.WalletAppCompatActivity;

public class SubcriptionActivity  extends WalletAppCompatActivity {
    public static final String TAG = SubcriptionActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suscription);
    }
}
