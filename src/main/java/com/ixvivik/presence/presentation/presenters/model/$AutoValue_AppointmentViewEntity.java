/*
 * Stores the six appointment properties for the concrete AutoValue_AppointmentViewEntity subclass.
 * It implements toString, equals and hashCode over all six. The nullable name, note and category
 * are compared and hashed null-safely; id, date and entries are dereferenced directly. The nested
 * Builder rejects null for the required properties when they are set, and checks at build time
 * that they were set at all. toBuilder copies an existing value back into a Builder, so a changed
 * copy can be built from it.
 */
package com.ixvivik.presence.presentation.presenters.model;

import java.util.List;

import org.threeten.bp.LocalDate;

/**
 * Immutable value for one appointment. id, date and entries are required; name, note and category
 * are stored as given.
 */
abstract class $AutoValue_AppointmentViewEntity extends AppointmentViewEntity {

  private final String id;
  private final LocalDate date;
  private final String name;
  private final String note;
  private final String category;
  /**
   * Kept as passed, not copied. A list changed later by its owner therefore changes this value's
   * equality and hash.
   */
  private final List<EntryViewEntity> entries;

  $AutoValue_AppointmentViewEntity(
      String id,
      LocalDate date,
      String name,
      String note,
      String category,
      List<EntryViewEntity> entries) {
    this.id = id;
    this.date = date;
    this.name = name;
    this.note = note;
    this.category = category;
    this.entries = entries;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public LocalDate getDate() {
    return date;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getNote() {
    return note;
  }

  @Override
  public String getCategory() {
    return category;
  }

  @Override
  public List<EntryViewEntity> getEntries() {
    return entries;
  }

  @Override
  public String toString() {
    return "AppointmentViewEntity{"
        + "id=" + id + ", "
        + "date=" + date + ", "
        + "name=" + name + ", "
        + "note=" + note + ", "
        + "category=" + category + ", "
        + "entries=" + entries
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // instanceof on the abstract type compares against any AppointmentViewEntity through its
    // getters, not only against this generated class.
    if (o instanceof AppointmentViewEntity) {
      AppointmentViewEntity that = (AppointmentViewEntity) o;
      return (this.id.equals(that.getId()))
          && (this.date.equals(that.getDate()))
          && (this.name == null ? that.getName() == null : this.name.equals(that.getName()))
          && (this.note == null ? that.getNote() == null : this.note.equals(that.getNote()))
          && (this.category == null ? that.getCategory() == null : this.category.equals(that.getCategory()))
          && (this.entries.equals(that.getEntries()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts from 1000003. For each field in declaration order it XORs the field's hash and then
    // multiplies by 1000003, with int overflow wrapping, so field order matters.
    int h = 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= date.hashCode();
    h *= 1000003;
    // A null optional field XORs 0 and leaves h unchanged before the next multiply.
    h ^= (name == null) ? 0 : name.hashCode();
    h *= 1000003;
    h ^= (note == null) ? 0 : note.hashCode();
    h *= 1000003;
    h ^= (category == null) ? 0 : category.hashCode();
    h *= 1000003;
    h ^= entries.hashCode();
    return h;
  }

  @Override
  public AppointmentViewEntity.Builder toBuilder() {
    return new $AutoValue_AppointmentViewEntity.Builder(this);
  }

  static class Builder extends AppointmentViewEntity.Builder {
    private String id;
    private LocalDate date;
    private String name;
    private String note;
    private String category;
    private List<EntryViewEntity> entries;
    Builder() {
    }
    /**
     * Reads every property through the source's getters. toBuilder().build() on a built value
     * therefore yields an equal appointment.
     */
    private Builder(AppointmentViewEntity source) {
      this.id = source.getId();
      this.date = source.getDate();
      this.name = source.getName();
      this.note = source.getNote();
      this.category = source.getCategory();
      this.entries = source.getEntries();
    }
    @Override
    public AppointmentViewEntity.Builder id(String id) {
      // Null is rejected at set time, so the exception points at the caller; name, note and
      // category accept null.
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public AppointmentViewEntity.Builder date(LocalDate date) {
      if (date == null) {
        throw new NullPointerException("Null date");
      }
      this.date = date;
      return this;
    }
    @Override
    public AppointmentViewEntity.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public AppointmentViewEntity.Builder note(String note) {
      this.note = note;
      return this;
    }
    @Override
    public AppointmentViewEntity.Builder category(String category) {
      this.category = category;
      return this;
    }
    @Override
    public AppointmentViewEntity.Builder entries(List<EntryViewEntity> entries) {
      if (entries == null) {
        throw new NullPointerException("Null entries");
      }
      this.entries = entries;
      return this;
    }
    @Override
    public AppointmentViewEntity build() {
      // Catches required properties that were never set. For example, a new Builder given only id
      // builds missing as " date entries", and the message reads "Missing required properties:
      // date entries".
      if (this.id == null
          || this.date == null
          || this.entries == null) {
        StringBuilder missing = new StringBuilder();
        if (this.id == null) {
          missing.append(" id");
        }
        if (this.date == null) {
          missing.append(" date");
        }
        if (this.entries == null) {
          missing.append(" entries");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Hands the collected values to the concrete subclass, which adds Parcelable support.
      return new AutoValue_AppointmentViewEntity(
          this.id,
          this.date,
          this.name,
          this.note,
          this.category,
          this.entries);
    }
  }

}
