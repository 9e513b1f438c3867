/*
 * Holds one appointment as a value with final fields (two timestamps, an id, a name, a date, a
 * note, a category and a list of entries) and a mutable Builder, which is the only way to create
 * it. Callers chain setters on the Builder and call build(), which refuses to continue unless id
 * and date are set. toBuilder() goes the other way, copying every field of an existing value into
 * a fresh Builder so a few fields can be changed and a new value built. equals and hashCode cover
 * all eight fields, so two values with the same contents behave alike in sets and maps.
 */
package com.ixvivik.presence.domain.model;

import java.util.List;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;

final class AutoValue_AppointmentDomainEntity extends AppointmentDomainEntity {

    private final Instant createdAt;

    private final Instant modifiedAt;

    private final String id;

    private final String name;

    private final LocalDate date;

    private final String note;

    private final String category;

    private final List<EntryDomainEntity> entries;

    /**
     * Private, so instances come only from Builder.build(), which has already checked that id and
     * date are non-null; every other argument may be null, and the entries list reference is
     * stored as passed rather than copied.
     */
    private AutoValue_AppointmentDomainEntity(
            Instant createdAt,
            Instant modifiedAt,
            String id,
            String name,
            LocalDate date,
            String note,
            String category,
            List<EntryDomainEntity> entries) {
        this.createdAt = createdAt;
        this.modifiedAt = modifiedAt;
        this.id = id;
        this.name = name;
        this.date = date;
        this.note = note;
        this.category = category;
        this.entries = entries;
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
    public String getName() {
        return name;
    }

    @Override
    public LocalDate getDate() {
        return date;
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
    public List<EntryDomainEntity> getEntries() {
        return entries;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order; a null field prints as null through string
        // concatenation, and the entries list prints through its own toString.
        return "AppointmentDomainEntity{"
                + "createdAt=" + createdAt + ", "
                + "modifiedAt=" + modifiedAt + ", "
                + "id=" + id + ", "
                + "name=" + name + ", "
                + "date=" + date + ", "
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
        // Tests against the abstract type and reads the other side through its getters, so any
        // AppointmentDomainEntity with equal fields compares equal, not only instances of this
        // class.
        if (o instanceof AppointmentDomainEntity) {
            AppointmentDomainEntity that = (AppointmentDomainEntity) o;
            // id and date are compared without a null guard because build() never lets them be
            // null; the other fields use a null-safe test where two nulls count as equal.
            return ((this.createdAt == null) ? (that.getCreatedAt() == null) : this.createdAt.equals(that.getCreatedAt()))
                    && ((this.modifiedAt == null) ? (that.getModifiedAt() == null) : this.modifiedAt.equals(that.getModifiedAt()))
                    && (this.id.equals(that.getId()))
                    && ((this.name == null) ? (that.getName() == null) : this.name.equals(that.getName()))
                    && (this.date.equals(that.getDate()))
                    && ((this.note == null) ? (that.getNote() == null) : this.note.equals(that.getNote()))
                    && ((this.category == null) ? (that.getCategory() == null) : this.category.equals(that.getCategory()))
                    && ((this.entries == null) ? (that.getEntries() == null) : this.entries.equals(that.getEntries()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the fields in the same order as equals: multiply by 1000003, then XOR in the
        // field's hash, using 0 for a null field. With createdAt null the first round leaves h = 1
        // * 1000003 ^ 0 = 1000003; later products overflow and wrap, which does no harm to a hash.
        int h = 1;
        h *= 1000003;
        h ^= (createdAt == null) ? 0 : this.createdAt.hashCode();
        h *= 1000003;
        h ^= (modifiedAt == null) ? 0 : this.modifiedAt.hashCode();
        h *= 1000003;
        h ^= this.id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : this.name.hashCode();
        h *= 1000003;
        h ^= this.date.hashCode();
        h *= 1000003;
        h ^= (note == null) ? 0 : this.note.hashCode();
        h *= 1000003;
        h ^= (category == null) ? 0 : this.category.hashCode();
        h *= 1000003;
        h ^= (entries == null) ? 0 : this.entries.hashCode();
        return h;
    }

    @Override
    public AppointmentDomainEntity.Builder toBuilder() {
        // Starts a Builder pre-filled with this value's fields; building from it unchanged gives a
        // value equal to this one.
        return new AutoValue_AppointmentDomainEntity.Builder(this);
    }

    static final class Builder extends AppointmentDomainEntity.Builder {
        private Instant createdAt;
        private Instant modifiedAt;
        private String id;
        private String name;
        private LocalDate date;
        private String note;
        private String category;
        private List<EntryDomainEntity> entries;
        Builder() {
        }
        /**
         * Copies each field through the source's getters, so the new Builder shares the source's
         * entries list reference; for a source made by build(), id and date are already present.
         */
        private Builder(AppointmentDomainEntity source) {
            this.createdAt = source.getCreatedAt();
            this.modifiedAt = source.getModifiedAt();
            this.id = source.getId();
            this.name = source.getName();
            this.date = source.getDate();
            this.note = source.getNote();
            this.category = source.getCategory();
            this.entries = source.getEntries();
        }
        @Override
        public AppointmentDomainEntity.Builder createdAt(Instant createdAt) {
            this.createdAt = createdAt;
            return this;
        }
        @Override
        public AppointmentDomainEntity.Builder modifiedAt(Instant modifiedAt) {
            this.modifiedAt = modifiedAt;
            return this;
        }
        @Override
        public AppointmentDomainEntity.Builder id(String id) {
            // Rejects null at once, so id cannot be cleared through the setter; the date setter
            // below does the same.
            if (id == null) {
                throw new NullPointerException("Null id");
            }
            this.id = id;
            return this;
        }
        @Override
        public AppointmentDomainEntity.Builder name(String name) {
            this.name = name;
            return this;
        }
        @Override
        public AppointmentDomainEntity.Builder date(LocalDate date) {
            if (date == null) {
                throw new NullPointerException("Null date");
            }
            this.date = date;
            return this;
        }
        @Override
        public AppointmentDomainEntity.Builder note(String note) {
            this.note = note;
            return this;
        }
        @Override
        public AppointmentDomainEntity.Builder category(String category) {
            this.category = category;
            return this;
        }
        @Override
        public AppointmentDomainEntity.Builder entries(List<EntryDomainEntity> entries) {
            this.entries = entries;
            return this;
        }
        @Override
        public AppointmentDomainEntity build() {
            // Collects the name of every missing required property before throwing, so one error
            // reports them all; with neither set, the message reads "Missing required properties:
            // id date".
            if (this.id == null
                    || this.date == null) {
                StringBuilder missing = new StringBuilder();
                if (this.id == null) {
                    missing.append(" id");
                }
                if (this.date == null) {
                    missing.append(" date");
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_AppointmentDomainEntity(
                    this.createdAt,
                    this.modifiedAt,
                    this.id,
                    this.name,
                    this.date,
                    this.note,
                    this.category,
                    this.entries);
        }
    }

}
