// Stands in for moe.banana.jsonapi2.ArrayDocument (JSON:API on Moshi): a document's primary data as a list of resources.
package moe.banana.jsonapi2;

import java.util.AbstractList;
import java.util.List;

public class ArrayDocument<T extends Resource> extends AbstractList<T> {

    private final List<T> data;

    ArrayDocument(List<T> data) {
        this.data = data;
    }

    @Override
    public T get(int index) {
        return data.get(index);
    }

    @Override
    public int size() {
        return data.size();
    }
}
