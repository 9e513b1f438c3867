/*
 * Converts between JSON objects and PersonRestEntity values using Moshi's streaming reader and
 * writer. The constructor gets one delegate adapter per property from the given Moshi instance.
 * fromJson walks the object's keys, matches each against a fixed name table, and passes the value
 * through the matching delegate into an AutoValue builder. toJson reads the entity's getters and
 * writes the same keys back. The name table, the switch cases and the write code must agree on key
 * spelling, including "updated_at" for the modified timestamp.
 */
package com.ixvivik.presence.data.model.net;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import org.threeten.bp.LocalDate;
import org.threeten.bp.OffsetDateTime;

public final class PersonRestEntityJsonAdapter
        extends JsonAdapter<PersonRestEntity> {

    /**
     * Order matters here: selectName returns an index into this array, and the case numbers in
     * fromJson follow these positions. For example, "note" is index 4 and feeds the note setter.
     */
    private static final String[] NAMES = new String[]{
            "created_at", "updated_at", "id", "name", "note", "tag", "joined_at", "left_at"
    };

    /**
     * Prepared once from NAMES, so every read shares the same key set.
     */
    private static final JsonReader.Options OPTIONS =
            JsonReader.Options.of(NAMES);

    private final JsonAdapter<OffsetDateTime> createdAtAdapter;

    private final JsonAdapter<OffsetDateTime> modifiedAtAdapter;

    private final JsonAdapter<String> idAdapter;

    private final JsonAdapter<String> nameAdapter;

    private final JsonAdapter<String> noteAdapter;

    private final JsonAdapter<String> tagAdapter;

    private final JsonAdapter<LocalDate> joinedAtAdapter;

    private final JsonAdapter<LocalDate> leftAtAdapter;

    /**
     * id and name use nonNull adapters, so a JSON null for either, or a null getter result while
     * writing, raises JsonDataException. Every other property uses nullSafe, which reads JSON null
     * as null.
     */
    public PersonRestEntityJsonAdapter(Moshi moshi) {
        createdAtAdapter = moshi.adapter(OffsetDateTime.class).nullSafe();
        modifiedAtAdapter = moshi.adapter(OffsetDateTime.class).nullSafe();
        idAdapter = moshi.adapter(String.class).nonNull();
        nameAdapter = moshi.adapter(String.class).nonNull();
        noteAdapter = moshi.adapter(String.class).nullSafe();
        tagAdapter = moshi.adapter(String.class).nullSafe();
        joinedAtAdapter = moshi.adapter(LocalDate.class).nullSafe();
        leftAtAdapter = moshi.adapter(LocalDate.class).nullSafe();
    }

    @Override
    public PersonRestEntity fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        PersonRestEntity.Builder result = new AutoValue_PersonRestEntity.Builder();
        while (reader.hasNext()) {
            // A result of -1 means the key is not in NAMES. The key and its whole value, including
            // nested objects or arrays, are skipped, so unknown fields don't break parsing. Keys
            // absent from the JSON never reach a setter.
            switch (reader.selectName(OPTIONS)) {
                case 0: {
                    result.createdAt(createdAtAdapter.fromJson(reader));
                    continue;
                }

                case 1: {
                    result.modifiedAt(modifiedAtAdapter.fromJson(reader));
                    continue;
                }

                case 2: {
                    result.id(idAdapter.fromJson(reader));
                    continue;
                }

                case 3: {
                    result.name(nameAdapter.fromJson(reader));
                    continue;
                }

                case 4: {
                    result.note(noteAdapter.fromJson(reader));
                    continue;
                }

                case 5: {
                    result.tag(tagAdapter.fromJson(reader));
                    continue;
                }

                case 6: {
                    result.joinedAt(joinedAtAdapter.fromJson(reader));
                    continue;
                }

                case 7: {
                    result.leftAt(leftAtAdapter.fromJson(reader));
                    continue;
                }

                case -1: {
                    // skipName must come before skipValue, because selectName leaves an unmatched
                    // name unconsumed.
                    reader.skipName();
                    reader.skipValue();
                }
            }
        }
        reader.endObject();
        return result.build();
    }

    @Override
    public void toJson(JsonWriter writer, PersonRestEntity value)
            throws IOException {
        // Optional properties that are null are left out entirely rather than written as JSON
        // null. id and name are always written.
        writer.beginObject();
        {
            OffsetDateTime total = value.getCreatedAt();
            if (total != null) {
                writer.name("created_at");
                createdAtAdapter.toJson(writer, total);
            }
        }
        {
            OffsetDateTime total = value.getModifiedAt();
            if (total != null) {
                writer.name("updated_at");
                modifiedAtAdapter.toJson(writer, total);
            }
        }
        writer.name("id");
        idAdapter.toJson(writer, value.getId());
        writer.name("name");
        nameAdapter.toJson(writer, value.getName());
        {
            String total = value.getNote();
            if (total != null) {
                writer.name("note");
                noteAdapter.toJson(writer, total);
            }
        }
        {
            String total = value.getTag();
            if (total != null) {
                writer.name("tag");
                tagAdapter.toJson(writer, total);
            }
        }
        {
            LocalDate total = value.getJoinedAt();
            if (total != null) {
                writer.name("joined_at");
                joinedAtAdapter.toJson(writer, total);
            }
        }
        {
            LocalDate total = value.getLeftAt();
            if (total != null) {
                writer.name("left_at");
                leftAtAdapter.toJson(writer, total);
            }
        }
        writer.endObject();
    }

    @Override
    public String toString() {
        // Yields "JsonAdapter(PersonRestEntity)" for logging and debugging.
        return "JsonAdapter(" + PersonRestEntity.class.getSimpleName() + ")";
    }
}
