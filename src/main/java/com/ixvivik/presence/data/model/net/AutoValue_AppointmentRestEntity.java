/*
 * Immutable value type holding one appointment as received from or sent to the network. The
 * constructor is private, so the Builder is the only way to create instances. Builder setters
 * reject null for id and date at once, and build() rejects an unset id or date, so every instance
 * has both; the other six properties may be null. equals and hashCode treat all eight properties,
 * including the entries list, as the identity of the value, and toBuilder copies an instance back
 * into a Builder to make modified copies.
 */
package com.ixvivik.presence.data.model.net;

import com.google.common.collect.ImmutableList;
import com.squareup.moshi.Json;

import org.threeten.bp.LocalDate;
import org.threeten.bp.OffsetDateTime;

final class AutoValue_AppointmentRestEntity extends AppointmentRestEntity {

    private final OffsetDateTime createdAt;
    private final OffsetDateTime modifiedAt;
    private final String id;
    private final String name;
    private final LocalDate date;
    private final String note;
    private final String category;
    /**
     * Entries of the appointment; the list may be null, and equals and hashCode then treat it like
     * any other absent value. Guava's ImmutableList cannot be changed after creation, so copies
     * that share the reference cannot alter one another.
     */
    private final ImmutableList<EntryRestEntity> entries;

    private AutoValue_AppointmentRestEntity(
            OffsetDateTime createdAt,
            OffsetDateTime modifiedAt,
            String id,
            String name,
            LocalDate date,
            String note,
            String category,
            ImmutableList<EntryRestEntity> entries) {
        this.createdAt = createdAt;
        this.modifiedAt = modifiedAt;
        this.id = id;
        this.name = name;
        this.date = date;
        this.note = note;
        this.category = category;
        this.entries = entries;
    }

    /**
     * The JSON key created_at is given here and repeated as a literal in
     * AppointmentRestEntityJsonAdapter; both must change together.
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
    public ImmutableList<EntryRestEntity> getEntries() {
        return entries;
    }

    /**
     * Every property is printed, and absent ones show as the text null.
     */
    @Override
    public String toString() {
        return "AppointmentRestEntity{"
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
        // Accepts any AppointmentRestEntity, not only this class, and compares through the
        // getters. id and date are compared without null checks because build() guarantees them;
        // the other properties treat two nulls as equal.
        if (o instanceof AppointmentRestEntity) {
            AppointmentRestEntity that = (AppointmentRestEntity) o;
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
        // Starts at 1 and, for each property, multiplies by 1000003 and then XORs in the
        // property's hash, using 0 for null. Trace: 1 * 1000003 = 1000003, and XOR with 0 for a
        // null createdAt keeps 1000003. The next multiplication then goes past the int range and
        // wraps, which Java int arithmetic permits. Property order matters, so reordering these
        // steps changes every hash.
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
    public AppointmentRestEntity.Builder toBuilder() {
        // The new Builder starts with every property of this instance, so a caller can change one
        // setter and build a modified copy; build() still checks id and date.
        return new AutoValue_AppointmentRestEntity.Builder(this);
    }

    static final class Builder extends AppointmentRestEntity.Builder {
        private OffsetDateTime createdAt;
        private OffsetDateTime modifiedAt;
        private String id;
        private String name;
        private LocalDate date;
        private String note;
        private String category;
        private ImmutableList<EntryRestEntity> entries;

        /**
         * A new builder with everything unset; the JSON adapter starts from here.
         */
        Builder() {
        }

        /**
         * Copies through the getters of any AppointmentRestEntity, so the source need not be this
         * class.
         */
        private Builder(AppointmentRestEntity source) {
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
        public AppointmentRestEntity.Builder createdAt(OffsetDateTime createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        @Override
        public AppointmentRestEntity.Builder modifiedAt(OffsetDateTime modifiedAt) {
            this.modifiedAt = modifiedAt;
            return this;
        }

        @Override
        public AppointmentRestEntity.Builder id(String id) {
            // Null is refused at the setter, so the failure points to the caller that passed it
            // rather than showing up later in build().
            if (id == null) {
                throw new NullPointerException("Null id");
            }
            this.id = id;
            return this;
        }

        @Override
        public AppointmentRestEntity.Builder name(String name) {
            this.name = name;
            return this;
        }

        @Override
        public AppointmentRestEntity.Builder date(LocalDate date) {
            if (date == null) {
                throw new NullPointerException("Null date");
            }
            this.date = date;
            return this;
        }

        @Override
        public AppointmentRestEntity.Builder note(String note) {
            this.note = note;
            return this;
        }

        @Override
        public AppointmentRestEntity.Builder category(String category) {
            this.category = category;
            return this;
        }

        @Override
        public AppointmentRestEntity.Builder entries(ImmutableList<EntryRestEntity> entries) {
            this.entries = entries;
            return this;
        }

        @Override
        public AppointmentRestEntity build() {
            // Collects every unset required property before failing. With both unset, the message
            // reads "Missing required properties: id date".
            String missing = "";
            if (this.id == null) {
                missing += " id";
            }
            if (this.date == null) {
                missing += " date";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_AppointmentRestEntity(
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
