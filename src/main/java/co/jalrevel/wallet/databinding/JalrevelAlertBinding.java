/*
 * Wraps the jalrevel_alert layout by holding its description and title text views alongside the
 * LinearLayout root. Callers get an instance only through inflate or bind. inflate always ends in
 * bind, and bind either returns a complete binding or throws, so every field of a returned
 * instance is non-null.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

/**
 * @noinspection ALL
 */
public final class JalrevelAlertBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView alertDescription;

    @NonNull
    public final TextView confirmAlertTitle;

    private JalrevelAlertBinding(@NonNull LinearLayout rootView, @NonNull TextView alertDescription,
            @NonNull TextView confirmAlertTitle) {
        this.rootView = rootView;
        this.alertDescription = alertDescription;
        this.confirmAlertTitle = confirmAlertTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JalrevelAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JalrevelAlertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters for it. Attaching
        // is left to the next step, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.jalrevel_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JalrevelAlertBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break leaves id naming the first
        // view that was not found. The constructor call below assumes the root is a LinearLayout.
        missingId: {
            id = R.id.alert_description;
            TextView alertDescription = ViewBindings.findChildViewById(rootView, id);
            if (alertDescription == null) {
                break missingId;
            }

            id = R.id.confirm_alert_title;
            TextView confirmAlertTitle = ViewBindings.findChildViewById(rootView, id);
            if (confirmAlertTitle == null) {
                break missingId;
            }

            return new JalrevelAlertBinding((LinearLayout) rootView, alertDescription, confirmAlertTitle);
        }
        // This line is reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry form, so the message names the missing view rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
