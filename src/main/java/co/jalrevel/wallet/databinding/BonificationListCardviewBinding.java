/*
 * Binds a bonification list card: a root CardView whose header, body and centre sections hold a
 * pie chart and many text labels. inflate builds the tree, then bind resolves seventeen children
 * by ID in a fixed order and stops at the first absent one. The returned holder exposes each view
 * as a final field, and the root is reached only through getRoot.
 */
package co.jalrevel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.jalrevel.wallet.R;

import com.github.mikephil.charting.charts.PieChart;

/**
 * Only bind creates instances, so every field is non-null once a binding exists.
 */
public final class BonificationListCardviewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView availableChartAmount;

  @NonNull
  public final TextView availableChartText;

  /**
   * The chart view comes from the MPAndroidChart library, so the layout element with this ID must
   * be a PieChart or a subclass.
   */
  @NonNull
  public final PieChart bonificationGraphic;

  @NonNull
  public final TextView bonificationListAmount;

  @NonNull
  public final ConstraintLayout bonificationListBody;

  @NonNull
  public final TextView bonificationListDate;

  /**
   * Held as a plain View, so any widget type satisfies this lookup.
   */
  @NonNull
  public final View bonificationListDivider;

  @NonNull
  public final ConstraintLayout bonificationListHeader;

  @NonNull
  public final ConstraintLayout bonificationListHeaderFirstSection;

  @NonNull
  public final TextView bonificationListName;

  @NonNull
  public final TextView bonificationListSpend;

  @NonNull
  public final TextView bonificationListSpendLabel;

  @NonNull
  public final ConstraintLayout constrainCenter;

  /**
   * Typed as TextView, so the element with this ID must be a TextView or a subclass.
   */
  @NonNull
  public final TextView firstDivider;

  @NonNull
  public final TextView genericTextHeader;

  @NonNull
  public final TextView humanizerDate;

  @NonNull
  public final TextView humanizerDateLabel;

  /**
   * Parameters are in alphabetical field order, matching the constructor call at the end of bind.
   */
  private BonificationListCardviewBinding(@NonNull CardView rootView,
      @NonNull TextView availableChartAmount, @NonNull TextView availableChartText,
      @NonNull PieChart bonificationGraphic, @NonNull TextView bonificationListAmount,
      @NonNull ConstraintLayout bonificationListBody, @NonNull TextView bonificationListDate,
      @NonNull View bonificationListDivider, @NonNull ConstraintLayout bonificationListHeader,
      @NonNull ConstraintLayout bonificationListHeaderFirstSection,
      @NonNull TextView bonificationListName, @NonNull TextView bonificationListSpend,
      @NonNull TextView bonificationListSpendLabel, @NonNull ConstraintLayout constrainCenter,
      @NonNull TextView firstDivider, @NonNull TextView genericTextHeader,
      @NonNull TextView humanizerDate, @NonNull TextView humanizerDateLabel) {
    this.rootView = rootView;
    this.availableChartAmount = availableChartAmount;
    this.availableChartText = availableChartText;
    this.bonificationGraphic = bonificationGraphic;
    this.bonificationListAmount = bonificationListAmount;
    this.bonificationListBody = bonificationListBody;
    this.bonificationListDate = bonificationListDate;
    this.bonificationListDivider = bonificationListDivider;
    this.bonificationListHeader = bonificationListHeader;
    this.bonificationListHeaderFirstSection = bonificationListHeaderFirstSection;
    this.bonificationListName = bonificationListName;
    this.bonificationListSpend = bonificationListSpend;
    this.bonificationListSpendLabel = bonificationListSpendLabel;
    this.constrainCenter = constrainCenter;
    this.firstDivider = firstDivider;
    this.genericTextHeader = genericTextHeader;
    this.humanizerDate = humanizerDate;
    this.humanizerDateLabel = humanizerDateLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BonificationListCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BonificationListCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching is done separately below, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.bonification_list_cardview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonificationListCardviewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID being checked; each of the seventeen lookups overwrites it before
    // searching, so a break leaves it on the first missing view.
    missingId: {
      id = R.id.available_chart_amount;
      TextView availableChartAmount = ViewBindings.findChildViewById(rootView, id);
      if (availableChartAmount == null) {
        break missingId;
      }

      id = R.id.available_chart_text;
      TextView availableChartText = ViewBindings.findChildViewById(rootView, id);
      if (availableChartText == null) {
        break missingId;
      }

      // The generic lookup casts to PieChart on assignment; a view of another type with this ID
      // throws ClassCastException instead of being reported as missing.
      id = R.id.bonification_graphic;
      PieChart bonificationGraphic = ViewBindings.findChildViewById(rootView, id);
      if (bonificationGraphic == null) {
        break missingId;
      }

      id = R.id.bonification_list_amount;
      TextView bonificationListAmount = ViewBindings.findChildViewById(rootView, id);
      if (bonificationListAmount == null) {
        break missingId;
      }

      id = R.id.bonification_list_body;
      ConstraintLayout bonificationListBody = ViewBindings.findChildViewById(rootView, id);
      if (bonificationListBody == null) {
        break missingId;
      }

      id = R.id.bonification_list_date;
      TextView bonificationListDate = ViewBindings.findChildViewById(rootView, id);
      if (bonificationListDate == null) {
        break missingId;
      }

      // If both the divider and a later view are missing, only bonification_list_divider is named,
      // since the block exits at the first null.
      id = R.id.bonification_list_divider;
      View bonificationListDivider = ViewBindings.findChildViewById(rootView, id);
      if (bonificationListDivider == null) {
        break missingId;
      }

      id = R.id.bonification_list_header;
      ConstraintLayout bonificationListHeader = ViewBindings.findChildViewById(rootView, id);
      if (bonificationListHeader == null) {
        break missingId;
      }

      // This section is looked up from the root like every other view, so nesting inside the
      // header does not change how it is found.
      id = R.id.bonification_list_header_first_section;
      ConstraintLayout bonificationListHeaderFirstSection = ViewBindings.findChildViewById(rootView, id);
      if (bonificationListHeaderFirstSection == null) {
        break missingId;
      }

      id = R.id.bonification_list_name;
      TextView bonificationListName = ViewBindings.findChildViewById(rootView, id);
      if (bonificationListName == null) {
        break missingId;
      }

      id = R.id.bonification_list_spend;
      TextView bonificationListSpend = ViewBindings.findChildViewById(rootView, id);
      if (bonificationListSpend == null) {
        break missingId;
      }

      id = R.id.bonification_list_spend_label;
      TextView bonificationListSpendLabel = ViewBindings.findChildViewById(rootView, id);
      if (bonificationListSpendLabel == null) {
        break missingId;
      }

      id = R.id.constrain_center;
      ConstraintLayout constrainCenter = ViewBindings.findChildViewById(rootView, id);
      if (constrainCenter == null) {
        break missingId;
      }

      id = R.id.first_divider;
      TextView firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.generic_text_header;
      TextView genericTextHeader = ViewBindings.findChildViewById(rootView, id);
      if (genericTextHeader == null) {
        break missingId;
      }

      id = R.id.humanizer_date;
      TextView humanizerDate = ViewBindings.findChildViewById(rootView, id);
      if (humanizerDate == null) {
        break missingId;
      }

      id = R.id.humanizer_date_label;
      TextView humanizerDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (humanizerDateLabel == null) {
        break missingId;
      }

      // No child is the root itself, so the CardView is stored only as rootView and reached
      // through getRoot.
      return new BonificationListCardviewBinding((CardView) rootView, availableChartAmount,
          availableChartText, bonificationGraphic, bonificationListAmount, bonificationListBody,
          bonificationListDate, bonificationListDivider, bonificationListHeader,
          bonificationListHeaderFirstSection, bonificationListName, bonificationListSpend,
          bonificationListSpendLabel, constrainCenter, firstDivider, genericTextHeader, humanizerDate,
          humanizerDateLabel);
    }
    // The resource name comes from the ID last assigned before the break, giving a message such as
    // Missing required view with ID: package:id/humanizer_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
