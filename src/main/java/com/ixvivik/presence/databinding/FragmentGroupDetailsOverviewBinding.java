/*
 * Wraps the fragment_group_details_overview layout so callers reach its views through typed final
 * fields instead of repeated id lookups. Control runs from either inflate overload into bind,
 * which looks up every required child of the root in a fixed order. Only when all are found does
 * bind pass them to the private constructor. A missing child ends construction with a
 * NullPointerException that names the first absent id, so no instance is ever created with a null
 * field. The fields are set once and never change, and getRoot hands back the same root view that
 * bind received.
 */
package com.ixvivik.presence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvivik.presence.R;

/**
 * Instances come only from bind, because the constructor is private, so every public field refers
 * to a view already checked as present under the root.
 */
public final class FragmentGroupDetailsOverviewBinding implements ViewBinding {
  /**
   * Kept private and typed as CoordinatorLayout because bind casts the root to that type; getRoot
   * exposes it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field holds the descendant that bind found under the id whose snake_case name
   * matches the field, for example actions_headline for this one.
   */
  @NonNull
  public final TextView actionsHeadline;

  /**
   * Bound from R.id.actions_separator_0; the trailing digit in the field name comes from that id.
   */
  @NonNull
  public final AppCompatImageView actionsSeparator0;

  /**
   * The six image fields are bound from ids written in camel case in the layout,
   * R.id.appCompatImageView through R.id.appCompatImageView6, so each field name matches its id
   * exactly.
   */
  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final AppCompatImageView appCompatImageView2;

  @NonNull
  public final AppCompatImageView appCompatImageView3;

  @NonNull
  public final AppCompatImageView appCompatImageView4;

  @NonNull
  public final AppCompatImageView appCompatImageView5;

  @NonNull
  public final AppCompatImageView appCompatImageView6;

  @NonNull
  public final TextView copyBottomLabel;

  @NonNull
  public final TextView deleteBottomLabel;

  /**
   * The six action fields are ConstraintLayout containers rather than single widgets; each one is
   * looked up by its own group_details_action_ id.
   */
  @NonNull
  public final ConstraintLayout groupDetailsActionCopyGroup;

  @NonNull
  public final ConstraintLayout groupDetailsActionDeleteGroup;

  @NonNull
  public final ConstraintLayout groupDetailsActionEditNote;

  @NonNull
  public final ConstraintLayout groupDetailsActionExport;

  @NonNull
  public final ConstraintLayout groupDetailsActionRenameGroup;

  @NonNull
  public final ConstraintLayout groupDetailsActionShareGroup;

  @NonNull
  public final TextView groupDetailsEmpty;

  /**
   * Declared as EmojiAppCompatTextView, not TextView, so bind's lookup of R.id.group_note needs
   * that view to be of this class or a subclass.
   */
  @NonNull
  public final EmojiAppCompatTextView groupNote;

  @NonNull
  public final ConstraintLayout noteContainer;

  @NonNull
  public final TextView noteHeadline;

  /**
   * Typed as ScrollView; a view of another class under overview_details_container would fail the
   * implicit cast in bind.
   */
  @NonNull
  public final ScrollView overviewDetailsContainer;

  @NonNull
  public final TextView renameBottomLabel;

  @NonNull
  public final TextView shareBottomLabel;

  /**
   * The stats fields come in pairs, a value view and a matching Label view. Each pair is bound
   * from two ids that differ only by the _label suffix, such as stats_person_count and
   * stats_person_count_label.
   */
  @NonNull
  public final TextView statsAppointmentCount;

  @NonNull
  public final TextView statsAppointmentCountLabel;

  @NonNull
  public final TextView statsAvgPerAppointment;

  @NonNull
  public final TextView statsAvgPerAppointmentLabel;

  @NonNull
  public final TextView statsAvgPerPerson;

  @NonNull
  public final TextView statsAvgPerPersonLabel;

  @NonNull
  public final TextView statsBestAttendedAppointment;

  @NonNull
  public final TextView statsBestAttendedAppointmentLabel;

  @NonNull
  public final ConstraintLayout statsContainer;

  @NonNull
  public final TextView statsHeadline;

  @NonNull
  public final TextView statsPersonCount;

  @NonNull
  public final TextView statsPersonCountLabel;

  @NonNull
  public final TextView statsWorstAttendedAppointment;

  @NonNull
  public final TextView statsWorstAttendedAppointmentLabel;

