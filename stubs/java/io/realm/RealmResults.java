// Stand-in for io.realm.RealmResults (Realm database): the objects a query found; see README.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** The stored objects that matched when the query ran; deleting them through it empties it. */
public class RealmResults<E> extends AbstractList<E> {

    private final List<E> objects;

    RealmResults(List<E> objects) {
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    public boolean deleteAllFromRealm() {
        if (objects.isEmpty()) {
            return false;
        }
        Realm.deleteObjects(new ArrayList<>(objects));
        objects.clear();
        return true;
    }
}
