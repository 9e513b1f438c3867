/*
 * Immutable value type for one presence entry, linking a person to an appointment. The constructor
 * is private, so instances come only from the Builder. id, presenceRaw, personId and appointmentId
 * are required: their setters reject null and build() lists any left unset, so equals and hashCode
 * can use them without null checks. createdAt, modifiedAt and note may be null. toBuilder feeds an
 * instance back into a Builder to make changed copies, and the @Json annotations on the getters
 * carry the snake_case key name for each property.
 */
package com.ixvivik.presence.data.model.net;

import com.squareup.moshi.Json;

import org.threeten.bp.OffsetDateTime;

final class AutoValue_EntryRestEntity extends EntryRestEntity {

    private final OffsetDateTime createdAt;
    private final OffsetDateTime modifiedAt;
    private final String id;
    /**
     * The presence value is kept as a plain string; this class does not interpret it.
     */
    private final String presenceRaw;
    private final String personId;
    private final String appointmentId;
    private final String note;

    private AutoValue_EntryRestEntity(
            OffsetDateTime createdAt,
            OffsetDateTime modifiedAt,
            String id,
            String presenceRaw,
            String personId,
            String appointmentId,
            String note) {
        this.createdAt = createdAt;
        this.modifiedAt = modifiedAt;
        this.id = id;
        this.presenceRaw = presenceRaw;
        this.personId = personId;
        this.appointmentId = appointmentId;
        this.note = note;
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

    /**
     * Maps presenceRaw to the JSON key presence, so the key differs from the getter name.
     */
    @Json(name = "presence")
    @Override
    public String getPresenceRaw() {
        return presenceRaw;
    }

    @Json(name = "person_id")
    @Override
    public String getPersonId() {
        return personId;
    }

    @Json(name = "appointment_id")
    @Override
    public String getAppointmentId() {
        return appointmentId;
    }

    @Override
    public String getNote() {
        return note;
    }

    @Override
    public String toString() {
        return "EntryRestEntity{"
                + "createdAt=" + createdAt + ", "
                + "modifiedAt=" + modifiedAt + ", "
                + "id=" + id + ", "
                + "presenceRaw=" + presenceRaw + ", "
                + "personId=" + personId + ", "
                + "appointmentId=" + appointmentId + ", "
                + "note=" + note
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against any EntryRestEntity through its getters. The four required strings use
        // plain equals, while the three optional properties count two nulls as equal and one null
        // as unequal.
        if (o instanceof EntryRestEntity) {
            EntryRestEntity that = (EntryRestEntity) o;
            return ((this.createdAt == null) ? (that.getCreatedAt() == null) : this.createdAt.equals(that.getCreatedAt()))
                    && ((this.modifiedAt == null) ? (that.getModifiedAt() == null) : this.modifiedAt.equals(that.getModifiedAt()))
                    && (this.id.equals(that.getId()))
                    && (this.presenceRaw.equals(that.getPresenceRaw()))
                    && (this.personId.equals(that.getPersonId()))
                    && (this.appointmentId.equals(that.getAppointmentId()))
                    && ((this.note == null) ? (that.getNote() == null) : this.note.equals(that.getNote()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For each of the seven properties, in declaration order, h is multiplied by 1000003 and
        // then XORed with the property's hash, or with 0 when an optional one is null. Example:
        // with createdAt null, h is 1000003 after the first step, and the second multiplication by
        // 1000003 overflows int and wraps, which Java allows. Equal entities still get equal
        // hashes because every step is deterministic.
        int h = 1;
        h *= 1000003;
        h ^= (createdAt == null) ? 0 : this.createdAt.hashCode();
        h *= 1000003;
        h ^= (modifiedAt == null) ? 0 : this.modifiedAt.hashCode();
        h *= 1000003;
        h ^= this.id.hashCode();
        h *= 1000003;
        h ^= this.presenceRaw.hashCode();
        h *= 1000003;
        h ^= this.personId.hashCode();
        h *= 1000003;
        h ^= this.appointmentId.hashCode();
        h *= 1000003;
        h ^= (note == null) ? 0 : this.note.hashCode();
        return h;
    }

    @Override
    public EntryRestEntity.Builder toBuilder() {
        // Returns a Builder preloaded with this entry's seven properties. The source stays
        // unchanged, because the Builder only holds the same immutable String and OffsetDateTime
        // references.
        return new AutoValue_EntryRestEntity.Builder(this);
    }

    static final class Builder extends EntryRestEntity.Builder {
        private OffsetDateTime createdAt;
        private OffsetDateTime modifiedAt;
        private String id;
        private String presenceRaw;
        private String personId;
        private String appointmentId;
        private String note;

        /**
         * An empty builder; every required property must be set before build().
         */
        Builder() {
        }

        /**
         * Reads through getters, so any EntryRestEntity implementation can be the source.
         */
        private Builder(EntryRestEntity source) {
            this.createdAt = source.getCreatedAt();
            this.modifiedAt = source.getModifiedAt();
            this.id = source.getId();
            this.presenceRaw = source.getPresenceRaw();
            this.personId = source.getPersonId();
            this.appointmentId = source.getAppointmentId();
            this.note = source.getNote();
        }

        @Override
        public EntryRestEntity.Builder createdAt(OffsetDateTime createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        @Override
        public EntryRestEntity.Builder modifiedAt(OffsetDateTime modifiedAt) {
            this.modifiedAt = modifiedAt;
            return this;
        }

        @Override
        public EntryRestEntity.Builder id(String id) {
            // Each required setter throws NullPointerException at once, naming the property, so a
            // null from the caller fails here rather than at build().
            if (id == null) {
                throw new NullPointerException("Null id");
            }
            this.id = id;
            return this;
        }

        @Override
        public EntryRestEntity.Builder presenceRaw(String presenceRaw) {
            if (presenceRaw == null) {
                throw new NullPointerException("Null presenceRaw");
            }
            this.presenceRaw = presenceRaw;
            return this;
        }

        @Override
        public EntryRestEntity.Builder personId(String personId) {
            if (personId == null) {
                throw new NullPointerException("Null personId");
            }
            this.personId = personId;
            return this;
        }

        @Override
        public EntryRestEntity.Builder appointmentId(String appointmentId) {
            if (appointmentId == null) {
                throw new NullPointerException("Null appointmentId");
            }
            this.appointmentId = appointmentId;
            return this;
        }

        /**
         * note is optional and can be cleared by passing null, also on a builder made by
         * toBuilder.
         */
        @Override
        public EntryRestEntity.Builder note(String note) {
            this.note = note;
            return this;
        }

        @Override
        public EntryRestEntity build() {
            // Builds one message covering all unset required properties. For a builder with only
            // id set, it reads "Missing required properties: presenceRaw personId appointmentId".
            String missing = "";
            if (this.id == null) {
                missing += " id";
            }
            if (this.presenceRaw == null) {
                missing += " presenceRaw";
            }
            if (this.personId == null) {
                missing += " personId";
            }
            if (this.appointmentId == null) {
                missing += " appointmentId";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_EntryRestEntity(
                    this.createdAt,
                    this.modifiedAt,
                    this.id,
                    this.presenceRaw,
                    this.personId,
                    this.appointmentId,
                    this.note);
        }

    }

}
