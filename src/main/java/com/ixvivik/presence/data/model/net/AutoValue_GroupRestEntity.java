/*
 * Holds one group as an immutable value: timestamps, id, title, note, two ownership flags, and
 * lists of persons and appointments. The constructor is private and is called only from the nested
 * Builder's build(), which refuses to run unless id and title are set. toBuilder() seeds a new
 * Builder from an existing value, so a changed copy can be made without touching the original.
 * equals and hashCode cover all nine fields and treat null as equal only to null. The @Json
 * annotations on several getters give the JSON key Moshi uses for that property.
 */
package com.ixvivik.presence.data.model.net;

import com.google.common.collect.ImmutableList;
import com.squareup.moshi.Json;

import org.threeten.bp.OffsetDateTime;

final class AutoValue_GroupRestEntity extends GroupRestEntity {

  private final OffsetDateTime createdAt;
  private final OffsetDateTime modifiedAt;
  /**
   * id and title are never null once built, because the Builder setters and build() both reject
   * null. Every other field may be null.
   */
  private final String id;
  private final String title;
  private final String note;
  /**
   * These are boxed, so each flag can be null as well as true or false, and equals and hashCode
   * handle that null case.
   */
  private final Boolean isOwner;
  private final Boolean isShared;
  /**
   * The lists are stored as the same references the builder held. Their ImmutableList type is what
   * keeps them unchanged.
   */
  private final ImmutableList<PersonRestEntity> persons;
  private final ImmutableList<AppointmentRestEntity> appointments;

  private AutoValue_GroupRestEntity(
      OffsetDateTime createdAt,
      OffsetDateTime modifiedAt,
      String id,
      String title,
      String note,
      Boolean isOwner,
      Boolean isShared,
      ImmutableList<PersonRestEntity> persons,
      ImmutableList<AppointmentRestEntity> appointments) {
    this.createdAt = createdAt;
    this.modifiedAt = modifiedAt;
    this.id = id;
    this.title = title;
    this.note = note;
    this.isOwner = isOwner;
    this.isShared = isShared;
    this.persons = persons;
    this.appointments = appointments;
  }

  /**
   * This maps the property to the JSON key created_at. Below, modifiedAt maps to updated_at, title
   * to name, and the flags to is_owner and is_shared.
   */
  @Json(name = "created_at")
  @Override
  public OffsetDateTime getCreatedAt() {
    return createdAt;
  }

  @Json(name = "updated_at")
  @Override
  public OffsetDateTime getModifiedAt() {
    return modifiedAt;
  }

  @Override
  public String getId() {
    return id;
  }

  @Json(name = "name")
  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public String getNote() {
    return note;
  }

  @Json(name = "is_owner")
  @Override
  public Boolean getIsOwner() {
    return isOwner;
  }

  @Json(name = "is_shared")
  @Override
  public Boolean getIsShared() {
    return isShared;
  }

  @Override
  public ImmutableList<PersonRestEntity> getPersons() {
    return persons;
  }

  @Override
  public ImmutableList<AppointmentRestEntity> getAppointments() {
    return appointments;
  }

