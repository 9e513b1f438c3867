// Stands in for moe.banana.jsonapi2.Document (JSON:API on Moshi): the primary data and included resources of a read document.
package moe.banana.jsonapi2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Document {

    /** The primary data: the array's resources, or the single resource, or none for null. */
    final List<Resource> data = new ArrayList<>();
    /** The included resources by type and id. */
    final Map<List<String>, Resource> included = new HashMap<>();

    Resource findIncluded(String type, String id) {
        return included.get(Arrays.asList(type, id));
    }

    @SuppressWarnings("unchecked")
    public <T extends Resource> ArrayDocument<T> asArrayDocument() {
        return new ArrayDocument<>((List<T>) (List<?>) data);
    }
}
