/*
 * Stores ten statistics values in final fields: four strings, four floats and two date
 * collections. Instances are made only through the nested Builder. A builder either starts empty
 * or is seeded from an existing instance by toBuilder(). Its build() checks that every field was
 * supplied and then calls the private constructor, and the getters, equals, hashCode and toString
 * read the stored fields from then on. Equality and hashing cover all ten fields, so two instances
 * built from the same values compare equal and hash alike.
 */
package com.ixvivik.presence.presentation.presenters.model;

import java.util.Collection;

import org.threeten.bp.LocalDate;

/**
 * The constructor is private, so the nested Builder's build() is the only place that creates
 * instances.
 */
final class AutoValue_GroupStatisticsViewEntity extends GroupStatisticsViewEntity {

  /**
   * The count fields are held as String, not as numbers, so equals compares them as text.
   */
  private final String appointmentCnt;
  private final String personCnt;
  private final float avgPresencePerAppointment;
  private final float avgPercentagePresencePerAppointment;
  private final float avgPresencePerPerson;
  private final float avgPercentagePresencePerPerson;
  /**
   * Neither the builder nor the constructor copies the collection; the reference is kept as given
   * and returned by the getter, so later changes to it through another reference show up here and
   * in equals and hashCode.
   */
  private final Collection<LocalDate> bestAttendedAppointments;
  private final String bestAttendedAppointmentCnt;
  private final Collection<LocalDate> worstAttendedAppointments;
  private final String worstAttendedAppointmentCnt;

  /**
   * Reached only from Builder.build(), which has already rejected null references and unset
   * floats, so no checks are repeated here.
   */
  private AutoValue_GroupStatisticsViewEntity(
      String appointmentCnt,
      String personCnt,
      float avgPresencePerAppointment,
      float avgPercentagePresencePerAppointment,
      float avgPresencePerPerson,
      float avgPercentagePresencePerPerson,
      Collection<LocalDate> bestAttendedAppointments,
      String bestAttendedAppointmentCnt,
      Collection<LocalDate> worstAttendedAppointments,
      String worstAttendedAppointmentCnt) {
    this.appointmentCnt = appointmentCnt;
    this.personCnt = personCnt;
    this.avgPresencePerAppointment = avgPresencePerAppointment;
    this.avgPercentagePresencePerAppointment = avgPercentagePresencePerAppointment;
    this.avgPresencePerPerson = avgPresencePerPerson;
    this.avgPercentagePresencePerPerson = avgPercentagePresencePerPerson;
    this.bestAttendedAppointments = bestAttendedAppointments;
    this.bestAttendedAppointmentCnt = bestAttendedAppointmentCnt;
    this.worstAttendedAppointments = worstAttendedAppointments;
    this.worstAttendedAppointmentCnt = worstAttendedAppointmentCnt;
  }

  @Override
  public String getAppointmentCnt() {
    return appointmentCnt;
  }

  @Override
  public String getPersonCnt() {
    return personCnt;
  }

  @Override
  public float getAvgPresencePerAppointment() {
    return avgPresencePerAppointment;
  }

  @Override
  public float getAvgPercentagePresencePerAppointment() {
    return avgPercentagePresencePerAppointment;
  }

  @Override
  public float getAvgPresencePerPerson() {
    return avgPresencePerPerson;
  }

  @Override
  public float getAvgPercentagePresencePerPerson() {
    return avgPercentagePresencePerPerson;
  }

  @Override
  public Collection<LocalDate> getBestAttendedAppointments() {
    return bestAttendedAppointments;
  }

  @Override
  public String getBestAttendedAppointmentCnt() {
    return bestAttendedAppointmentCnt;
  }

  @Override
  public Collection<LocalDate> getWorstAttendedAppointments() {
    return worstAttendedAppointments;
  }

  @Override
  public String getWorstAttendedAppointmentCnt() {
    return worstAttendedAppointmentCnt;
  }