  /**
   * textView7 and textView8 are bound from R.id.textView7 and R.id.textView8, ids named as written
   * in the layout.
   */
  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  /**
   * Private so that only bind can create an instance; it assigns its arguments without checks of
   * its own and relies on bind having ruled out null for every one of them.
   */
  private FragmentGroupDetailsOverviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView actionsHeadline, @NonNull AppCompatImageView actionsSeparator0,
      @NonNull AppCompatImageView appCompatImageView,
      @NonNull AppCompatImageView appCompatImageView2,
      @NonNull AppCompatImageView appCompatImageView3,
      @NonNull AppCompatImageView appCompatImageView4,
      @NonNull AppCompatImageView appCompatImageView5,
      @NonNull AppCompatImageView appCompatImageView6, @NonNull TextView copyBottomLabel,
      @NonNull TextView deleteBottomLabel,
      @NonNull ConstraintLayout groupDetailsActionCopyGroup,
      @NonNull ConstraintLayout groupDetailsActionDeleteGroup,
      @NonNull ConstraintLayout groupDetailsActionEditNote,
      @NonNull ConstraintLayout groupDetailsActionExport,
      @NonNull ConstraintLayout groupDetailsActionRenameGroup,
      @NonNull ConstraintLayout groupDetailsActionShareGroup, @NonNull TextView groupDetailsEmpty,
      @NonNull EmojiAppCompatTextView groupNote, @NonNull ConstraintLayout noteContainer,
      @NonNull TextView noteHeadline, @NonNull ScrollView overviewDetailsContainer,
      @NonNull TextView renameBottomLabel, @NonNull TextView shareBottomLabel,
      @NonNull TextView statsAppointmentCount, @NonNull TextView statsAppointmentCountLabel,
      @NonNull TextView statsAvgPerAppointment, @NonNull TextView statsAvgPerAppointmentLabel,
      @NonNull TextView statsAvgPerPerson, @NonNull TextView statsAvgPerPersonLabel,
      @NonNull TextView statsBestAttendedAppointment,
      @NonNull TextView statsBestAttendedAppointmentLabel,
      @NonNull ConstraintLayout statsContainer, @NonNull TextView statsHeadline,
      @NonNull TextView statsPersonCount, @NonNull TextView statsPersonCountLabel,
      @NonNull TextView statsWorstAttendedAppointment,
      @NonNull TextView statsWorstAttendedAppointmentLabel, @NonNull TextView textView7,
      @NonNull TextView textView8) {
    // The parameters arrive in the same order as the lookups in bind. Swapping two arguments of
    // the same type would still compile but would wire the wrong views to the fields.
    this.rootView = rootView;
    this.actionsHeadline = actionsHeadline;
    this.actionsSeparator0 = actionsSeparator0;
    this.appCompatImageView = appCompatImageView;
    this.appCompatImageView2 = appCompatImageView2;
    this.appCompatImageView3 = appCompatImageView3;
    this.appCompatImageView4 = appCompatImageView4;
    this.appCompatImageView5 = appCompatImageView5;
    this.appCompatImageView6 = appCompatImageView6;
    this.copyBottomLabel = copyBottomLabel;
    this.deleteBottomLabel = deleteBottomLabel;
    this.groupDetailsActionCopyGroup = groupDetailsActionCopyGroup;
    this.groupDetailsActionDeleteGroup = groupDetailsActionDeleteGroup;
    this.groupDetailsActionEditNote = groupDetailsActionEditNote;
    this.groupDetailsActionExport = groupDetailsActionExport;
    this.groupDetailsActionRenameGroup = groupDetailsActionRenameGroup;
    this.groupDetailsActionShareGroup = groupDetailsActionShareGroup;
    this.groupDetailsEmpty = groupDetailsEmpty;
    this.groupNote = groupNote;
    this.noteContainer = noteContainer;
    this.noteHeadline = noteHeadline;
    this.overviewDetailsContainer = overviewDetailsContainer;
    this.renameBottomLabel = renameBottomLabel;
    this.shareBottomLabel = shareBottomLabel;
    this.statsAppointmentCount = statsAppointmentCount;
    this.statsAppointmentCountLabel = statsAppointmentCountLabel;
    this.statsAvgPerAppointment = statsAvgPerAppointment;
    this.statsAvgPerAppointmentLabel = statsAvgPerAppointmentLabel;
    this.statsAvgPerPerson = statsAvgPerPerson;
    this.statsAvgPerPersonLabel = statsAvgPerPersonLabel;
    this.statsBestAttendedAppointment = statsBestAttendedAppointment;
    this.statsBestAttendedAppointmentLabel = statsBestAttendedAppointmentLabel;
    this.statsContainer = statsContainer;
    this.statsHeadline = statsHeadline;
    this.statsPersonCount = statsPersonCount;
    this.statsPersonCountLabel = statsPersonCountLabel;
    this.statsWorstAttendedAppointment = statsWorstAttendedAppointment;
    this.statsWorstAttendedAppointmentLabel = statsWorstAttendedAppointmentLabel;
    this.textView7 = textView7;
    this.textView8 = textView8;
  }

  /**
   * Returns the root passed to bind, with the narrower CoordinatorLayout type, without looking
   * anything up again.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching; the inflated root then gets no layout
   * params derived from a parent.
   */
  @NonNull
  public static FragmentGroupDetailsOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach branch calls
   * parent.addView.
   */
  @NonNull
  public static FragmentGroupDetailsOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent together with false lets the inflater build layout params suited to parent
    // for the root, while the explicit addView below does any attaching.
    View root = inflater.inflate(R.layout.fragment_group_details_overview, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if bind then throws for a missing view, the root stays
      // added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an already inflated view and requires it to be a CoordinatorLayout holding every id
   * checked below. Children are found by id rather than by position, so they can sit at any depth
   * under the root.
   */
  @NonNull
  public static FragmentGroupDetailsOverviewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before the lookup, so when a break leaves the block, id still
      // holds the id that failed.
      id = R.id.actions_headline;
      // findChildViewById returns null when no descendant has the id. Its generic result takes the
      // declared type, so a view of another class under this id throws ClassCastException here
      // instead of taking the break.
      TextView actionsHeadline = ViewBindings.findChildViewById(rootView, id);
      if (actionsHeadline == null) {
        // The break skips all later lookups; if both actions_headline and textView8 are absent,
        // only actions_headline is reported.
        break missingId;
      }

      id = R.id.actions_separator_0;
      AppCompatImageView actionsSeparator0 = ViewBindings.findChildViewById(rootView, id);
      if (actionsSeparator0 == null) {
        break missingId;
      }

      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.appCompatImageView2;
      AppCompatImageView appCompatImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView2 == null) {
        break missingId;
      }

      id = R.id.appCompatImageView3;
      AppCompatImageView appCompatImageView3 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView3 == null) {
        break missingId;
      }

      id = R.id.appCompatImageView4;
      AppCompatImageView appCompatImageView4 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView4 == null) {
        break missingId;
      }

      id = R.id.appCompatImageView5;
      AppCompatImageView appCompatImageView5 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView5 == null) {
        break missingId;
      }

      id = R.id.appCompatImageView6;
      AppCompatImageView appCompatImageView6 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView6 == null) {
        break missingId;
      }

      id = R.id.copy_bottom_label;
      TextView copyBottomLabel = ViewBindings.findChildViewById(rootView, id);
      if (copyBottomLabel == null) {
        break missingId;
      }

      id = R.id.delete_bottom_label;
      TextView deleteBottomLabel = ViewBindings.findChildViewById(rootView, id);
      if (deleteBottomLabel == null) {
        break missingId;
      }

      id = R.id.group_details_action_copy_group;
      ConstraintLayout groupDetailsActionCopyGroup = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailsActionCopyGroup == null) {
        break missingId;
      }

      id = R.id.group_details_action_delete_group;
      ConstraintLayout groupDetailsActionDeleteGroup = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailsActionDeleteGroup == null) {
        break missingId;
      }

      id = R.id.group_details_action_edit_note;
      ConstraintLayout groupDetailsActionEditNote = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailsActionEditNote == null) {
        break missingId;
      }

      id = R.id.group_details_action_export;
      ConstraintLayout groupDetailsActionExport = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailsActionExport == null) {
        break missingId;
      }

      id = R.id.group_details_action_rename_group;
      ConstraintLayout groupDetailsActionRenameGroup = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailsActionRenameGroup == null) {
        break missingId;
      }

      id = R.id.group_details_action_share_group;
      ConstraintLayout groupDetailsActionShareGroup = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailsActionShareGroup == null) {
        break missingId;
      }

      id = R.id.group_details_empty;
      TextView groupDetailsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailsEmpty == null) {
        break missingId;
      }

      id = R.id.group_note;
      EmojiAppCompatTextView groupNote = ViewBindings.findChildViewById(rootView, id);
      if (groupNote == null) {
        break missingId;
      }

      id = R.id.note_container;
      ConstraintLayout noteContainer = ViewBindings.findChildViewById(rootView, id);
      if (noteContainer == null) {
        break missingId;
      }

      id = R.id.note_headline;
      TextView noteHeadline = ViewBindings.findChildViewById(rootView, id);
      if (noteHeadline == null) {
        break missingId;
      }

      id = R.id.overview_details_container;
      ScrollView overviewDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (overviewDetailsContainer == null) {
        break missingId;
      }

      id = R.id.rename_bottom_label;
      TextView renameBottomLabel = ViewBindings.findChildViewById(rootView, id);
      if (renameBottomLabel == null) {
        break missingId;
      }

      id = R.id.share_bottom_label;
      TextView shareBottomLabel = ViewBindings.findChildViewById(rootView, id);
      if (shareBottomLabel == null) {
        break missingId;
      }

      id = R.id.stats_appointment_count;
      TextView statsAppointmentCount = ViewBindings.findChildViewById(rootView, id);
      if (statsAppointmentCount == null) {
        break missingId;
      }

      id = R.id.stats_appointment_count_label;
      TextView statsAppointmentCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (statsAppointmentCountLabel == null) {
        break missingId;
      }

      id = R.id.stats_avg_per_appointment;
      TextView statsAvgPerAppointment = ViewBindings.findChildViewById(rootView, id);
      if (statsAvgPerAppointment == null) {
        break missingId;
      }

      id = R.id.stats_avg_per_appointment_label;
      TextView statsAvgPerAppointmentLabel = ViewBindings.findChildViewById(rootView, id);
      if (statsAvgPerAppointmentLabel == null) {
        break missingId;
      }

      id = R.id.stats_avg_per_person;
      TextView statsAvgPerPerson = ViewBindings.findChildViewById(rootView, id);
      if (statsAvgPerPerson == null) {
        break missingId;
      }

      id = R.id.stats_avg_per_person_label;
      TextView statsAvgPerPersonLabel = ViewBindings.findChildViewById(rootView, id);
      if (statsAvgPerPersonLabel == null) {
        break missingId;
      }

      id = R.id.stats_best_attended_appointment;
      TextView statsBestAttendedAppointment = ViewBindings.findChildViewById(rootView, id);
      if (statsBestAttendedAppointment == null) {
        break missingId;
      }

      id = R.id.stats_best_attended_appointment_label;
      TextView statsBestAttendedAppointmentLabel = ViewBindings.findChildViewById(rootView, id);
      if (statsBestAttendedAppointmentLabel == null) {
        break missingId;
      }

      // stats_container is looked up after most of the stats views; the order only decides which
      // id the error names, not the result.
      id = R.id.stats_container;
      ConstraintLayout statsContainer = ViewBindings.findChildViewById(rootView, id);
      if (statsContainer == null) {
        break missingId;
      }

      id = R.id.stats_headline;
      TextView statsHeadline = ViewBindings.findChildViewById(rootView, id);
      if (statsHeadline == null) {
        break missingId;
      }

      id = R.id.stats_person_count;
      TextView statsPersonCount = ViewBindings.findChildViewById(rootView, id);
      if (statsPersonCount == null) {
        break missingId;
      }

      id = R.id.stats_person_count_label;
      TextView statsPersonCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (statsPersonCountLabel == null) {
        break missingId;
      }

      id = R.id.stats_worst_attended_appointment;
      TextView statsWorstAttendedAppointment = ViewBindings.findChildViewById(rootView, id);
      if (statsWorstAttendedAppointment == null) {
        break missingId;
      }

      id = R.id.stats_worst_attended_appointment_label;
      TextView statsWorstAttendedAppointmentLabel = ViewBindings.findChildViewById(rootView, id);
      if (statsWorstAttendedAppointmentLabel == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor call below means all required views were
      // found.
      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the root itself to be a
      // CoordinatorLayout, otherwise a ClassCastException is thrown, which is a different failure
      // from the missing-view one.
      return new FragmentGroupDetailsOverviewBinding((CoordinatorLayout) rootView, actionsHeadline,
          actionsSeparator0, appCompatImageView, appCompatImageView2, appCompatImageView3,
          appCompatImageView4, appCompatImageView5, appCompatImageView6, copyBottomLabel,
          deleteBottomLabel, groupDetailsActionCopyGroup, groupDetailsActionDeleteGroup,
          groupDetailsActionEditNote, groupDetailsActionExport, groupDetailsActionRenameGroup,
          groupDetailsActionShareGroup, groupDetailsEmpty, groupNote, noteContainer, noteHeadline,
          overviewDetailsContainer, renameBottomLabel, shareBottomLabel, statsAppointmentCount,
          statsAppointmentCountLabel, statsAvgPerAppointment, statsAvgPerAppointmentLabel,
          statsAvgPerPerson, statsAvgPerPersonLabel, statsBestAttendedAppointment,
          statsBestAttendedAppointmentLabel, statsContainer, statsHeadline, statsPersonCount,
          statsPersonCountLabel, statsWorstAttendedAppointment, statsWorstAttendedAppointmentLabel,
          textView7, textView8);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry, for example one ending in id/note_headline when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
