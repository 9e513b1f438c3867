/*
 * Converts GroupRestEntity to and from a JSON object with Moshi, using only the keys created_at,
 * updated_at, id, name and note. fromJson reads those keys into an AutoValue_GroupRestEntity
 * builder and skips any other key. This includes is_owner, is_shared and any lists, so those
 * properties stay null on groups read here. toJson writes the same five keys, with the title under
 * name.
 */
package com.ixvivik.presence.data.model.net;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import org.threeten.bp.OffsetDateTime;

public final class GroupRestEntityJsonAdapter extends JsonAdapter<GroupRestEntity> {
  /**
   * Each key's index is its case in fromJson, and "name" fills the title property.
   */
  private final static String[] NAMES = new String[] { "created_at", "updated_at", "id", "name", "note" };

  private final static JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

  private final JsonAdapter<OffsetDateTime> createdAtAdapter;

  private final JsonAdapter<OffsetDateTime> modifiedAtAdapter;

  private final JsonAdapter<String> idAdapter;

  private final JsonAdapter<String> titleAdapter;

  private final JsonAdapter<String> noteAdapter;

  public GroupRestEntityJsonAdapter(Moshi moshi) {
    this.createdAtAdapter = moshi.adapter(OffsetDateTime.class).nullSafe();
    this.modifiedAtAdapter = moshi.adapter(OffsetDateTime.class).nullSafe();
    // With nonNull, a JSON null for id or name fails with JsonDataException before reaching the
    // builder setters, which would otherwise throw NullPointerException.
    this.idAdapter = moshi.adapter(String.class).nonNull();
    this.titleAdapter = moshi.adapter(String.class).nonNull();
    this.noteAdapter = moshi.adapter(String.class).nullSafe();
  }

  @Override
  public GroupRestEntity fromJson(JsonReader reader) throws IOException {
    reader.beginObject();
    GroupRestEntity.Builder builder$ = new AutoValue_GroupRestEntity.Builder();
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case 0: {
          builder$.createdAt(createdAtAdapter.fromJson(reader));
          break;
        }
        case 1: {
          builder$.modifiedAt(modifiedAtAdapter.fromJson(reader));
          break;
        }
        case 2: {
          builder$.id(idAdapter.fromJson(reader));
          break;
        }
        case 3: {
          builder$.title(titleAdapter.fromJson(reader));
          break;
        }
        case 4: {
          builder$.note(noteAdapter.fromJson(reader));
          break;
        }
        default: {
          // Unknown keys are consumed along with their values, so reading continues with the next
          // key.
          reader.skipName();
          reader.skipValue();
        }
      }
    }
    reader.endObject();
    // build() throws IllegalStateException naming id, title or both if either key never appeared.
    return builder$.build();
  }

  @Override
  public void toJson(JsonWriter writer, GroupRestEntity value) throws IOException {
    writer.beginObject();
    OffsetDateTime createdAt = value.getCreatedAt();
    // Null timestamps and a null note are left out of the output instead of being written as JSON
    // null.
    if (createdAt != null) {
      writer.name("created_at");
      createdAtAdapter.toJson(writer, createdAt);
    }
    OffsetDateTime modifiedAt = value.getModifiedAt();
    if (modifiedAt != null) {
      writer.name("updated_at");
      modifiedAtAdapter.toJson(writer, modifiedAt);
    }
    // id and title are non-null on any value made by AutoValue_GroupRestEntity.Builder, so they
    // are written without a check.
    writer.name("id");
    idAdapter.toJson(writer, value.getId());
    writer.name("name");
    titleAdapter.toJson(writer, value.getTitle());
    String note = value.getNote();
    if (note != null) {
      writer.name("note");
      noteAdapter.toJson(writer, note);
    }
    writer.endObject();
  }

  @Override
  public String toString() {
    return "JsonAdapter(" + "GroupRestEntity" + ")";
  }
}