  /**
   * Collections are printed with their own toString, and the label names the abstract type rather
   * than this class.
   */
  @Override
  public String toString() {
    return "GroupStatisticsViewEntity{"
        + "appointmentCnt=" + appointmentCnt + ", "
        + "personCnt=" + personCnt + ", "
        + "avgPresencePerAppointment=" + avgPresencePerAppointment + ", "
        + "avgPercentagePresencePerAppointment=" + avgPercentagePresencePerAppointment + ", "
        + "avgPresencePerPerson=" + avgPresencePerPerson + ", "
        + "avgPercentagePresencePerPerson=" + avgPercentagePresencePerPerson + ", "
        + "bestAttendedAppointments=" + bestAttendedAppointments + ", "
        + "bestAttendedAppointmentCnt=" + bestAttendedAppointmentCnt + ", "
        + "worstAttendedAppointments=" + worstAttendedAppointments + ", "
        + "worstAttendedAppointmentCnt=" + worstAttendedAppointmentCnt
        + "}";
  }

  /**
   * Any GroupStatisticsViewEntity can match, not just this class, because the other side is read
   * through its getters.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GroupStatisticsViewEntity) {
      GroupStatisticsViewEntity that = (GroupStatisticsViewEntity) o;
      // Fields are dereferenced without null checks, which holds because build() never lets a null
      // reference through. Floats are compared by bit pattern, so NaN matches NaN while 0.0f and
      // -0.0f differ, unlike ==. hashCode uses the same bits, so the two stay consistent.
      return (this.appointmentCnt.equals(that.getAppointmentCnt()))
          && (this.personCnt.equals(that.getPersonCnt()))
          && (Float.floatToIntBits(this.avgPresencePerAppointment) == Float.floatToIntBits(that.getAvgPresencePerAppointment()))
          && (Float.floatToIntBits(this.avgPercentagePresencePerAppointment) == Float.floatToIntBits(that.getAvgPercentagePresencePerAppointment()))
          && (Float.floatToIntBits(this.avgPresencePerPerson) == Float.floatToIntBits(that.getAvgPresencePerPerson()))
          && (Float.floatToIntBits(this.avgPercentagePresencePerPerson) == Float.floatToIntBits(that.getAvgPercentagePresencePerPerson()))
          && (this.bestAttendedAppointments.equals(that.getBestAttendedAppointments()))
          && (this.bestAttendedAppointmentCnt.equals(that.getBestAttendedAppointmentCnt()))
          && (this.worstAttendedAppointments.equals(that.getWorstAttendedAppointments()))
          && (this.worstAttendedAppointmentCnt.equals(that.getWorstAttendedAppointmentCnt()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash, in the
    // same field order as equals; int overflow just wraps. After the first step h$ is 1000003,
    // just before appointmentCnt's hash is mixed in.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= appointmentCnt.hashCode();
    h$ *= 1000003;
    h$ ^= personCnt.hashCode();
    h$ *= 1000003;
    // Floats contribute their raw bits, for example 1.0f adds 0x3F800000, matching how equals
    // compares them.
    h$ ^= Float.floatToIntBits(avgPresencePerAppointment);
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(avgPercentagePresencePerAppointment);
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(avgPresencePerPerson);
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(avgPercentagePresencePerPerson);
    h$ *= 1000003;
    h$ ^= bestAttendedAppointments.hashCode();
    h$ *= 1000003;
    h$ ^= bestAttendedAppointmentCnt.hashCode();
    h$ *= 1000003;
    h$ ^= worstAttendedAppointments.hashCode();
    h$ *= 1000003;
    h$ ^= worstAttendedAppointmentCnt.hashCode();
    return h$;
  }

  /**
   * The returned builder holds every current value, so a caller can change one field and build a
   * new instance while this one stays as it is.
   */
  @Override
  public GroupStatisticsViewEntity.Builder toBuilder() {
    return new AutoValue_GroupStatisticsViewEntity.Builder(this);
  }

