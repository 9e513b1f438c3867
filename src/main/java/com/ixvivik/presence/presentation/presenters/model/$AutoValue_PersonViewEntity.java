/*
 * Holds an immutable person record for the presentation layer. It keeps nine values, set once in
 * the constructor and read through getters, with equals and hashCode based on all of them. The
 * nested Builder collects the same values, either from scratch or copied from an existing
 * PersonViewEntity via toBuilder, and build() hands them to the concrete subclass
 * AutoValue_PersonViewEntity. Only the two primitive values are required: a bitmask records
 * whether each has been supplied, and build() throws while either is missing. Reference values may
 * stay null throughout.
 */
package com.ixvivik.presence.presentation.presenters.model;

import org.threeten.bp.LocalDate;

abstract class $AutoValue_PersonViewEntity extends PersonViewEntity {

  private final String id;
  private final String name;
  private final String note;
  private final TagViewEntity tag;
  private final LocalDate joinedAt;
  private final LocalDate leftAt;
  private final int presenceInGroupCnt;
  private final float percentageAttendanceInGroup;
  private final LocalDate lastTimePresentInGroup;

  $AutoValue_PersonViewEntity(
      String id,
      String name,
      String note,
      TagViewEntity tag,
      LocalDate joinedAt,
      LocalDate leftAt,
      int presenceInGroupCnt,
      float percentageAttendanceInGroup,
      LocalDate lastTimePresentInGroup) {
    this.id = id;
    this.name = name;
    this.note = note;
    this.tag = tag;
    this.joinedAt = joinedAt;
    this.leftAt = leftAt;
    this.presenceInGroupCnt = presenceInGroupCnt;
    this.percentageAttendanceInGroup = percentageAttendanceInGroup;
    this.lastTimePresentInGroup = lastTimePresentInGroup;
  }

