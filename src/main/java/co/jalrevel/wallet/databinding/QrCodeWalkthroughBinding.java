/*
 * Wraps the QR scanning layout, exposing its flashlight button and barcode scanner view together
 * with the RelativeLayout root. Both inflate overloads lead into bind. bind finds the two children
 * by ID in order and either builds the binding or throws, so a returned instance never holds a
 * null view.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * @noinspection ALL
 */
public final class QrCodeWalkthroughBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button switchFlashlight;

    @NonNull
    public final DecoratedBarcodeView zxingBarcodeScanner;

    private QrCodeWalkthroughBinding(@NonNull RelativeLayout rootView,
            @NonNull Button switchFlashlight, @NonNull DecoratedBarcodeView zxingBarcodeScanner) {
        this.rootView = rootView;
        this.switchFlashlight = switchFlashlight;
        this.zxingBarcodeScanner = zxingBarcodeScanner;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QrCodeWalkthroughBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QrCodeWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates the layout detached, using parent only for layout parameters. The view is added
        // to parent only when attachToParent is true, and that case requires a non-null parent.
        View root = inflater.inflate(R.layout.qr_code_walkthrough, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QrCodeWalkthroughBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup skip straight to the throw below. id is updated
        // before each search, so after a break it holds the failing ID; for example, it holds the
        // scanner's ID when only the button was found.
        missingId: {
            id = R.id.switch_flashlight;
            Button switchFlashlight = ViewBindings.findChildViewById(rootView, id);
            if (switchFlashlight == null) {
                break missingId;
            }

            id = R.id.zxing_barcode_scanner;
            DecoratedBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
            if (zxingBarcodeScanner == null) {
                break missingId;
            }

            return new QrCodeWalkthroughBinding((RelativeLayout) rootView, switchFlashlight, zxingBarcodeScanner);
        }
        // getResourceName turns the numeric id into the package:type/entry form, so the message
        // names the missing view rather than printing a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
