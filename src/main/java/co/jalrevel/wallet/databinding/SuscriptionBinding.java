/*
 * Holds the five child views of the suscription layout, including an ExpandableListView, together
 * with its LinearLayout root. inflate inflates without attaching, adds the result to parent only
 * on request, and passes it to bind. bind finds the children by ID one at a time and returns a
 * binding only when none is missing, so each public field is non-null.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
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
public final class SuscriptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgStatus;

    @NonNull
    public final ExpandableListView lvExp;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView statusMessage;

    @NonNull
    public final TextView titleList;

    private SuscriptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgStatus,
            @NonNull ExpandableListView lvExp, @NonNull TextView status,
            @NonNull TextView statusMessage, @NonNull TextView titleList) {
        this.rootView = rootView;
        this.imgStatus = imgStatus;
        this.lvExp = lvExp;
        this.status = status;
        this.statusMessage = statusMessage;
        this.titleList = titleList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SuscriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SuscriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false keeps layout parameters suited to that parent,
        // while the addView call below handles attaching.
        View root = inflater.inflate(R.layout.suscription, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SuscriptionBinding bind(@NonNull View rootView) {
        int id;
        // The order of lookups decides which ID an error reports. For example, with both
        // img_status and status_message absent, the first break happens at img_status, so only
        // that name appears in the message.
        missingId: {
            id = R.id.img_status;
            ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgStatus == null) {
                break missingId;
            }

            // The found view must be an ExpandableListView; any other class under this ID fails
            // with ClassCastException at this assignment.
            id = R.id.lvExp;
            ExpandableListView lvExp = ViewBindings.findChildViewById(rootView, id);
            if (lvExp == null) {
                break missingId;
            }

            id = R.id.status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.status_message;
            TextView statusMessage = ViewBindings.findChildViewById(rootView, id);
            if (statusMessage == null) {
                break missingId;
            }

            id = R.id.title_list;
            TextView titleList = ViewBindings.findChildViewById(rootView, id);
            if (titleList == null) {
                break missingId;
            }

            // The root cast assumes a LinearLayout top element. The children are passed in the
            // constructor's parameter order.
            return new SuscriptionBinding((LinearLayout) rootView, imgStatus, lvExp, status,
                    statusMessage, titleList);
        }
        // The message carries the resource name of the ID that was being searched when the break
        // happened.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
