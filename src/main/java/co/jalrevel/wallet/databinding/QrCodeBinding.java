/*
 * Binds the qr_code layout, a ConstraintLayout root holding barcode, one-time-code, instruction,
 * button and web content views, to nineteen public fields plus the private root. inflate only
 * builds and optionally attaches the tree; bind does eighteen ordered id lookups, takes
 * parentLayout straight from the root, and builds the instance only once all have succeeded. Every
 * view is required, so a layout without any one of them cannot be bound, and the exception names
 * the first missing id. Each bind call repeats all the lookups, so holding on to the returned
 * instance avoids that work.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.widgets.WebViewSuite;

/**
 * Each public field is set once in the constructor, so the references stay fixed for the binding's
 * lifetime.
 */
public final class QrCodeBinding implements ViewBinding {
    public final CardView barcodeCardView;
    public final ImageView barcodeImageView;
    public final TextView cancelActiveBottom;
    public final Button closeSheet;
    public final ImageView imageView10;
    public final LinearLayout informationLayout;
    public final TextView instructions;
    public final TextView msgOtpExpired;
    public final TextView otpCodeContent;
    public final TextView otpCodeCountDown;
    public final TextView otpDetail;
    /**
     * parentLayout refers to the same object as rootView; both reach the layout's root.
     */
    public final ConstraintLayout parentLayout;
    public final ConstraintLayout qrDetailContainer;
    public final LinearLayout scanChoices;
    public final WebView webView;
    public final LinearLayout webViewLayout;
    /**
     * Typed as the app's WebViewSuite class, so the view with id web_view_suite must be that class
     * or bind throws ClassCastException.
     */
    public final WebViewSuite webViewSuite;
    public final Button wireTransferShareButton;
    public final NestedScrollView wrapperQrHtmlLayout;
    /**
     * Kept private and exposed through getRoot so the root is read through the ViewBinding
     * contract.
     */
    private final ConstraintLayout rootView;

