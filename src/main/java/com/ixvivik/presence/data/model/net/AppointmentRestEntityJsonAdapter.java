/*
 * Converts AppointmentRestEntity to and from the JSON object used over the network, mapping
 * snake_case keys such as created_at and updated_at to builder properties. fromJson matches each
 * key to an index in OPTIONS and hands the value to a per-property Moshi adapter, then relies on
 * the AutoValue builder to reject a result without id or date. toJson writes id and date every
 * time and the other properties only when they are non-null. The entity's entries list has no key
 * here, so this adapter neither reads nor writes it.
 */
package com.ixvivik.presence.data.model.net;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import org.threeten.bp.LocalDate;
import org.threeten.bp.OffsetDateTime;

public final class AppointmentRestEntityJsonAdapter extends JsonAdapter<AppointmentRestEntity> {
    private static final String[] NAMES;

    private static final JsonReader.Options OPTIONS;

    private final JsonAdapter<OffsetDateTime> createdAtAdapter;
    private final JsonAdapter<OffsetDateTime> modifiedAtAdapter;
    private final JsonAdapter<String> idAdapter;
    private final JsonAdapter<String> nameAdapter;
    private final JsonAdapter<LocalDate> dateAdapter;
    private final JsonAdapter<String> noteAdapter;
    private final JsonAdapter<String> categoryAdapter;

    static {
        // The array position is the index selectName returns, and the case labels in fromJson
        // follow it. The strings also match the @Json names on the getters of
        // AutoValue_AppointmentRestEntity, so the two must change together.
        NAMES = new String[]{
                "created_at",
                "updated_at",
                "id",
                "name",
                "date",
                "note",
                "category"
        };
        OPTIONS = JsonReader.Options.of(NAMES);
    }

    public AppointmentRestEntityJsonAdapter(Moshi moshi) {
        // Optional properties use nullSafe, so a JSON null becomes a null property. id and date
        // use nonNull, so a JSON null for either of them throws instead.
        this.createdAtAdapter = moshi.adapter(OffsetDateTime.class).nullSafe();
        this.modifiedAtAdapter = moshi.adapter(OffsetDateTime.class).nullSafe();
        this.idAdapter = moshi.adapter(String.class).nonNull();
        this.nameAdapter = moshi.adapter(String.class).nullSafe();
        this.dateAdapter = moshi.adapter(LocalDate.class).nonNull();
        this.noteAdapter = moshi.adapter(String.class).nullSafe();
        this.categoryAdapter = moshi.adapter(String.class).nullSafe();
    }

    @Override
    public AppointmentRestEntity fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        AppointmentRestEntity.Builder builder = new AutoValue_AppointmentRestEntity.Builder();
        // A repeated key calls the same setter again, so the last value wins. A key that never
        // appears leaves its property unset, and build() then throws IllegalStateException naming
        // id or date if either is missing.
        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
                case 0:
                    builder.createdAt(this.createdAtAdapter.fromJson(reader));
                    break;
                case 1:
                    builder.modifiedAt(this.modifiedAtAdapter.fromJson(reader));
                    break;
                case 2:
                    builder.id(this.idAdapter.fromJson(reader));
                    break;
                case 3:
                    builder.name(this.nameAdapter.fromJson(reader));
                    break;
                case 4:
                    builder.date(this.dateAdapter.fromJson(reader));
                    break;
                case 5:
                    builder.note(this.noteAdapter.fromJson(reader));
                    break;
                case 6:
                    builder.category(this.categoryAdapter.fromJson(reader));
                    break;
                // selectName does not consume unknown names, including any entries key, so
                // skipName and skipValue both run before the loop continues.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                default:
                    break;
            }
        }

        reader.endObject();

        return builder.build();
    }

    @Override
    public void toJson(JsonWriter writer, AppointmentRestEntity entity) throws IOException {
        writer.beginObject();
        // Null optional properties are left out entirely rather than written as JSON null. Reading
        // the JSON back leaves them unset, which the builder also stores as null.
        OffsetDateTime createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            writer.name("created_at");
            this.createdAtAdapter.toJson(writer, createdAt);
        }

        OffsetDateTime modifiedAt = entity.getModifiedAt();
        if (modifiedAt != null) {
            writer.name("updated_at");
            this.modifiedAtAdapter.toJson(writer, modifiedAt);
        }

        writer.name("id");
        this.idAdapter.toJson(writer, entity.getId());

        String name = entity.getName();
        if (name != null) {
            writer.name("name");
            this.nameAdapter.toJson(writer, name);
        }

        writer.name("date");
        this.dateAdapter.toJson(writer, entity.getDate());

        String note = entity.getNote();
        if (note != null) {
            writer.name("note");
            this.noteAdapter.toJson(writer, note);
        }

        String category = entity.getCategory();
        if (category != null) {
            writer.name("category");
            this.categoryAdapter.toJson(writer, category);
        }

        writer.endObject();
    }

    @Override
    public String toString() {
        return "JsonAdapter(AppointmentRestEntity)";
    }
}
