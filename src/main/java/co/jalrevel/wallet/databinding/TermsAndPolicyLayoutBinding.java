/*
 * Holds three child views of terms_and_policy_layout (an ImageView, a TextView and a nested
 * LinearLayout) alongside the LinearLayout root. An instance is built either through inflate
 * followed by bind, or through bind alone on an existing tree. bind resolves each child by ID and
 * throws on the first one that is absent.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
public final class TermsAndPolicyLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView checkboxTermsPolicy;

    @NonNull
    public final TextView termsAndConditions;

    @NonNull
    public final LinearLayout totalLinear;

    private TermsAndPolicyLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView checkboxTermsPolicy, @NonNull TextView termsAndConditions,
            @NonNull LinearLayout totalLinear) {
        this.rootView = rootView;
        this.checkboxTermsPolicy = checkboxTermsPolicy;
        this.termsAndConditions = termsAndConditions;
        this.totalLinear = totalLinear;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TermsAndPolicyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TermsAndPolicyLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so that attaching stays under the explicit flag.
        // attachToParent true requires a non-null parent, since addView is then called on it.
        View root = inflater.inflate(R.layout.terms_and_policy_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TermsAndPolicyLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each search so that, after a break, it identifies the view that
        // was missing.
        missingId: {
            id = R.id.checkbox_terms_policy;
            ImageView checkboxTermsPolicy = ViewBindings.findChildViewById(rootView, id);
            if (checkboxTermsPolicy == null) {
                break missingId;
            }

            id = R.id.terms_and_conditions;
            TextView termsAndConditions = ViewBindings.findChildViewById(rootView, id);
            if (termsAndConditions == null) {
                break missingId;
            }

            // ViewBindings.findChildViewById searches the root's descendants, so total_linear must
            // be a LinearLayout nested inside the root rather than the root itself.
            id = R.id.total_linear;
            LinearLayout totalLinear = ViewBindings.findChildViewById(rootView, id);
            if (totalLinear == null) {
                break missingId;
            }

            return new TermsAndPolicyLayoutBinding((LinearLayout) rootView, checkboxTermsPolicy,
                    termsAndConditions, totalLinear);
        }
        // Builds the message from the resource name of the missing ID; for example, it ends in
        // id/total_linear when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
