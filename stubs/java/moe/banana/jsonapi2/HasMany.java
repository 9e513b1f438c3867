// Stands in for moe.banana.jsonapi2.HasMany (JSON:API on Moshi): a to-many relationship's linkage, resolved from a document's included.
package moe.banana.jsonapi2;

import java.util.ArrayList;
import java.util.List;

public class HasMany<T extends Resource> {

    /** Each linkage entry as {type, id}, in the order of the relationship's data. */
    final List<String[]> linkage = new ArrayList<>();

    /** The related resources found in the document's included; null where a linkage has none there. */
    @SuppressWarnings("unchecked")
    public List<T> get(Document document) {
        List<T> resources = new ArrayList<>(linkage.size());
        for (String[] typeAndId : linkage) {
            resources.add((T) document.findIncluded(typeAndId[0], typeAndId[1]));
        }
        return resources;
    }
}
