/*
 * Holds a group's id, title, note, person and appointment lists, two boolean flags and a nested
 * statistics object in final fields, created only through the nested Builder. The builder starts
 * empty or is seeded by toBuilder(). Its build() requires both lists, the statistics object and
 * both flags, while id, title and note may stay null. equals, hashCode and toString cover all
 * eight fields and handle the three nullable strings without throwing.
 */
package com.ixvivik.presence.presentation.presenters.model;

import java.util.List;

/**
 * The constructor is private, so build() is the only place that creates instances.
 */
final class AutoValue_GroupViewEntity extends GroupViewEntity {

  private final String id;
  private final String title;
  private final List<PersonViewEntity> persons;
  private final List<AppointmentViewEntity> appointments;
  private final String note;
  private final boolean owner;
  private final boolean shared;
  /**
   * The statistics object takes part in equals and hashCode, so two groups differ when any of its
   * figures differ.
   */
  private final GroupStatisticsViewEntity groupStatistics;

  /**
   * Called only from build(), after the required references and both flag bits were checked.
   */
  private AutoValue_GroupViewEntity(
      String id,
      String title,
      List<PersonViewEntity> persons,
      List<AppointmentViewEntity> appointments,
      String note,
      boolean owner,
      boolean shared,
      GroupStatisticsViewEntity groupStatistics) {
    this.id = id;
    this.title = title;
    this.persons = persons;
    this.appointments = appointments;
    this.note = note;
    this.owner = owner;
    this.shared = shared;
    this.groupStatistics = groupStatistics;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public List<PersonViewEntity> getPersons() {
    return persons;
  }

  @Override
  public List<AppointmentViewEntity> getAppointments() {
    return appointments;
  }

  @Override
  public String getNote() {
    return note;
  }

  @Override
  public boolean isOwner() {
    return owner;
  }

  @Override
  public boolean isShared() {
    return shared;
  }

  @Override
  public GroupStatisticsViewEntity getGroupStatistics() {
    return groupStatistics;
  }

  @Override
  public String toString() {
    return "GroupViewEntity{"
        + "id=" + id + ", "
        + "title=" + title + ", "
        + "persons=" + persons + ", "
        + "appointments=" + appointments + ", "
        + "note=" + note + ", "
        + "owner=" + owner + ", "
        + "shared=" + shared + ", "
        + "groupStatistics=" + groupStatistics
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any GroupViewEntity through its getters, not only this class.
    if (o instanceof GroupViewEntity) {
      GroupViewEntity that = (GroupViewEntity) o;
      // id, title and note may be null, so each is compared null-safely: two nulls match, and null
      // never matches a value. The lists and the statistics object are never null here.
      return ((this.id == null) ? (that.getId() == null) : this.id.equals(that.getId()))
           && ((this.title == null) ? (that.getTitle() == null) : this.title.equals(that.getTitle()))
           && (this.persons.equals(that.getPersons()))
           && (this.appointments.equals(that.getAppointments()))
           && ((this.note == null) ? (that.getNote() == null) : this.note.equals(that.getNote()))
           && (this.owner == that.isOwner())
           && (this.shared == that.isShared())
           && (this.groupStatistics.equals(that.getGroupStatistics()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same multiply-and-XOR scheme as the other value classes; a null string contributes 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (id == null) ? 0 : id.hashCode();
    h$ *= 1000003;
    h$ ^= (title == null) ? 0 : title.hashCode();
    h$ *= 1000003;
    h$ ^= persons.hashCode();
    h$ *= 1000003;
    h$ ^= appointments.hashCode();
    h$ *= 1000003;
    h$ ^= (note == null) ? 0 : note.hashCode();
    h$ *= 1000003;
    // Booleans contribute 1231 for true and 1237 for false, so owner true XORs in 1231.
    h$ ^= owner ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= shared ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= groupStatistics.hashCode();
    return h$;
  }

  @Override
  public GroupViewEntity.Builder toBuilder() {
    return new AutoValue_GroupViewEntity.Builder(this);
  }

  static final class Builder extends GroupViewEntity.Builder {
    private String id;
    private String title;
    private List<PersonViewEntity> persons;
    private List<AppointmentViewEntity> appointments;
    private String note;
    private boolean owner;
    private boolean shared;
    private GroupStatisticsViewEntity groupStatistics;
    /**
     * Bit 0x1 records owner and bit 0x2 records shared, because a false value would otherwise look
     * the same as never set.
     */
    private byte set$0;

    Builder() {
    }

    private Builder(GroupViewEntity source) {
      this.id = source.getId();
      this.title = source.getTitle();
      this.persons = source.getPersons();
      this.appointments = source.getAppointments();
      this.note = source.getNote();
      this.owner = source.isOwner();
      this.shared = source.isShared();
      this.groupStatistics = source.getGroupStatistics();
      // 0x3 marks both flags as set, since their values were copied from source.
      set$0 = (byte) 0x3;
    }

    /**
     * No null check: id is optional and build() does not require it.
     */
    @Override
    public GroupViewEntity.Builder id(String id) {
      this.id = id;
      return this;
    }

    @Override
    public GroupViewEntity.Builder title(String title) {
      this.title = title;
      return this;
    }

    @Override
    public GroupViewEntity.Builder persons(List<PersonViewEntity> persons) {
      // Fails at once on null, so build() reports the list as missing only when the setter was
      // never called.
      if (persons == null) {
        throw new NullPointerException("Null persons");
      }
      this.persons = persons;
      return this;
    }

    @Override
    public GroupViewEntity.Builder appointments(List<AppointmentViewEntity> appointments) {
      if (appointments == null) {
        throw new NullPointerException("Null appointments");
      }
      this.appointments = appointments;
      return this;
    }

    @Override
    public GroupViewEntity.Builder note(String note) {
      this.note = note;
      return this;
    }

    @Override
    public GroupViewEntity.Builder owner(boolean owner) {
      this.owner = owner;
      // Marked even when owner is false, so an explicit false still counts as supplied.
      set$0 |= (byte) 0x1;
      return this;
    }

    @Override
    public GroupViewEntity.Builder shared(boolean shared) {
      this.shared = shared;
      set$0 |= (byte) 0x2;
      return this;
    }

    @Override
    public GroupViewEntity.Builder groupStatistics(GroupStatisticsViewEntity groupStatistics) {
      if (groupStatistics == null) {
        throw new NullPointerException("Null groupStatistics");
      }
      this.groupStatistics = groupStatistics;
      return this;
    }

    @Override
    public GroupViewEntity build() {
      // Only persons, appointments, groupStatistics and both flag bits are required. For example,
      // a builder with owner set but not shared has set$0 = 0x1 and fails with " shared" in the
      // message.
      if (set$0 != 0x3
          || persons == null
          || appointments == null
          || groupStatistics == null) {
        StringBuilder missing = new StringBuilder();
        if (persons == null) {
          missing.append(" persons");
        }
        if (appointments == null) {
          missing.append(" appointments");
        }
        if ((set$0 & 0x1) == 0) {
          missing.append(" owner");
        }
        if ((set$0 & 0x2) == 0) {
          missing.append(" shared");
        }
        if (groupStatistics == null) {
          missing.append(" groupStatistics");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_GroupViewEntity(
          this.id,
          this.title,
          this.persons,
          this.appointments,
          this.note,
          this.owner,
          this.shared,
          this.groupStatistics);
    }
  }

}
