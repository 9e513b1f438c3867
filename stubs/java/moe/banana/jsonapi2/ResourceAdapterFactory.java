// Stands in for moe.banana.jsonapi2.ResourceAdapterFactory (JSON:API on Moshi): reads JSON:API documents into the registered resource classes.
package moe.banana.jsonapi2;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResourceAdapterFactory implements JsonAdapter.Factory {

    private final Map<String, Class<? extends Resource>> types;

    private ResourceAdapterFactory(Map<String, Class<? extends Resource>> types) {
        this.types = types;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        // Only Document gets an adapter from this stub; moshi-jsonapi's factory also gives
        // adapters for the registered resource classes themselves.
        return type == Document.class && annotations.isEmpty() ? new DocumentAdapter(moshi) : null;
    }

    public static class Builder {

        private final Map<String, Class<? extends Resource>> types = new HashMap<>();

        /** Registers each class under the type its @JsonApi names. */
        @SafeVarargs
        public final Builder add(Class<? extends Resource>... resourceClasses) {
            for (Class<? extends Resource> resourceClass : resourceClasses) {
                types.put(resourceClass.getAnnotation(JsonApi.class).type(), resourceClass);
            }
            return this;
        }

        public ResourceAdapterFactory build() {
            return new ResourceAdapterFactory(new HashMap<>(types));
        }
    }

    /**
     * Reads a document: each resource's declared fields (up to Resource) are bound by their @Json
     * name, or else their own name: HasMany fields from "relationships" (the linkage), the others
     * from "attributes" with the Moshi adapter for the field's type. Absent keys leave the field as
     * the constructor set it. Documents are only read here, never written.
     */
    private final class DocumentAdapter extends JsonAdapter<Document> {

        private final Moshi moshi;

        DocumentAdapter(Moshi moshi) {
            this.moshi = moshi;
        }

        @Override
        public Document fromJson(JsonReader reader) throws IOException {
            Object json = reader.readJsonValue();
            if (json == null) {
                return null;
            }
            Map<?, ?> root = object(json, "document");
            Document document = new Document();
            Object data = root.get("data");
            if (data instanceof List) {
                for (Object resource : (List<?>) data) {
                    document.data.add(resource(resource, document));
                }
            } else if (data != null) {
                document.data.add(resource(data, document));
            }
            if (root.get("included") != null) {
                for (Object included : list(root.get("included"), "included")) {
                    Resource resource = resource(included, document);
                    document.included.put(Arrays.asList(resource.type, resource.id), resource);
                }
            }
            return document;
        }

        @Override
        public void toJson(JsonWriter writer, Document value) {
            // Writing throws in this stub, unlike moshi-jsonapi, whose document adapters also
            // serialize documents to JSON.
            throw new UnsupportedOperationException("JSON:API documents are only read");
        }

        private Resource resource(Object json, Document document) {
            Map<?, ?> object = object(json, "resource");
            Class<? extends Resource> resourceClass = types.get(object.get("type"));
            if (resourceClass == null) {
                throw new JsonDataException("Unregistered JSON:API type '" + object.get("type") + "'");
            }
            Map<?, ?> attributes = object.get("attributes") == null ? Collections.emptyMap() : object(object.get("attributes"), "attributes");
            Map<?, ?> relationships = object.get("relationships") == null ? Collections.emptyMap() : object(object.get("relationships"), "relationships");
            try {
                Constructor<? extends Resource> constructor = resourceClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                Resource resource = constructor.newInstance();
                resource.type = (String) object.get("type");
                resource.id = (String) object.get("id");
                resource.document = document;
                for (Class<?> c = resourceClass; c != Resource.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers()) || field.isSynthetic()) {
                            continue;
                        }
                        Json jsonName = field.getAnnotation(Json.class);
                        String name = jsonName != null ? jsonName.name() : field.getName();
                        field.setAccessible(true);
                        if (field.getType() == HasMany.class) {
                            Object relationship = relationships.get(name);
                            Object linkage = relationship == null ? null : object(relationship, name).get("data");
                            if (linkage != null) {
                                HasMany<?> hasMany = (HasMany<?>) field.get(resource);
                                for (Object identifier : list(linkage, name)) {
                                    Map<?, ?> typeAndId = object(identifier, name);
                                    hasMany.linkage.add(new String[]{(String) typeAndId.get("type"), (String) typeAndId.get("id")});
                                }
                            }
                        } else if (attributes.containsKey(name)) {
                            field.set(resource, moshi.adapter(field.getGenericType()).fromJsonValue(attributes.get(name)));
                        }
                    }
                }
                return resource;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot read " + resourceClass, e);
            }
        }

        private Map<?, ?> object(Object json, String what) {
            if (!(json instanceof Map)) {
                throw new JsonDataException("Expected a JSON object for " + what + " but was " + json);
            }
            return (Map<?, ?>) json;
        }

        private List<?> list(Object json, String what) {
            if (!(json instanceof List)) {
                throw new JsonDataException("Expected a JSON array for " + what + " but was " + json);
            }
            return (List<?>) json;
        }
    }
}