  @Override
  public String toString() {
    return "GroupRestEntity{"
        + "createdAt=" + createdAt + ", "
        + "modifiedAt=" + modifiedAt + ", "
        + "id=" + id + ", "
        + "title=" + title + ", "
        + "note=" + note + ", "
        + "isOwner=" + isOwner + ", "
        + "isShared=" + isShared + ", "
        + "persons=" + persons + ", "
        + "appointments=" + appointments
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // This accepts any GroupRestEntity, not only this class, and reads the other side through its
    // getters. id and title use plain equals because build() never leaves them null. Each other
    // field first checks for null on this side.
    if (o instanceof GroupRestEntity) {
      GroupRestEntity that = (GroupRestEntity) o;
      return ((this.createdAt == null) ? (that.getCreatedAt() == null) : this.createdAt.equals(that.getCreatedAt()))
           && ((this.modifiedAt == null) ? (that.getModifiedAt() == null) : this.modifiedAt.equals(that.getModifiedAt()))
           && this.id.equals(that.getId())
           && this.title.equals(that.getTitle())
           && ((this.note == null) ? (that.getNote() == null) : this.note.equals(that.getNote()))
           && ((this.isOwner == null) ? (that.getIsOwner() == null) : this.isOwner.equals(that.getIsOwner()))
           && ((this.isShared == null) ? (that.getIsShared() == null) : this.isShared.equals(that.getIsShared()))
           && ((this.persons == null) ? (that.getPersons() == null) : this.persons.equals(that.getPersons()))
           && ((this.appointments == null) ? (that.getAppointments() == null) : this.appointments.equals(that.getAppointments()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash starts at 1. For each field in declaration order it multiplies by 1000003 and XORs
    // in that field's hash, using 0 when the field is null. Int overflow simply wraps. With
    // createdAt null, h$ is 1000003 after the first XOR. The same fields as equals are used, so
    // equal values hash alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (createdAt == null) ? 0 : this.createdAt.hashCode();
    h$ *= 1000003;
    h$ ^= (modifiedAt == null) ? 0 : this.modifiedAt.hashCode();
    h$ *= 1000003;
    h$ ^= this.id.hashCode();
    h$ *= 1000003;
    h$ ^= this.title.hashCode();
    h$ *= 1000003;
    h$ ^= (note == null) ? 0 : this.note.hashCode();
    h$ *= 1000003;
    h$ ^= (isOwner == null) ? 0 : this.isOwner.hashCode();
    h$ *= 1000003;
    h$ ^= (isShared == null) ? 0 : this.isShared.hashCode();
    h$ *= 1000003;
    h$ ^= (persons == null) ? 0 : this.persons.hashCode();
    h$ *= 1000003;
    h$ ^= (appointments == null) ? 0 : this.appointments.hashCode();
    return h$;
  }

  /**
   * Returns a fresh Builder filled from this value. Setting fields on it and calling build() gives
   * a new object and leaves this one unchanged.
   */
  @Override
  public GroupRestEntity.Builder toBuilder() {
    return new AutoValue_GroupRestEntity.Builder(this);
  }

  static final class Builder extends GroupRestEntity.Builder {
    private OffsetDateTime createdAt;
    private OffsetDateTime modifiedAt;
    private String id;
    private String title;
    private String note;
    private Boolean isOwner;
    private Boolean isShared;
    private ImmutableList<PersonRestEntity> persons;
    private ImmutableList<AppointmentRestEntity> appointments;
    /**
     * Every field starts null, so id and title must be set before build() can succeed.
     */
    Builder() {
    }
    /**
     * Copies each property through the getters, which is why it accepts any GroupRestEntity and
     * not only this class.
     */
    private Builder(GroupRestEntity source) {
      this.createdAt = source.getCreatedAt();
      this.modifiedAt = source.getModifiedAt();
      this.id = source.getId();
      this.title = source.getTitle();
      this.note = source.getNote();
      this.isOwner = source.getIsOwner();
      this.isShared = source.getIsShared();
      this.persons = source.getPersons();
      this.appointments = source.getAppointments();
    }
    @Override
    public GroupRestEntity.Builder createdAt(OffsetDateTime createdAt) {
      this.createdAt = createdAt;
      return this;
    }
    @Override
    public GroupRestEntity.Builder modifiedAt(OffsetDateTime modifiedAt) {
      this.modifiedAt = modifiedAt;
      return this;
    }
    @Override
    public GroupRestEntity.Builder id(String id) {
      // Rejecting null here makes the failure appear at the call that passed it, not later at
      // build().
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public GroupRestEntity.Builder title(String title) {
      if (title == null) {
        throw new NullPointerException("Null title");
      }
      this.title = title;
      return this;
    }
    @Override
    public GroupRestEntity.Builder note(String note) {
      this.note = note;
      return this;
    }
    @Override
    public GroupRestEntity.Builder isOwner(Boolean isOwner) {
      this.isOwner = isOwner;
      return this;
    }
    @Override
    public GroupRestEntity.Builder isShared(Boolean isShared) {
      this.isShared = isShared;
      return this;
    }
    @Override
    public GroupRestEntity.Builder persons(ImmutableList<PersonRestEntity> persons) {
      this.persons = persons;
      return this;
    }
    @Override
    public GroupRestEntity.Builder appointments(ImmutableList<AppointmentRestEntity> appointments) {
      this.appointments = appointments;
      return this;
    }
    @Override
    public GroupRestEntity build() {
      // Collects every missing required name before throwing. With neither set, the message reads
      // "Missing required properties: id title", because each append adds its own leading space.
      if (this.id == null
          || this.title == null) {
        StringBuilder missing = new StringBuilder();
        if (this.id == null) {
          missing.append(" id");
        }
        if (this.title == null) {
          missing.append(" title");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_GroupRestEntity(
          this.createdAt,
          this.modifiedAt,
          this.id,
          this.title,
          this.note,
          this.isOwner,
          this.isShared,
          this.persons,
          this.appointments);
    }
  }

}
