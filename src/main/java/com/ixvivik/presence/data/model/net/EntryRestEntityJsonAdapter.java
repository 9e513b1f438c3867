/*
 * Converts EntryRestEntity to and from a JSON object with Moshi. fromJson walks the object's keys,
 * matches each against NAMES by index, reads the value with that field's adapter into an entry
 * builder, and finishes with build(). toJson writes the same seven keys and leaves out the three
 * optional ones when they are null. The constructor needs a Moshi instance that can supply an
 * OffsetDateTime adapter.
 */
package com.ixvivik.presence.data.model.net;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import org.threeten.bp.OffsetDateTime;

public final class EntryRestEntityJsonAdapter extends JsonAdapter<EntryRestEntity> {
  /**
   * Each key's position here is the case number in fromJson's switch, so adding or moving a key
   * means renumbering the cases.
   */
  private final static String[] NAMES = new String[] { "created_at", "updated_at", "id", "presence", "person_id", "appointment_id", "note" };

  /**
   * Built once from NAMES and shared by every adapter instance for matching keys.
   */
  private final static JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

  private final JsonAdapter<OffsetDateTime> createdAtAdapter;

  private final JsonAdapter<OffsetDateTime> modifiedAtAdapter;

  private final JsonAdapter<String> idAdapter;

  private final JsonAdapter<String> presenceRawAdapter;

  private final JsonAdapter<String> personIdAdapter;

  private final JsonAdapter<String> appointmentIdAdapter;

  private final JsonAdapter<String> noteAdapter;

  public EntryRestEntityJsonAdapter(Moshi moshi) {
    // The nullSafe adapters turn a JSON null into a Java null for the optional fields. The nonNull
    // adapters for id, presence, person_id and appointment_id throw JsonDataException on null
    // instead.
    this.createdAtAdapter = moshi.adapter(OffsetDateTime.class).nullSafe();
    this.modifiedAtAdapter = moshi.adapter(OffsetDateTime.class).nullSafe();
    this.idAdapter = moshi.adapter(String.class).nonNull();
    this.presenceRawAdapter = moshi.adapter(String.class).nonNull();
    this.personIdAdapter = moshi.adapter(String.class).nonNull();
    this.appointmentIdAdapter = moshi.adapter(String.class).nonNull();
    this.noteAdapter = moshi.adapter(String.class).nullSafe();
  }

  @Override
  public EntryRestEntity fromJson(JsonReader reader) throws IOException {
    reader.beginObject();
    EntryRestEntity.Builder builder$ = new AutoValue_EntryRestEntity.Builder();
    while (reader.hasNext()) {
      // selectName returns the key's index in NAMES, or -1 for an unknown key, which goes to
      // default.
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
          builder$.presenceRaw(presenceRawAdapter.fromJson(reader));
          break;
        }
        case 4: {
          builder$.personId(personIdAdapter.fromJson(reader));
          break;
        }
        case 5: {
          builder$.appointmentId(appointmentIdAdapter.fromJson(reader));
          break;
        }
        case 6: {
          builder$.note(noteAdapter.fromJson(reader));
          break;
        }
        default: {
          // Skipping both the name and the value lets objects with extra keys still parse.
          reader.skipName();
          reader.skipValue();
        }
      }
    }
    reader.endObject();
    // Keys absent from the JSON are simply never set on the builder. Whatever checks exist happen
    // inside build().
    return builder$.build();
  }

  @Override
  public void toJson(JsonWriter writer, EntryRestEntity value) throws IOException {
    writer.beginObject();
    OffsetDateTime createdAt = value.getCreatedAt();
    // Optional fields are omitted entirely when null, not written as JSON null.
    if (createdAt != null) {
      writer.name("created_at");
      createdAtAdapter.toJson(writer, createdAt);
    }
    OffsetDateTime modifiedAt = value.getModifiedAt();
    if (modifiedAt != null) {
      writer.name("updated_at");
      modifiedAtAdapter.toJson(writer, modifiedAt);
    }
    // Required keys are always written, and their nonNull adapters throw if the getter returns
    // null.
    writer.name("id");
    idAdapter.toJson(writer, value.getId());
    writer.name("presence");
    presenceRawAdapter.toJson(writer, value.getPresenceRaw());
    writer.name("person_id");
    personIdAdapter.toJson(writer, value.getPersonId());
    writer.name("appointment_id");
    appointmentIdAdapter.toJson(writer, value.getAppointmentId());
    String note = value.getNote();
    if (note != null) {
      writer.name("note");
      noteAdapter.toJson(writer, note);
    }
    writer.endObject();
  }

  @Override
  public String toString() {
    return "JsonAdapter(" + "EntryRestEntity" + ")";
  }
}
