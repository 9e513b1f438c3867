/*
 * Converts TokenEntity values to and from a JSON object with four keys, reading through
 * JsonReader.Options index matching into an AutoValue builder and writing each key in a fixed
 * order. The constructor takes one Moshi adapter per property, all wrapped with nonNull, so a JSON
 * null for any key fails during reading and a null property fails during writing. Keys not in
 * NAMES are skipped, so extra data in the stored JSON is ignored.
 */
package com.ixvivik.presence.data.model.disk;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

public final class TokenEntityJsonAdapter extends JsonAdapter<TokenEntity> {
    /**
     * The position of each key here is the index selectName returns, so the case labels 0 to 3 in
     * fromJson depend on this order.
     */
    private static final String[] NAMES;

    private static final JsonReader.Options OPTIONS;

    private final JsonAdapter<String> refreshTokenAdapter;
    private final JsonAdapter<String> accessTokenAdapter;
    private final JsonAdapter<String> tokenTypeAdapter;
    private final JsonAdapter<Long> expiresAdapter;

    static {
        NAMES = new String[]{
                "refreshToken",
                "accessToken",
                "tokenType",
                "expires"
        };
        OPTIONS = JsonReader.Options.of(NAMES);
    }

    public TokenEntityJsonAdapter(Moshi moshi) {
        this.refreshTokenAdapter = moshi.adapter(String.class).nonNull();
        this.accessTokenAdapter = moshi.adapter(String.class).nonNull();
        this.tokenTypeAdapter = moshi.adapter(String.class).nonNull();
        this.expiresAdapter = moshi.adapter(long.class).nonNull();
    }

    @Override
    public TokenEntity fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        // A key that never appears leaves its builder property unset; whether that fails is
        // decided by the builder's build method.
        TokenEntity.Builder builder = new AutoValue_TokenEntity.Builder();

        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
                case 0:
                    builder.refreshToken(this.refreshTokenAdapter.fromJson(reader));
                    break;
                case 1:
                    builder.accessToken(this.accessTokenAdapter.fromJson(reader));
                    break;
                case 2:
                    builder.tokenType(this.tokenTypeAdapter.fromJson(reader));
                    break;
                case 3:
                    builder.expires(this.expiresAdapter.fromJson(reader));
                    break;
                // selectName returns -1 without consuming an unknown name, so both the name and
                // its value must be skipped before the next hasNext check.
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
    public void toJson(JsonWriter writer, TokenEntity entity) throws IOException {
        // All four keys are written every time; because the adapters are nonNull, a null property
        // throws here instead of being written as JSON null.
        writer.beginObject();
        writer.name("refreshToken");
        this.refreshTokenAdapter.toJson(writer, entity.getRefreshToken());
        writer.name("accessToken");
        this.accessTokenAdapter.toJson(writer, entity.getAccessToken());
        writer.name("tokenType");
        this.tokenTypeAdapter.toJson(writer, entity.getTokenType());
        writer.name("expires");
        this.expiresAdapter.toJson(writer, entity.getExpires());
        writer.endObject();
    }

    @Override
    public String toString() {
        return "JsonAdapter(TokenEntity)";
    }
}
