/*
 * Holds one group as a value with final fields (timestamps, id, title, lists of persons and
 * appointments, a note, owner and shared flags, and statistics) and a Builder that creates it.
 * Object fields other than the timestamps and note are required, so their setters throw on null.
 * Because owner and shared are primitive booleans that cannot be null, the Builder records in a
 * bit mask whether each was set, and build() demands both bits as well as the five required
 * objects. toBuilder() copies a value back into a Builder with both bits already set, and equals
 * and hashCode cover all ten fields.
 */
package com.ixvivik.presence.domain.model;

import java.util.List;

import org.threeten.bp.Instant;

final class AutoValue_GroupDomainEntity extends GroupDomainEntity {

    private final Instant createdAt;

    private final Instant modifiedAt;

    private final String id;

    private final String title;

    private final List<PersonDomainEntity> persons;

    private final List<AppointmentDomainEntity> appointments;

    private final String note;

    private final boolean owner;

    private final boolean shared;

    private final GroupStatisticsDomainEntity groupStatistics;

    /**
     * Private, so instances come only from Builder.build(); id, title, persons, appointments and
     * groupStatistics are non-null by then, and both list references are stored as passed rather
     * than copied.
     */
    private AutoValue_GroupDomainEntity(
            Instant createdAt,
            Instant modifiedAt,
            String id,
            String title,
            List<PersonDomainEntity> persons,
            List<AppointmentDomainEntity> appointments,
            String note,
            boolean owner,
            boolean shared,
            GroupStatisticsDomainEntity groupStatistics) {
        this.createdAt = createdAt;
        this.modifiedAt = modifiedAt;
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
    public Instant getCreatedAt() {
        return createdAt;
    }

    @Override
    public Instant getModifiedAt() {
        return modifiedAt;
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
    public List<PersonDomainEntity> getPersons() {
        return persons;
    }

    @Override
    public List<AppointmentDomainEntity> getAppointments() {
        return appointments;
    }

    @Override
    public String getNote() {
        return note;
    }

    /**
     * Returns the flag exactly as given to the Builder; build() insists the flag was set
     * explicitly, so false here means a caller chose false.
     */
    @Override
    public boolean isOwner() {
        return owner;
    }

    @Override
    public boolean isShared() {
        return shared;
    }

    @Override
    public GroupStatisticsDomainEntity getGroupStatistics() {
        return groupStatistics;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order; the two lists print through their own toString,
        // so large groups give long output.
        return "GroupDomainEntity{"
                + "createdAt=" + createdAt + ", "
                + "modifiedAt=" + modifiedAt + ", "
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
        // Tests against the abstract type and reads the other side through getters, so any
        // GroupDomainEntity implementation with equal fields compares equal.
        if (o instanceof GroupDomainEntity) {
            GroupDomainEntity that = (GroupDomainEntity) o;
            // Required fields skip the null guard because build() guarantees them; persons and
            // appointments use List.equals, which compares element by element in order, so the
            // same persons in a different order make the groups unequal.
            return ((this.createdAt == null) ? (that.getCreatedAt() == null) : this.createdAt.equals(that.getCreatedAt()))
                    && ((this.modifiedAt == null) ? (that.getModifiedAt() == null) : this.modifiedAt.equals(that.getModifiedAt()))
                    && (this.id.equals(that.getId()))
                    && (this.title.equals(that.getTitle()))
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
        // Multiplies by 1000003 and XORs in each field's hash, in the same order as equals, using
        // 0 for a null field.
        int h = 1;
        h *= 1000003;
        h ^= (createdAt == null) ? 0 : this.createdAt.hashCode();
        h *= 1000003;
        h ^= (modifiedAt == null) ? 0 : this.modifiedAt.hashCode();
        h *= 1000003;
        h ^= this.id.hashCode();
        h *= 1000003;
        h ^= this.title.hashCode();
        h *= 1000003;
        h ^= this.persons.hashCode();
        h *= 1000003;
        h ^= this.appointments.hashCode();
        h *= 1000003;
        h ^= (note == null) ? 0 : this.note.hashCode();
        h *= 1000003;
        // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode
        // uses, so owner true and owner false give different hashes.
        h ^= this.owner ? 1231 : 1237;
        h *= 1000003;
        h ^= this.shared ? 1231 : 1237;
        h *= 1000003;
        h ^= this.groupStatistics.hashCode();
        return h;
    }

    @Override
    public GroupDomainEntity.Builder toBuilder() {
        // Returns a Builder pre-filled from this group, including both flags, so it can build
        // again without calling owner() or shared().
        return new AutoValue_GroupDomainEntity.Builder(this);
    }

    /**
     * Mutable collector for a GroupDomainEntity. The primitive flags default to false, which
     * cannot tell an unset flag from one set to false, so set$0 records each flag setter call.
     */
    static final class Builder extends GroupDomainEntity.Builder {
        private Instant createdAt;
        private Instant modifiedAt;
        private String id;
        private String title;
        private List<PersonDomainEntity> persons;
        private List<AppointmentDomainEntity> appointments;
        private String note;
        private boolean owner;
        private boolean shared;
        private GroupStatisticsDomainEntity groupStatistics;
        // Bit 1: owner was set, bit 2: shared was set.
        private byte set$0;
        Builder() {
        }
        /**
         * Copies each field through the source's getters and sets both flag bits (0x1 | 0x2 =
         * 0x3), since the source already supplies values for owner and shared.
         */
        private Builder(GroupDomainEntity source) {
            this.createdAt = source.getCreatedAt();
            this.modifiedAt = source.getModifiedAt();
            this.id = source.getId();
            this.title = source.getTitle();
            this.persons = source.getPersons();
            this.appointments = source.getAppointments();
            this.note = source.getNote();
            this.owner = source.isOwner();
            this.shared = source.isShared();
            this.groupStatistics = source.getGroupStatistics();
            set$0 = (byte) 0x3;
        }
        @Override
        public GroupDomainEntity.Builder createdAt(Instant createdAt) {
            this.createdAt = createdAt;
            return this;
        }
        @Override
        public GroupDomainEntity.Builder modifiedAt(Instant modifiedAt) {
            this.modifiedAt = modifiedAt;
            return this;
        }
        @Override
        public GroupDomainEntity.Builder id(String id) {
            if (id == null) {
                throw new NullPointerException("Null id");
            }
            this.id = id;
            return this;
        }
        @Override
        public GroupDomainEntity.Builder title(String title) {
            if (title == null) {
                throw new NullPointerException("Null title");
            }
            this.title = title;
            return this;
        }
        /**
         * Rejects null but accepts an empty list; the reference is kept, so later changes to that
         * list show through the built group.
         */
        @Override
        public GroupDomainEntity.Builder persons(List<PersonDomainEntity> persons) {
            if (persons == null) {
                throw new NullPointerException("Null persons");
            }
            this.persons = persons;
            return this;
        }
        @Override
        public GroupDomainEntity.Builder appointments(List<AppointmentDomainEntity> appointments) {
            if (appointments == null) {
                throw new NullPointerException("Null appointments");
            }
            this.appointments = appointments;
            return this;
        }
        @Override
        public GroupDomainEntity.Builder note(String note) {
            this.note = note;
            return this;
        }
        /**
         * ORs in bit 0x1 to mark owner as set; calling it again keeps the bit, and the last value
         * wins.
         */
        @Override
        public GroupDomainEntity.Builder owner(boolean owner) {
            this.owner = owner;
            set$0 |= (byte) 0x1;
            return this;
        }
        @Override
        public GroupDomainEntity.Builder shared(boolean shared) {
            // ORs in bit 0x2 to mark shared as set, independent of the owner bit.
            this.shared = shared;
            set$0 |= (byte) 0x2;
            return this;
        }
        @Override
        public GroupDomainEntity.Builder groupStatistics(GroupStatisticsDomainEntity groupStatistics) {
            if (groupStatistics == null) {
                throw new NullPointerException("Null groupStatistics");
            }
            this.groupStatistics = groupStatistics;
            return this;
        }
        @Override
        public GroupDomainEntity build() {
            // set$0 equals 3 only when both flag bits are present. For example, if only
            // owner(true) has been called, set$0 is 1, and the check fails even when every object
            // field is set.
            if (set$0 != 3
                    || this.id == null
                    || this.title == null
                    || this.persons == null
                    || this.appointments == null
                    || this.groupStatistics == null) {
                StringBuilder missing = new StringBuilder();
                if (this.id == null) {
                    missing.append(" id");
                }
                if (this.title == null) {
                    missing.append(" title");
                }
                if (this.persons == null) {
                    missing.append(" persons");
                }
                if (this.appointments == null) {
                    missing.append(" appointments");
                }
                // Each flag is checked by its own bit. Continuing the example, 1 & 2 is 0, so "
                // shared" is appended and the message becomes "Missing required properties:
                // shared".
                if ((set$0 & 1) == 0) {
                    missing.append(" owner");
                }
                if ((set$0 & 2) == 0) {
                    missing.append(" shared");
                }
                if (this.groupStatistics == null) {
                    missing.append(" groupStatistics");
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Reached only when all seven required properties are present; createdAt, modifiedAt
            // and note may still be null.
            return new AutoValue_GroupDomainEntity(
                    this.createdAt,
                    this.modifiedAt,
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
