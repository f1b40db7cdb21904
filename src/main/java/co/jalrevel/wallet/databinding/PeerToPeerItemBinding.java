/*
 * Binds the peer_to_peer_item layout, whose RelativeLayout root also serves as the item container
 * field. bind finds the franchise container, the image and the title by id in that order, throwing
 * on the first one absent. It reuses the root for containerPeerToPeerItem instead of looking that
 * view up.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class PeerToPeerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerFranchise;

  /**
   * Holds the same object as rootView, so getRoot and this field always refer to one
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout containerPeerToPeerItem;

  @NonNull
  public final ImageView peerToPeerImgFrachise;

  @NonNull
  public final TextView peerToPeerTitle;

  private PeerToPeerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerFranchise,
      @NonNull RelativeLayout containerPeerToPeerItem,
      @NonNull ImageView peerToPeerImgFrachise, @NonNull TextView peerToPeerTitle) {
    this.rootView = rootView;
    this.containerFranchise = containerFranchise;
    this.containerPeerToPeerItem = containerPeerToPeerItem;
    this.peerToPeerImgFrachise = peerToPeerImgFrachise;
    this.peerToPeerTitle = peerToPeerTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeerToPeerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeerToPeerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The later addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.peer_to_peer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeerToPeerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so a layout that lacks it reports container_franchise even if later views
      // are also missing.
      id = R.id.container_franchise;
      RelativeLayout containerFranchise = ViewBindings.findChildViewById(rootView, id);
      if (containerFranchise == null) {
        break missingId;
      }

      // The root view itself is the item container
      RelativeLayout containerPeerToPeerItem = (RelativeLayout) rootView;

      // If the root is not a RelativeLayout, the cast just above has already thrown
      // ClassCastException, so this lookup and the title lookup never run in that case.
      id = R.id.peer_to_peer_img_frachise;
      ImageView peerToPeerImgFrachise = ViewBindings.findChildViewById(rootView, id);
      if (peerToPeerImgFrachise == null) {
        break missingId;
      }

      id = R.id.peer_to_peer_title;
      TextView peerToPeerTitle = ViewBindings.findChildViewById(rootView, id);
      if (peerToPeerTitle == null) {
        break missingId;
      }

      // Both rootView arguments are the same view cast twice.
      return new PeerToPeerItemBinding((RelativeLayout) rootView, containerFranchise,
          containerPeerToPeerItem, peerToPeerImgFrachise, peerToPeerTitle);
    }
    // id holds whichever lookup failed. The root cast takes no id because the root is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
