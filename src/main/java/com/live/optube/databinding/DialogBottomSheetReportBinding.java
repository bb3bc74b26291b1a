/*
 * Holds typed references to the fourteen required views of the dialog_bottom_sheet_report layout:
 * an ImageView, a RadioGroup, a MaterialButton, ten RadioButtons and a TextView, all under a
 * LinearLayout root. inflate creates the view tree and passes its root to bind. bind looks each
 * view up by ID in a fixed order and builds the instance through the private constructor only when
 * none is missing. Fields are final, so a binding keeps referring to the tree it was built from.
 */
package com.live.optube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.live.optube.R;

public final class DialogBottomSheetReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  /**
   * The radio buttons below are bound as separate fields found from the root; bind does not check
   * that they sit inside this group, so grouping depends on the layout file alone.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final MaterialButton reportBtn;

  @NonNull
  public final RadioButton reportFalseInformation;

  @NonNull
  public final RadioButton reportHarassment;

  @NonNull
  public final RadioButton reportHateSpeech;

  @NonNull
  public final RadioButton reportNudity;

  @NonNull
  public final RadioButton reportSomethingElse;

  @NonNull
  public final RadioButton reportSpam;

  @NonNull
  public final RadioButton reportSuicide;

  @NonNull
  public final RadioButton reportTerrorism;

  @NonNull
  public final RadioButton reportUnauthorizedSales;

  @NonNull
  public final RadioButton reportViolence;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance is built by bind after all fourteen lookups succeeded.
   */
  private DialogBottomSheetReportBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeBtn, @NonNull RadioGroup radioGroup,
      @NonNull MaterialButton reportBtn, @NonNull RadioButton reportFalseInformation,
      @NonNull RadioButton reportHarassment, @NonNull RadioButton reportHateSpeech,
      @NonNull RadioButton reportNudity, @NonNull RadioButton reportSomethingElse,
      @NonNull RadioButton reportSpam, @NonNull RadioButton reportSuicide,
      @NonNull RadioButton reportTerrorism, @NonNull RadioButton reportUnauthorizedSales,
      @NonNull RadioButton reportViolence, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.radioGroup = radioGroup;
    this.reportBtn = reportBtn;
    this.reportFalseInformation = reportFalseInformation;
    this.reportHarassment = reportHarassment;
    this.reportHateSpeech = reportHateSpeech;
    this.reportNudity = reportNudity;
    this.reportSomethingElse = reportSomethingElse;
    this.reportSpam = reportSpam;
    this.reportSuicide = reportSuicide;
    this.reportTerrorism = reportTerrorism;
    this.reportUnauthorizedSales = reportUnauthorizedSales;
    this.reportViolence = reportViolence;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's own layout attributes get no layout params until
    // the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so it returns the layout root itself; attaching is
    // left to the check below.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_report, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block is a single exit for any failed lookup: id is overwritten before each
    // search, so after a break it still holds the ID that came back null. Order decides the
    // message: if report_spam and title are both absent, report_spam is reported because the
    // search stops there.
    missingId: {
      // IDs here are snake_case while the fields are camelCase; the R.id name, not the field name,
      // is what must match the layout.
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.report_btn;
      MaterialButton reportBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportBtn == null) {
        break missingId;
      }

      id = R.id.report_false_information;
      // The generic lookup result is cast to RadioButton at this assignment, so a view with this
      // ID but another class fails with ClassCastException rather than being reported as missing.
      RadioButton reportFalseInformation = ViewBindings.findChildViewById(rootView, id);
      if (reportFalseInformation == null) {
        break missingId;
      }

      id = R.id.report_harassment;
      RadioButton reportHarassment = ViewBindings.findChildViewById(rootView, id);
      if (reportHarassment == null) {
        break missingId;
      }

      id = R.id.report_hate_speech;
      RadioButton reportHateSpeech = ViewBindings.findChildViewById(rootView, id);
      if (reportHateSpeech == null) {
        break missingId;
      }

      id = R.id.report_nudity;
      RadioButton reportNudity = ViewBindings.findChildViewById(rootView, id);
      if (reportNudity == null) {
        break missingId;
      }

      id = R.id.report_something_else;
      RadioButton reportSomethingElse = ViewBindings.findChildViewById(rootView, id);
      if (reportSomethingElse == null) {
        break missingId;
      }

      id = R.id.report_spam;
      RadioButton reportSpam = ViewBindings.findChildViewById(rootView, id);
      if (reportSpam == null) {
        break missingId;
      }

      id = R.id.report_suicide;
      RadioButton reportSuicide = ViewBindings.findChildViewById(rootView, id);
      if (reportSuicide == null) {
        break missingId;
      }

      id = R.id.report_terrorism;
      RadioButton reportTerrorism = ViewBindings.findChildViewById(rootView, id);
      if (reportTerrorism == null) {
        break missingId;
      }

      id = R.id.report_unauthorized_sales;
      RadioButton reportUnauthorizedSales = ViewBindings.findChildViewById(rootView, id);
      if (reportUnauthorizedSales == null) {
        break missingId;
      }

      id = R.id.report_violence;
      RadioButton reportViolence = ViewBindings.findChildViewById(rootView, id);
      if (reportViolence == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind was given a view that is not a
      // LinearLayout.
      return new DialogBottomSheetReportBinding((LinearLayout) rootView, closeBtn, radioGroup,
          reportBtn, reportFalseInformation, reportHarassment, reportHateSpeech, reportNudity,
          reportSomethingElse, reportSpam, reportSuicide, reportTerrorism, reportUnauthorizedSales,
          reportViolence, title);
    }
    // getResourceName gives the full readable name of the missing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
