/*
 * Wraps the toast_custom layout, holding its text and image children and a nested
 * toast_layout_root container. The root ConstraintLayout is stored twice: once privately for
 * getRoot and once as the public rootView field. inflate inflates detached, optionally adds the
 * view to parent, then calls bind. bind finds the children by ID in order and throws on the first
 * one missing.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

/**
 * @noinspection ALL
 */
public final class ToastCustomBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind passes the same object here and to rootView, so the two fields
     * always refer to one view.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView imageView2;

    /**
     * A public alias of the root itself, not a child found by ID.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView textDescriptionToast;

    @NonNull
    public final TextView textTitleToast;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final ConstraintLayout toastLayoutRoot;

    private ToastCustomBinding(@NonNull ConstraintLayout root, @NonNull ImageView imageView2,
            @NonNull ConstraintLayout rootView, @NonNull TextView textDescriptionToast,
            @NonNull TextView textTitleToast, @NonNull TextView textView4,
            @NonNull ConstraintLayout toastLayoutRoot) {
        this.root = root;
        this.imageView2 = imageView2;
        this.rootView = rootView;
        this.textDescriptionToast = textDescriptionToast;
        this.textTitleToast = textTitleToast;
        this.textView4 = textView4;
        this.toastLayoutRoot = toastLayoutRoot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToastCustomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToastCustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.toast_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToastCustomBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            // The root is cast once and reused for both root fields. Because this runs after the
            // imageView2 check, a missing imageView2 is reported before any ClassCastException for
            // a root of the wrong type.
            ConstraintLayout rootView_ = (ConstraintLayout) rootView;

            id = R.id.text_description_toast;
            TextView textDescriptionToast = ViewBindings.findChildViewById(rootView, id);
            if (textDescriptionToast == null) {
                break missingId;
            }

            id = R.id.text_title_toast;
            TextView textTitleToast = ViewBindings.findChildViewById(rootView, id);
            if (textTitleToast == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            // findChildViewById searches only the root's descendants, so this must be a nested
            // ConstraintLayout distinct from rootView_.
            id = R.id.toast_layout_root;
            ConstraintLayout toastLayoutRoot = ViewBindings.findChildViewById(rootView, id);
            if (toastLayoutRoot == null) {
                break missingId;
            }

            return new ToastCustomBinding(rootView_, imageView2, rootView_, textDescriptionToast,
                    textTitleToast, textView4, toastLayoutRoot);
        }
        // Reached only through a break, with id naming the missing child. For example, without
        // textView4 the text lookups before it succeed and the message ends in id/textView4.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
