/*
 * Holds one person as an immutable value: timestamps, id, name, note, tag, and the dates of
 * joining and leaving. Only the nested Builder's build() calls the private constructor, and it
 * first checks that id and name are present. toBuilder() copies a value back into a Builder so a
 * changed copy can be made. equals and hashCode use all eight fields and treat null as equal only
 * to null. The @Json annotations on the getters for timestamps and dates give their JSON keys.
 */
package com.ixvivik.presence.data.model.net;

import com.squareup.moshi.Json;

import org.threeten.bp.LocalDate;
import org.threeten.bp.OffsetDateTime;

final class AutoValue_PersonRestEntity extends PersonRestEntity {

  private final OffsetDateTime createdAt;
  private final OffsetDateTime modifiedAt;
  /**
   * id and name are never null once built. Both setters and build() refuse null, and equals and
   * hashCode rely on that.
   */
  private final String id;
  private final String name;
  private final String note;
  private final String tag;
  /**
   * These are calendar dates with no time or offset, unlike the OffsetDateTime timestamps above.
   * Either may be null.
   */
  private final LocalDate joinedAt;
  private final LocalDate leftAt;

  private AutoValue_PersonRestEntity(
      OffsetDateTime createdAt,
      OffsetDateTime modifiedAt,
      String id,
      String name,
      String note,
      String tag,
      LocalDate joinedAt,
      LocalDate leftAt) {
    this.createdAt = createdAt;
    this.modifiedAt = modifiedAt;
    this.id = id;
    this.name = name;
    this.note = note;
    this.tag = tag;
    this.joinedAt = joinedAt;
    this.leftAt = leftAt;
  }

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

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getNote() {
    return note;
  }

  @Override
  public String getTag() {
    return tag;
  }

  /**
   * This maps to the JSON key joined_at. leftAt below maps to left_at, and the two timestamps map
   * to created_at and updated_at.
   */
  @Json(name = "joined_at")
  @Override
  public LocalDate getJoinedAt() {
    return joinedAt;
  }

  @Json(name = "left_at")
  @Override
  public LocalDate getLeftAt() {
    return leftAt;
  }

  @Override
  public String toString() {
    return "PersonRestEntity{"
        + "createdAt=" + createdAt + ", "
        + "modifiedAt=" + modifiedAt + ", "
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "note=" + note + ", "
        + "tag=" + tag + ", "
        + "joinedAt=" + joinedAt + ", "
        + "leftAt=" + leftAt
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any PersonRestEntity can compare equal, since the other side is read only through getters.
    // id and name skip the null check because they cannot be null here.
    if (o instanceof PersonRestEntity) {
      PersonRestEntity that = (PersonRestEntity) o;
      return ((this.createdAt == null) ? (that.getCreatedAt() == null) : this.createdAt.equals(that.getCreatedAt()))
           && ((this.modifiedAt == null) ? (that.getModifiedAt() == null) : this.modifiedAt.equals(that.getModifiedAt()))
           && this.id.equals(that.getId())
           && this.name.equals(that.getName())
           && ((this.note == null) ? (that.getNote() == null) : this.note.equals(that.getNote()))
           && ((this.tag == null) ? (that.getTag() == null) : this.tag.equals(that.getTag()))
           && ((this.joinedAt == null) ? (that.getJoinedAt() == null) : this.joinedAt.equals(that.getJoinedAt()))
           && ((this.leftAt == null) ? (that.getLeftAt() == null) : this.leftAt.equals(that.getLeftAt()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field in turn is mixed in by multiplying by 1000003 and XORing its hash, with 0 for
    // null, and overflow wraps. For example, with both timestamps null, h$ becomes 1000003 and
    // then 1000003 * 1000003 wrapped to an int before id is XORed in.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (createdAt == null) ? 0 : this.createdAt.hashCode();
    h$ *= 1000003;
    h$ ^= (modifiedAt == null) ? 0 : this.modifiedAt.hashCode();
    h$ *= 1000003;
    h$ ^= this.id.hashCode();
    h$ *= 1000003;
    h$ ^= this.name.hashCode();
    h$ *= 1000003;
    h$ ^= (note == null) ? 0 : this.note.hashCode();
    h$ *= 1000003;
    h$ ^= (tag == null) ? 0 : this.tag.hashCode();
    h$ *= 1000003;
    h$ ^= (joinedAt == null) ? 0 : this.joinedAt.hashCode();
    h$ *= 1000003;
    h$ ^= (leftAt == null) ? 0 : this.leftAt.hashCode();
    return h$;
  }

  @Override
  public PersonRestEntity.Builder toBuilder() {
    // Gives a Builder holding this value's fields. Changes to it affect only objects built
    // afterwards.
    return new AutoValue_PersonRestEntity.Builder(this);
  }

  static final class Builder extends PersonRestEntity.Builder {
    private OffsetDateTime createdAt;
    private OffsetDateTime modifiedAt;
    private String id;
    private String name;
    private String note;
    private String tag;
    private LocalDate joinedAt;
    private LocalDate leftAt;
    /**
     * This starts empty, so id and name must be set before build().
     */
    Builder() {
    }
    /**
     * Reads through getters, so the source may be any PersonRestEntity.
     */
    private Builder(PersonRestEntity source) {
      this.createdAt = source.getCreatedAt();
      this.modifiedAt = source.getModifiedAt();
      this.id = source.getId();
      this.name = source.getName();
      this.note = source.getNote();
      this.tag = source.getTag();
      this.joinedAt = source.getJoinedAt();
      this.leftAt = source.getLeftAt();
    }
    @Override
    public PersonRestEntity.Builder createdAt(OffsetDateTime createdAt) {
      this.createdAt = createdAt;
      return this;
    }
    @Override
    public PersonRestEntity.Builder modifiedAt(OffsetDateTime modifiedAt) {
      this.modifiedAt = modifiedAt;
      return this;
    }
    @Override
    public PersonRestEntity.Builder id(String id) {
      // A null id fails here with NullPointerException rather than later at build().
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public PersonRestEntity.Builder name(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    @Override
    public PersonRestEntity.Builder note(String note) {
      this.note = note;
      return this;
    }
    @Override
    public PersonRestEntity.Builder tag(String tag) {
      this.tag = tag;
      return this;
    }
    @Override
    public PersonRestEntity.Builder joinedAt(LocalDate joinedAt) {
      this.joinedAt = joinedAt;
      return this;
    }
    @Override
    public PersonRestEntity.Builder leftAt(LocalDate leftAt) {
      this.leftAt = leftAt;
      return this;
    }
    @Override
    public PersonRestEntity build() {
      // Lists every missing required name, each preceded by a space. For example, only name unset
      // gives "Missing required properties: name".
      if (this.id == null
          || this.name == null) {
        StringBuilder missing = new StringBuilder();
        if (this.id == null) {
          missing.append(" id");
        }
        if (this.name == null) {
          missing.append(" name");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PersonRestEntity(
          this.createdAt,
          this.modifiedAt,
          this.id,
          this.name,
          this.note,
          this.tag,
          this.joinedAt,
          this.leftAt);
    }
  }

}