  /**
   * Gathers values until build(); reference fields stay null until set, and set$0 tracks the
   * primitives.
   */
  static final class Builder extends GroupStatisticsViewEntity.Builder {
    private String appointmentCnt;
    private String personCnt;
    private float avgPresencePerAppointment;
    private float avgPercentagePresencePerAppointment;
    private float avgPresencePerPerson;
    private float avgPercentagePresencePerPerson;
    private Collection<LocalDate> bestAttendedAppointments;
    private String bestAttendedAppointmentCnt;
    private Collection<LocalDate> worstAttendedAppointments;
    private String worstAttendedAppointmentCnt;
    /**
     * One bit per float: 0x1 avgPresencePerAppointment, 0x2 avgPercentagePresencePerAppointment,
     * 0x4 avgPresencePerPerson, 0x8 avgPercentagePresencePerPerson. A float has no null to show
     * that it was never set, so build() tests these bits instead.
     */
    private byte set$0;

    /**
     * Starts with every reference null and set$0 at zero, so all ten values must be supplied
     * before build() succeeds.
     */
    Builder() {
    }

    /**
     * Copies all ten values from source, taking the collection references as they are.
     */
    private Builder(GroupStatisticsViewEntity source) {
      this.appointmentCnt = source.getAppointmentCnt();
      this.personCnt = source.getPersonCnt();
      this.avgPresencePerAppointment = source.getAvgPresencePerAppointment();
      this.avgPercentagePresencePerAppointment = source.getAvgPercentagePresencePerAppointment();
      this.avgPresencePerPerson = source.getAvgPresencePerPerson();
      this.avgPercentagePresencePerPerson = source.getAvgPercentagePresencePerPerson();
      this.bestAttendedAppointments = source.getBestAttendedAppointments();
      this.bestAttendedAppointmentCnt = source.getBestAttendedAppointmentCnt();
      this.worstAttendedAppointments = source.getWorstAttendedAppointments();
      this.worstAttendedAppointmentCnt = source.getWorstAttendedAppointmentCnt();
      // Marks all four float bits because the source already has values for them; the reference
      // fields count as set simply by being non-null.
      set$0 = (byte) 0xF;
    }

    @Override
    public GroupStatisticsViewEntity.Builder appointmentCnt(String appointmentCnt) {
      // Rejects null at the call, so the error points at the caller instead of surfacing later in
      // build().
      if (appointmentCnt == null) {
        throw new NullPointerException("Null appointmentCnt");
      }
      this.appointmentCnt = appointmentCnt;
      return this;
    }

    @Override
    public GroupStatisticsViewEntity.Builder personCnt(String personCnt) {
      if (personCnt == null) {
        throw new NullPointerException("Null personCnt");
      }
      this.personCnt = personCnt;
      return this;
    }

    @Override
    public GroupStatisticsViewEntity.Builder avgPresencePerAppointment(float avgPresencePerAppointment) {
      // Assigning any float, 0 included, marks its bit, so an explicit zero is told apart from
      // never setting the field.
      this.avgPresencePerAppointment = avgPresencePerAppointment;
      set$0 |= (byte) 0x1;
      return this;
    }

    @Override
    public GroupStatisticsViewEntity.Builder avgPercentagePresencePerAppointment(float avgPercentagePresencePerAppointment) {
      this.avgPercentagePresencePerAppointment = avgPercentagePresencePerAppointment;
      set$0 |= (byte) 0x2;
      return this;
    }

    @Override
    public GroupStatisticsViewEntity.Builder avgPresencePerPerson(float avgPresencePerPerson) {
      this.avgPresencePerPerson = avgPresencePerPerson;
      set$0 |= (byte) 0x4;
      return this;
    }

    @Override
    public GroupStatisticsViewEntity.Builder avgPercentagePresencePerPerson(float avgPercentagePresencePerPerson) {
      this.avgPercentagePresencePerPerson = avgPercentagePresencePerPerson;
      set$0 |= (byte) 0x8;
      return this;
    }

