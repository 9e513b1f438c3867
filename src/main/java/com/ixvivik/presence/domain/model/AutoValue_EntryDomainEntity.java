/*
 * Holds one entry, linking an appointment id and a person id to a presence state, as a value with
 * final fields, along with an optional person object, a note and two timestamps, plus the Builder
 * that creates it. The Builder takes fields through chained setters and throws at once when any of
 * the four required ones is given null. build() then checks that id, appointmentId, personId and
 * state are all present before calling the private constructor. toBuilder() copies an existing
 * value back into a Builder for modified copies, and equals and hashCode compare all eight fields,
 * so equal contents give equal values.
 */
package com.ixvivik.presence.domain.model;

import org.threeten.bp.Instant;

final class AutoValue_EntryDomainEntity extends EntryDomainEntity {

    private final Instant createdAt;

    private final Instant modifiedAt;

    private final String id;

    private final String appointmentId;

    private final String personId;

    private final PersonDomainEntity person;

    private final PresenceStateDomainEntity state;

    private final String note;

    /**
     * Private, so values come only from Builder.build(); id, appointmentId, personId and state are
     * non-null by then, while createdAt, modifiedAt, person and note may be null.
     */
    private AutoValue_EntryDomainEntity(
            Instant createdAt,
            Instant modifiedAt,
            String id,
            String appointmentId,
            String personId,
            PersonDomainEntity person,
            PresenceStateDomainEntity state,
            String note) {
        this.createdAt = createdAt;
        this.modifiedAt = modifiedAt;
        this.id = id;
        this.appointmentId = appointmentId;
        this.personId = personId;
        this.person = person;
        this.state = state;
        this.note = note;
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
    public String getAppointmentId() {
        return appointmentId;
    }

    @Override
    public String getPersonId() {
        return personId;
    }

    /**
     * May be null, because the Builder accepts a null person; nothing here checks that a non-null
     * person matches personId.
     */
    @Override
    public PersonDomainEntity getPerson() {
        return person;
    }

    @Override
    public PresenceStateDomainEntity getState() {
        return state;
    }

    @Override
    public String getNote() {
        return note;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order; person and state appear through their own
        // toString, and null fields print as null.
        return "EntryDomainEntity{"
                + "createdAt=" + createdAt + ", "
                + "modifiedAt=" + modifiedAt + ", "
                + "id=" + id + ", "
                + "appointmentId=" + appointmentId + ", "
                + "personId=" + personId + ", "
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
        // Tests against the abstract type and reads the other side through getters, so another
        // EntryDomainEntity implementation with the same field values is equal to this one.
        if (o instanceof EntryDomainEntity) {
            EntryDomainEntity that = (EntryDomainEntity) o;
            // The four required fields skip the null guard because build() never stores null in
            // them. person goes through its own equals, so an entry carrying a person object
            // differs from an otherwise equal entry whose person is null.
            return ((this.createdAt == null) ? (that.getCreatedAt() == null) : this.createdAt.equals(that.getCreatedAt()))
                    && ((this.modifiedAt == null) ? (that.getModifiedAt() == null) : this.modifiedAt.equals(that.getModifiedAt()))
                    && (this.id.equals(that.getId()))
                    && (this.appointmentId.equals(that.getAppointmentId()))
                    && (this.personId.equals(that.getPersonId()))
                    && ((this.person == null) ? (that.getPerson() == null) : this.person.equals(that.getPerson()))
                    && (this.state.equals(that.getState()))
                    && ((this.note == null) ? (that.getNote() == null) : this.note.equals(that.getNote()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Follows the same field order as equals, multiplying by 1000003 and then XORing each
        // field's hash (0 for null). For example, with both timestamps null, h is 1000003 after
        // the first round and 1000003 * 1000003 with int wraparound after the second, before id is
        // mixed in.
        int h = 1;
        h *= 1000003;
        h ^= (createdAt == null) ? 0 : this.createdAt.hashCode();
        h *= 1000003;
        h ^= (modifiedAt == null) ? 0 : this.modifiedAt.hashCode();
        h *= 1000003;
        h ^= this.id.hashCode();
        h *= 1000003;
        h ^= this.appointmentId.hashCode();
        h *= 1000003;
        h ^= this.personId.hashCode();
        h *= 1000003;
        h ^= (person == null) ? 0 : this.person.hashCode();
        h *= 1000003;
        h ^= this.state.hashCode();
        h *= 1000003;
        h ^= (note == null) ? 0 : this.note.hashCode();
        return h;
    }

    @Override
    public EntryDomainEntity.Builder toBuilder() {
        // Gives a Builder holding all of this entry's fields, so a caller can change, for example,
        // only the state and build a new entry while this one stays as it is.
        return new AutoValue_EntryDomainEntity.Builder(this);
    }

    static final class Builder extends EntryDomainEntity.Builder {
        private Instant createdAt;
        private Instant modifiedAt;
        private String id;
        private String appointmentId;
        private String personId;
        private PersonDomainEntity person;
        private PresenceStateDomainEntity state;
        private String note;
        Builder() {
        }
        /**
         * Reads every field through the source's getters; person is shared by reference, not
         * copied.
         */
        private Builder(EntryDomainEntity source) {
            this.createdAt = source.getCreatedAt();
            this.modifiedAt = source.getModifiedAt();
            this.id = source.getId();
            this.appointmentId = source.getAppointmentId();
            this.personId = source.getPersonId();
            this.person = source.getPerson();
            this.state = source.getState();
            this.note = source.getNote();
        }
        @Override
        public EntryDomainEntity.Builder createdAt(Instant createdAt) {
            this.createdAt = createdAt;
            return this;
        }
        @Override
        public EntryDomainEntity.Builder modifiedAt(Instant modifiedAt) {
            this.modifiedAt = modifiedAt;
            return this;
        }
        @Override
        public EntryDomainEntity.Builder id(String id) {
            if (id == null) {
                throw new NullPointerException("Null id");
            }
            this.id = id;
            return this;
        }
        @Override
        public EntryDomainEntity.Builder appointmentId(String appointmentId) {
            // Like id and state, appointmentId and personId throw on null immediately rather than
            // waiting for build().
            if (appointmentId == null) {
                throw new NullPointerException("Null appointmentId");
            }
            this.appointmentId = appointmentId;
            return this;
        }
        @Override
        public EntryDomainEntity.Builder personId(String personId) {
            if (personId == null) {
                throw new NullPointerException("Null personId");
            }
            this.personId = personId;
            return this;
        }
        @Override
        public EntryDomainEntity.Builder person(PersonDomainEntity person) {
            this.person = person;
            return this;
        }
        @Override
        public EntryDomainEntity.Builder state(PresenceStateDomainEntity state) {
            if (state == null) {
                throw new NullPointerException("Null state");
            }
            this.state = state;
            return this;
        }
        @Override
        public EntryDomainEntity.Builder note(String note) {
            this.note = note;
            return this;
        }
        @Override
        public EntryDomainEntity build() {
            // Reports every missing required field in one exception. For example, a Builder given
            // only id and state fails with "Missing required properties: appointmentId personId".
            if (this.id == null
                    || this.appointmentId == null
                    || this.personId == null
                    || this.state == null) {
                StringBuilder missing = new StringBuilder();
                if (this.id == null) {
                    missing.append(" id");
                }
                if (this.appointmentId == null) {
                    missing.append(" appointmentId");
                }
                if (this.personId == null) {
                    missing.append(" personId");
                }
                if (this.state == null) {
                    missing.append(" state");
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Arguments follow the constructor's parameter order, with the optional fields passed
            // through even when null.
            return new AutoValue_EntryDomainEntity(
                    this.createdAt,
                    this.modifiedAt,
                    this.id,
                    this.appointmentId,
                    this.personId,
                    this.person,
                    this.state,
                    this.note);
        }
    }

}