    /**
     * Parameters are assigned positionally, so the order here must match the argument order in
     * bind; two views of the same type swapped in either place would bind without error but to the
     * wrong fields.
     */
    private QrCodeBinding(final ConstraintLayout rootView, final CardView barcodeCardView,
            final ImageView barcodeImageView, final TextView cancelActiveBottom,
            final Button closeSheet, final ImageView imageView10,
            final LinearLayout informationLayout, final TextView instructions,
            final TextView msgOtpExpired, final TextView otpCodeContent,
            final TextView otpCodeCountDown, final TextView otpDetail,
            final ConstraintLayout parentLayout, final ConstraintLayout qrDetailContainer,
            final LinearLayout scanChoices, final WebView webView,
            final LinearLayout webViewLayout, final WebViewSuite webViewSuite,
            final Button wireTransferShareButton, final NestedScrollView wrapperQrHtmlLayout) {
        this.rootView = rootView;
        this.barcodeCardView = barcodeCardView;
        this.barcodeImageView = barcodeImageView;
        this.cancelActiveBottom = cancelActiveBottom;
        this.closeSheet = closeSheet;
        this.imageView10 = imageView10;
        this.informationLayout = informationLayout;
        this.instructions = instructions;
        this.msgOtpExpired = msgOtpExpired;
        this.otpCodeContent = otpCodeContent;
        this.otpCodeCountDown = otpCodeCountDown;
        this.otpDetail = otpDetail;
        this.parentLayout = parentLayout;
        this.qrDetailContainer = qrDetailContainer;
        this.scanChoices = scanChoices;
        this.webView = webView;
        this.webViewLayout = webViewLayout;
        this.webViewSuite = webViewSuite;
        this.wireTransferShareButton = wireTransferShareButton;
        this.wrapperQrHtmlLayout = wrapperQrHtmlLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QrCodeBinding inflate(@NonNull final LayoutInflater inflater) {
        // Without a parent the root is returned detached and its layout_ attributes yield no
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QrCodeBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Attaching is never left to the inflater, so bind always receives the qr_code root
        // itself; addView then attaches it on request and needs a non-null parent when
        // attachToParent is true.
        final View root = inflater.inflate(R.layout.qr_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QrCodeBinding bind(@NonNull final View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.barcode_card_view;
            // Lookups run top to bottom and the first null ends the block, so later views are not
            // searched once one is absent.
            CardView barcodeCardView = ViewBindings.findChildViewById(rootView, id);
            if (barcodeCardView == null) {
                break missingId;
            }

            id = R.id.barcode_image_view;
            ImageView barcodeImageView = ViewBindings.findChildViewById(rootView, id);
            if (barcodeImageView == null) {
                break missingId;
            }

            id = R.id.cancel_active_bottom;
            TextView cancelActiveBottom = ViewBindings.findChildViewById(rootView, id);
            if (cancelActiveBottom == null) {
                break missingId;
            }

            id = R.id.close_sheet;
            // The unchecked generic lookup means a view with close_sheet that is not a Button
            // throws ClassCastException on assignment rather than breaking out with the
            // missing-view message.
            Button closeSheet = ViewBindings.findChildViewById(rootView, id);
            if (closeSheet == null) {
                break missingId;
            }

            id = R.id.imageView10;
            ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
            if (imageView10 == null) {
                break missingId;
            }

            id = R.id.information_layout;
            LinearLayout informationLayout = ViewBindings.findChildViewById(rootView, id);
            if (informationLayout == null) {
                break missingId;
            }

            id = R.id.instructions;
            TextView instructions = ViewBindings.findChildViewById(rootView, id);
            if (instructions == null) {
                break missingId;
            }

            id = R.id.msg_otp_expired;
            TextView msgOtpExpired = ViewBindings.findChildViewById(rootView, id);
            if (msgOtpExpired == null) {
                break missingId;
            }

            id = R.id.otp_code_content;
            TextView otpCodeContent = ViewBindings.findChildViewById(rootView, id);
            if (otpCodeContent == null) {
                break missingId;
            }

            id = R.id.otp_code_count_down;
            TextView otpCodeCountDown = ViewBindings.findChildViewById(rootView, id);
            if (otpCodeCountDown == null) {
                break missingId;
            }

            id = R.id.otp_detail;
            TextView otpDetail = ViewBindings.findChildViewById(rootView, id);
            if (otpDetail == null) {
                break missingId;
            }

            // The cast leaves id untouched, so a failure here is a ClassCastException; placed
            // between lookups, it runs only once the eleven before it have succeeded.
            final ConstraintLayout parentLayout = (ConstraintLayout) rootView;
            id = R.id.qr_detail_container;
            ConstraintLayout qrDetailContainer = ViewBindings.findChildViewById(rootView, id);
            if (qrDetailContainer == null) {
                break missingId;
            }

            id = R.id.scan_choices;
            LinearLayout scanChoices = ViewBindings.findChildViewById(rootView, id);
            if (scanChoices == null) {
                break missingId;
            }

            id = R.id.web_view;
            // Both a plain WebView and the WebViewSuite further down are required, so the layout
            // must declare both ids.
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = R.id.web_view_layout;
            LinearLayout webViewLayout = ViewBindings.findChildViewById(rootView, id);
            if (webViewLayout == null) {
                break missingId;
            }

            id = R.id.web_view_suite;
            WebViewSuite webViewSuite = ViewBindings.findChildViewById(rootView, id);
            if (webViewSuite == null) {
                break missingId;
            }

            id = R.id.wire_transfer_share_button;
            Button wireTransferShareButton = ViewBindings.findChildViewById(rootView, id);
            if (wireTransferShareButton == null) {
                break missingId;
            }

            id = R.id.wrapper_qr_html_layout;
            // Last required lookup; reaching the constructor means all eighteen views were found.
            NestedScrollView wrapperQrHtmlLayout = ViewBindings.findChildViewById(rootView, id);
            if (wrapperQrHtmlLayout == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order one for one, with parentLayout
            // and rootView both given the root.
            return new QrCodeBinding((ConstraintLayout) rootView, barcodeCardView, barcodeImageView,
                    cancelActiveBottom, closeSheet, imageView10, informationLayout, instructions,
                    msgOtpExpired, otpCodeContent, otpCodeCountDown, otpDetail, parentLayout,
                    qrDetailContainer, scanChoices, webView, webViewLayout, webViewSuite,
                    wireTransferShareButton, wrapperQrHtmlLayout);
        }
        // Reached only through a break, id holds the failing lookup: if web_view is absent,
        // fourteen lookups have run, id equals R.id.web_view, and the message reads Missing
        // required view with ID: followed by its resource name.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