    @Override
    public GroupStatisticsViewEntity.Builder bestAttendedAppointments(Collection<LocalDate> bestAttendedAppointments) {
      if (bestAttendedAppointments == null) {
        throw new NullPointerException("Null bestAttendedAppointments");
      }
      this.bestAttendedAppointments = bestAttendedAppointments;
      return this;
    }

    @Override
    public GroupStatisticsViewEntity.Builder bestAttendedAppointmentCnt(String bestAttendedAppointmentCnt) {
      if (bestAttendedAppointmentCnt == null) {
        throw new NullPointerException("Null bestAttendedAppointmentCnt");
      }
      this.bestAttendedAppointmentCnt = bestAttendedAppointmentCnt;
      return this;
    }

    @Override
    public GroupStatisticsViewEntity.Builder worstAttendedAppointments(Collection<LocalDate> worstAttendedAppointments) {
      if (worstAttendedAppointments == null) {
        throw new NullPointerException("Null worstAttendedAppointments");
      }
      this.worstAttendedAppointments = worstAttendedAppointments;
      return this;
    }

    @Override
    public GroupStatisticsViewEntity.Builder worstAttendedAppointmentCnt(String worstAttendedAppointmentCnt) {
      if (worstAttendedAppointmentCnt == null) {
        throw new NullPointerException("Null worstAttendedAppointmentCnt");
      }
      this.worstAttendedAppointmentCnt = worstAttendedAppointmentCnt;
      return this;
    }

    @Override
    public GroupStatisticsViewEntity build() {
      // A single combined test; the per-field message below is assembled only when something is
      // missing.
      if (set$0 != 0xF
          || appointmentCnt == null
          || personCnt == null
          || bestAttendedAppointments == null
          || bestAttendedAppointmentCnt == null
          || worstAttendedAppointments == null
          || worstAttendedAppointmentCnt == null) {
        // Collects every missing name, each with a leading space. For example, with all references
        // given and only bits 0x1 and 0x4 set (set$0 = 0x5), the message ends "
        // avgPercentagePresencePerAppointment avgPercentagePresencePerPerson".
        StringBuilder missing = new StringBuilder();
        if (appointmentCnt == null) {
          missing.append(" appointmentCnt");
        }
        if (personCnt == null) {
          missing.append(" personCnt");
        }
        // A cleared bit means that float setter was never called.
        if ((set$0 & 0x1) == 0) {
          missing.append(" avgPresencePerAppointment");
        }
        if ((set$0 & 0x2) == 0) {
          missing.append(" avgPercentagePresencePerAppointment");
        }
        if ((set$0 & 0x4) == 0) {
          missing.append(" avgPresencePerPerson");
        }
        if ((set$0 & 0x8) == 0) {
          missing.append(" avgPercentagePresencePerPerson");
        }
        if (bestAttendedAppointments == null) {
          missing.append(" bestAttendedAppointments");
        }
        if (bestAttendedAppointmentCnt == null) {
          missing.append(" bestAttendedAppointmentCnt");
        }
        if (worstAttendedAppointments == null) {
          missing.append(" worstAttendedAppointments");
        }
        if (worstAttendedAppointmentCnt == null) {
          missing.append(" worstAttendedAppointmentCnt");
        }
        // Thrown rather than building a partial instance, so no instance ever carries an unset
        // float or a null reference.
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The built instance keeps its own references, so later setter calls on this builder replace
      // only the builder's fields and leave the instance already built unchanged.
      return new AutoValue_GroupStatisticsViewEntity(
          this.appointmentCnt,
          this.personCnt,
          this.avgPresencePerAppointment,
          this.avgPercentagePresencePerAppointment,
          this.avgPresencePerPerson,
          this.avgPercentagePresencePerPerson,
          this.bestAttendedAppointments,
          this.bestAttendedAppointmentCnt,
          this.worstAttendedAppointments,
          this.worstAttendedAppointmentCnt);
    }
  }

}