  @Override
  public String getId() {
    return id;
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
  public TagViewEntity getTag() {
    return tag;
  }

  @Override
  public LocalDate getJoinedAt() {
    return joinedAt;
  }

  @Override
  public LocalDate getLeftAt() {
    return leftAt;
  }

  @Override
  public int getPresenceInGroupCnt() {
    return presenceInGroupCnt;
  }

  @Override
  public float getPercentageAttendanceInGroup() {
    return percentageAttendanceInGroup;
  }

  @Override
  public LocalDate getLastTimePresentInGroup() {
    return lastTimePresentInGroup;
  }

  @Override
  public String toString() {
    return "PersonViewEntity{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "note=" + note + ", "
        + "tag=" + tag + ", "
        + "joinedAt=" + joinedAt + ", "
        + "leftAt=" + leftAt + ", "
        + "presenceInGroupCnt=" + presenceInGroupCnt + ", "
        + "percentageAttendanceInGroup=" + percentageAttendanceInGroup + ", "
        + "lastTimePresentInGroup=" + lastTimePresentInGroup
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any PersonViewEntity is accepted, not only this class, and the other side is read through
    // its getters, so two different implementations compare equal when every value matches.
    if (o instanceof PersonViewEntity) {
      PersonViewEntity that = (PersonViewEntity) o;
      // For each reference field, null matches only null; otherwise the field type's own equals
      // decides.
      return (this.id == null ? that.getId() == null : this.id.equals(that.getId()))
          && (this.name == null ? that.getName() == null : this.name.equals(that.getName()))
          && (this.note == null ? that.getNote() == null : this.note.equals(that.getNote()))
          && (this.tag == null ? that.getTag() == null : this.tag.equals(that.getTag()))
          && (this.joinedAt == null ? that.getJoinedAt() == null : this.joinedAt.equals(that.getJoinedAt()))
          && (this.leftAt == null ? that.getLeftAt() == null : this.leftAt.equals(that.getLeftAt()))
          && (this.presenceInGroupCnt == that.getPresenceInGroupCnt())
          && (Float.floatToIntBits(this.percentageAttendanceInGroup) == Float.floatToIntBits(that.getPercentageAttendanceInGroup()))
          && (this.lastTimePresentInGroup == null ? that.getLastTimePresentInGroup() == null : this.lastTimePresentInGroup.equals(that.getLastTimePresentInGroup()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts from 1000003, then for each field in declaration order XORs in its hash (0 for null)
    // and multiplies by 1000003, letting int overflow wrap. Reordering these steps changes every
    // hash value.
    int h = 1000003;
    h ^= (id == null) ? 0 : id.hashCode();
    h *= 1000003;
    h ^= (name == null) ? 0 : name.hashCode();
    h *= 1000003;
    h ^= (note == null) ? 0 : note.hashCode();
    h *= 1000003;
    h ^= (tag == null) ? 0 : tag.hashCode();
    h *= 1000003;
    h ^= (joinedAt == null) ? 0 : joinedAt.hashCode();
    h *= 1000003;
    h ^= (leftAt == null) ? 0 : leftAt.hashCode();
    h *= 1000003;
    // The int is mixed in directly as its own hash.
    h ^= presenceInGroupCnt;
    h *= 1000003;
    // The float is hashed by its bit pattern, matching how equals compares it.
    h ^= Float.floatToIntBits(percentageAttendanceInGroup);
    h *= 1000003;
    h ^= (lastTimePresentInGroup == null) ? 0 : lastTimePresentInGroup.hashCode();
    return h;
  }

  @Override
  public PersonViewEntity.Builder toBuilder() {
    // Copies every current value into a new builder that already counts both required values as
    // set, so calling build() on it without changes yields an equal object.
    return new $AutoValue_PersonViewEntity.Builder(this);
  }

  static class Builder extends PersonViewEntity.Builder {
    private String id;
    private String name;
    private String note;
    private TagViewEntity tag;
    private LocalDate joinedAt;
    private LocalDate leftAt;
    private int presenceInGroupCnt;
    private float percentageAttendanceInGroup;
    private LocalDate lastTimePresentInGroup;
    /**
     * Tracks which required primitives have been supplied: bit 1 for presenceInGroupCnt and bit 2
     * for percentageAttendanceInGroup. Primitives cannot be null, so their default zero cannot
     * show whether a caller set them; a value of 3 means both are present.
     */
    private byte set$0;
    Builder() {
    }
    private Builder(PersonViewEntity source) {
      this.id = source.getId();
      this.name = source.getName();
      this.note = source.getNote();
      this.tag = source.getTag();
      this.joinedAt = source.getJoinedAt();
      this.leftAt = source.getLeftAt();
      this.presenceInGroupCnt = source.getPresenceInGroupCnt();
      this.percentageAttendanceInGroup = source.getPercentageAttendanceInGroup();
      this.lastTimePresentInGroup = source.getLastTimePresentInGroup();
      // The source already holds both primitives, so both bits are marked at once.
      set$0 = (byte) 3;
    }
    @Override
    public PersonViewEntity.Builder id(String id) {
      this.id = id;
      return this;
    }
    @Override
    public PersonViewEntity.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public PersonViewEntity.Builder note(String note) {
      this.note = note;
      return this;
    }
    @Override
    public PersonViewEntity.Builder tag(TagViewEntity tag) {
      this.tag = tag;
      return this;
    }
    @Override
    public PersonViewEntity.Builder joinedAt(LocalDate joinedAt) {
      this.joinedAt = joinedAt;
      return this;
    }
    @Override
    public PersonViewEntity.Builder leftAt(LocalDate leftAt) {
      this.leftAt = leftAt;
      return this;
    }
    @Override
    public PersonViewEntity.Builder presenceInGroupCnt(int presenceInGroupCnt) {
      this.presenceInGroupCnt = presenceInGroupCnt;
      // Marks the count as supplied even when the value is 0.
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public PersonViewEntity.Builder percentageAttendanceInGroup(float percentageAttendanceInGroup) {
      this.percentageAttendanceInGroup = percentageAttendanceInGroup;
      // Marks the percentage as supplied, whatever float is passed.
      set$0 |= (byte) 2;
      return this;
    }
    @Override
    public PersonViewEntity.Builder lastTimePresentInGroup(LocalDate lastTimePresentInGroup) {
      this.lastTimePresentInGroup = lastTimePresentInGroup;
      return this;
    }
    @Override
    public PersonViewEntity build() {
      // Example: if only presenceInGroupCnt was set, set$0 is 1, bit 2 is clear, and the message
      // reads "Missing required properties: percentageAttendanceInGroup".
      if (set$0 != 3) {
        StringBuilder missing = new StringBuilder();
        if ((set$0 & 1) == 0) {
          missing.append(" presenceInGroupCnt");
        }
        if ((set$0 & 2) == 0) {
          missing.append(" percentageAttendanceInGroup");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Reference fields are not checked here, so any that were never set reach the new object as
      // null.
      return new AutoValue_PersonViewEntity(
          this.id,
          this.name,
          this.note,
          this.tag,
          this.joinedAt,
          this.leftAt,
          this.presenceInGroupCnt,
          this.percentageAttendanceInGroup,
          this.lastTimePresentInGroup);
    }
  }

}
