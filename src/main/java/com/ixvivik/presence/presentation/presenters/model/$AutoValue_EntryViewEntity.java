/*
 * Holds the six properties of an entry for the EntryViewEntity subclass, with toString, equals and
 * hashCode across all of them. Only state is dereferenced without a null check; the other five,
 * including person, compare and hash null-safely. The nested Builder lets every property be set
 * freely except state. It rejects a null state and requires state before build, which creates the
 * concrete AutoValue_EntryViewEntity. toBuilder seeds a Builder from an existing entry.
 */
package com.ixvivik.presence.presentation.presenters.model;

import org.threeten.bp.LocalDate;

/**
 * Immutable value for one entry. Only state is required; id, appointmentId, appointmentDate,
 * person and note are stored as given.
 */
abstract class $AutoValue_EntryViewEntity extends EntryViewEntity {

  private final String id;
  private final String appointmentId;
  private final LocalDate appointmentDate;
  /**
   * Compared and hashed through PersonViewEntity's own equals and hashCode, so entry equality
   * depends on how that type defines them.
   */
  private final PersonViewEntity person;
  private final PresenceStateViewEntity state;
  private final String note;

  $AutoValue_EntryViewEntity(
      String id,
      String appointmentId,
      LocalDate appointmentDate,
      PersonViewEntity person,
      PresenceStateViewEntity state,
      String note) {
    this.id = id;
    this.appointmentId = appointmentId;
    this.appointmentDate = appointmentDate;
    this.person = person;
    this.state = state;
    this.note = note;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public String getAppointmentId() {
    return appointmentId;
  }

  @Override
  public LocalDate getAppointmentDate() {
    return appointmentDate;
  }

  @Override
  public PersonViewEntity getPerson() {
    return person;
  }

  @Override
  public PresenceStateViewEntity getState() {
    return state;
  }

  @Override
  public String getNote() {
    return note;
  }

  @Override
  public String toString() {
    return "EntryViewEntity{"
        + "id=" + id + ", "
        + "appointmentId=" + appointmentId + ", "
        + "appointmentDate=" + appointmentDate + ", "
        + "person=" + person + ", "
        + "state=" + state + ", "
        + "note=" + note
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any EntryViewEntity and reads the other side only through its getters; the && chain
    // stops at the first property that differs.
    if (o instanceof EntryViewEntity) {
      EntryViewEntity that = (EntryViewEntity) o;
      return (this.id == null ? that.getId() == null : this.id.equals(that.getId()))
          && (this.appointmentId == null ? that.getAppointmentId() == null : this.appointmentId.equals(that.getAppointmentId()))
          && (this.appointmentDate == null ? that.getAppointmentDate() == null : this.appointmentDate.equals(that.getAppointmentDate()))
          && (this.person == null ? that.getPerson() == null : this.person.equals(that.getPerson()))
          && (this.state.equals(that.getState()))
          && (this.note == null ? that.getNote() == null : this.note.equals(that.getNote()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Worked case, with every optional field null: the seed 1000003 is multiplied by 1000003 four
    // times, with overflow wrapping. It is then XORed with state's hash, multiplied once more, and
    // finally XORed with 0 for note.
    int h = 1000003;
    h ^= (id == null) ? 0 : id.hashCode();
    h *= 1000003;
    h ^= (appointmentId == null) ? 0 : appointmentId.hashCode();
    h *= 1000003;
    h ^= (appointmentDate == null) ? 0 : appointmentDate.hashCode();
    h *= 1000003;
    h ^= (person == null) ? 0 : person.hashCode();
    h *= 1000003;
    h ^= state.hashCode();
    h *= 1000003;
    h ^= (note == null) ? 0 : note.hashCode();
    return h;
  }

  @Override
  public EntryViewEntity.Builder toBuilder() {
    return new $AutoValue_EntryViewEntity.Builder(this);
  }

  static class Builder extends EntryViewEntity.Builder {
    private String id;
    private String appointmentId;
    private LocalDate appointmentDate;
    private PersonViewEntity person;
    private PresenceStateViewEntity state;
    private String note;
    Builder() {
    }
    /**
     * Copies the getters directly and skips the null check in state(). A source whose getState
     * returns null therefore yields a Builder whose build throws.
     */
    private Builder(EntryViewEntity source) {
      this.id = source.getId();
      this.appointmentId = source.getAppointmentId();
      this.appointmentDate = source.getAppointmentDate();
      this.person = source.getPerson();
      this.state = source.getState();
      this.note = source.getNote();
    }
    @Override
    public EntryViewEntity.Builder id(String id) {
      this.id = id;
      return this;
    }
    @Override
    public EntryViewEntity.Builder appointmentId(String appointmentId) {
      this.appointmentId = appointmentId;
      return this;
    }
    @Override
    public EntryViewEntity.Builder appointmentDate(LocalDate appointmentDate) {
      this.appointmentDate = appointmentDate;
      return this;
    }
    @Override
    public EntryViewEntity.Builder person(PersonViewEntity person) {
      this.person = person;
      return this;
    }
    @Override
    public EntryViewEntity.Builder state(PresenceStateViewEntity state) {
      // Fails at the call site. A Builder from the no-argument constructor still has a null state
      // until this is called.
      if (state == null) {
        throw new NullPointerException("Null state");
      }
      this.state = state;
      return this;
    }
    @Override
    public EntryViewEntity.Builder note(String note) {
      this.note = note;
      return this;
    }
    @Override
    public EntryViewEntity build() {
      // The only required property. For example, a Builder given just id and note fails here with
      // "Missing required properties: state".
      if (this.state == null) {
        throw new IllegalStateException("Missing required properties: state");
      }
      return new AutoValue_EntryViewEntity(
          this.id,
          this.appointmentId,
          this.appointmentDate,
          this.person,
          this.state,
          this.note);
    }
  }

}
