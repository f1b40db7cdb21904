/*
 * Binds the views of the fragment_pyos_list layout to typed fields, with a ConstraintLayout as the
 * root. Instances come only from inflate or bind, since the constructor is private. bind looks up
 * all six child views by id in a fixed order and throws a NullPointerException with the resource
 * name of the first one missing. A returned binding therefore has no null fields; the root is cast
 * to ConstraintLayout only after all lookups pass.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

public final class FragmentPyosListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final TextView namePyosList;

  @NonNull
  public final RecyclerView pyosRecycler;

  @NonNull
  public final TextView pyosStaticText;

  private FragmentPyosListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout5, @NonNull TextView emptyList,
      @NonNull ImageView imageView15, @NonNull TextView namePyosList,
      @NonNull RecyclerView pyosRecycler, @NonNull TextView pyosStaticText) {
    this.rootView = rootView;
    this.constraintLayout5 = constraintLayout5;
    this.emptyList = emptyList;
    this.imageView15 = imageView15;
    this.namePyosList = namePyosList;
    this.pyosRecycler = pyosRecycler;
    this.pyosStaticText = pyosStaticText;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout for callers.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the caller must add the returned
   * root to a container itself.
   */
  @NonNull
  public static FragmentPyosListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater; addView attaches afterwards so that
   * bind sees the layout root itself. A non-null parent is required when attachToParent is true.
   */
  @NonNull
  public static FragmentPyosListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pyos_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPyosListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups stop at the first miss, so if both empty_list and pyos_recycler were absent, only
    // empty_list would be named, because it comes earlier.
    missingId: {
      id = R.id.constraintLayout5;
      ConstraintLayout constraintLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = R.id.empty_list;
      TextView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.name_pyos_list;
      TextView namePyosList = ViewBindings.findChildViewById(rootView, id);
      if (namePyosList == null) {
        break missingId;
      }

      id = R.id.pyos_recycler;
      RecyclerView pyosRecycler = ViewBindings.findChildViewById(rootView, id);
      if (pyosRecycler == null) {
        break missingId;
      }

      id = R.id.pyos_static_text;
      TextView pyosStaticText = ViewBindings.findChildViewById(rootView, id);
      if (pyosStaticText == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded; a root of another type throws
      // ClassCastException here rather than the missing-view exception.
      return new FragmentPyosListBinding((ConstraintLayout) rootView, constraintLayout5, emptyList,
          imageView15, namePyosList, pyosRecycler, pyosStaticText);
    }
    // Reached only through a break; the int id is turned back into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
