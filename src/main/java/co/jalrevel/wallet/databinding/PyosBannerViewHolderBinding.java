/*
 * Binds pyos_banner_view_holder, a ConstraintLayout root holding a RecyclerView. Only one child
 * needs finding, so bind skips the labeled-block pattern and throws directly when the RecyclerView
 * id is absent. The container field is the root itself under a second name.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class PyosBannerViewHolderBinding implements ViewBinding {
    public final RecyclerView bannerRecyclerView;
    public final ConstraintLayout container;
    private final ConstraintLayout rootView;

    private PyosBannerViewHolderBinding(final ConstraintLayout rootView,
            final RecyclerView bannerRecyclerView, final ConstraintLayout container) {
        this.rootView = rootView;
        this.bannerRecyclerView = bannerRecyclerView;
        this.container = container;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PyosBannerViewHolderBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PyosBannerViewHolderBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The inflater gets parent only for LayoutParams; attaching happens through addView when
        // asked, which needs a non-null parent.
        final View root = inflater.inflate(R.layout.pyos_banner_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PyosBannerViewHolderBinding bind(@NonNull final View rootView) {
        // This is the only id bind checks, so no other child of the layout is required for binding
        // to succeed.
        final int id = R.id.bannerRecyclerView;
        final RecyclerView bannerRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (bannerRecyclerView == null) {
            // The failing id is known here without tracking, since this is the single lookup.
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // container and getRoot() return the same object; the cast throws ClassCastException if
        // the layout's root is not a ConstraintLayout.
        final ConstraintLayout container = (ConstraintLayout) rootView;
        return new PyosBannerViewHolderBinding((ConstraintLayout) rootView, bannerRecyclerView,
                container);
    }
}
