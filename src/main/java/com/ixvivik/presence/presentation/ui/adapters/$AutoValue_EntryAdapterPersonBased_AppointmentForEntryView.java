/*
 * Holds four appointment values (id, label, category, date) as an immutable object with
 * value-based equality, hashing and a readable text form. A nested mutable Builder collects values
 * and builds the concrete subclass, and toBuilder seeds a new Builder with this object's values so
 * a caller can change a few fields without touching the original. Every field may be null, and
 * equals, hashCode and toString each handle null.
 */
package com.ixvivik.presence.presentation.ui.adapters;

import org.threeten.bp.LocalDate;

abstract class $AutoValue_EntryAdapterPersonBased_AppointmentForEntryView extends EntryAdapterPersonBased.AppointmentForEntryView {

  private final String appointmentId;

  private final String appointmentLabel;

  private final String appointmentCategory;

  private final LocalDate appointmentDate;

  /**
   * Stores the arguments as given, with no null checks, so a null here stays null through every
   * getter.
   */
  $AutoValue_EntryAdapterPersonBased_AppointmentForEntryView(
      String appointmentId,
      String appointmentLabel,
      String appointmentCategory,
      LocalDate appointmentDate) {
    this.appointmentId = appointmentId;
    this.appointmentLabel = appointmentLabel;
    this.appointmentCategory = appointmentCategory;
    this.appointmentDate = appointmentDate;
  }

  @Override
  public String getAppointmentId() {
    return appointmentId;
  }

  @Override
  public String getAppointmentLabel() {
    return appointmentLabel;
  }

  @Override
  public String getAppointmentCategory() {
    return appointmentCategory;
  }

  @Override
  public LocalDate getAppointmentDate() {
    return appointmentDate;
  }

  @Override
  public String toString() {
    return "AppointmentForEntryView{"
        + "appointmentId=" + appointmentId + ", "
        + "appointmentLabel=" + appointmentLabel + ", "
        + "appointmentCategory=" + appointmentCategory + ", "
        + "appointmentDate=" + appointmentDate
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the other object's getters rather than its fields, so any
    // AppointmentForEntryView with the same four values is equal, whatever its concrete class; a
    // null field matches only a null field.
    if (o instanceof EntryAdapterPersonBased.AppointmentForEntryView) {
      EntryAdapterPersonBased.AppointmentForEntryView that = (EntryAdapterPersonBased.AppointmentForEntryView) o;
      return (this.appointmentId == null ? that.getAppointmentId() == null : this.appointmentId.equals(that.getAppointmentId()))
           && (this.appointmentLabel == null ? that.getAppointmentLabel() == null : this.appointmentLabel.equals(that.getAppointmentLabel()))
           && (this.appointmentCategory == null ? that.getAppointmentCategory() == null : this.appointmentCategory.equals(that.getAppointmentCategory()))
           && (this.appointmentDate == null ? that.getAppointmentDate() == null : this.appointmentDate.equals(that.getAppointmentDate()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and XORs in the
    // field hash, with null counting as 0; it uses the same four fields as equals, so equal
    // objects hash alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (appointmentId == null) ? 0 : appointmentId.hashCode();
    h$ *= 1000003;
    h$ ^= (appointmentLabel == null) ? 0 : appointmentLabel.hashCode();
    h$ *= 1000003;
    h$ ^= (appointmentCategory == null) ? 0 : appointmentCategory.hashCode();
    h$ *= 1000003;
    h$ ^= (appointmentDate == null) ? 0 : appointmentDate.hashCode();
    return h$;
  }

  @Override
  public EntryAdapterPersonBased.AppointmentForEntryView.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Each field starts as null and build runs no required-field checks, so an unset value simply
   * becomes null in the result.
   */
  static class Builder extends EntryAdapterPersonBased.AppointmentForEntryView.Builder {
    private String appointmentId;
    private String appointmentLabel;
    private String appointmentCategory;
    private LocalDate appointmentDate;
    Builder() {
    }
    /**
     * Used only by toBuilder; reads through the source's getters so any implementation can be
     * copied.
     */
    private Builder(EntryAdapterPersonBased.AppointmentForEntryView source) {
      this.appointmentId = source.getAppointmentId();
      this.appointmentLabel = source.getAppointmentLabel();
      this.appointmentCategory = source.getAppointmentCategory();
      this.appointmentDate = source.getAppointmentDate();
    }
    @Override
    public EntryAdapterPersonBased.AppointmentForEntryView.Builder appointmentId(String appointmentId) {
      this.appointmentId = appointmentId;
      return this;
    }
    @Override
    public EntryAdapterPersonBased.AppointmentForEntryView.Builder appointmentLabel(String appointmentLabel) {
      this.appointmentLabel = appointmentLabel;
      return this;
    }
    @Override
    public EntryAdapterPersonBased.AppointmentForEntryView.Builder appointmentCategory(String appointmentCategory) {
      this.appointmentCategory = appointmentCategory;
      return this;
    }
    @Override
    public EntryAdapterPersonBased.AppointmentForEntryView.Builder appointmentDate(LocalDate appointmentDate) {
      this.appointmentDate = appointmentDate;
      return this;
    }
    /**
     * Each call creates a new instance from the current values, so one builder can produce several
     * objects.
     */
    @Override
    public EntryAdapterPersonBased.AppointmentForEntryView build() {
      return new AutoValue_EntryAdapterPersonBased_AppointmentForEntryView(
          this.appointmentId,
          this.appointmentLabel,
          this.appointmentCategory,
          this.appointmentDate);
    }
  }

}
