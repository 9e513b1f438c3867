// Stand-in for io.realm.RealmObject (Realm database): base of the stored classes; see README.
package io.realm;

import java.util.Collections;

public abstract class RealmObject implements RealmModel {

    /** Removes this stored object from the store and from every list that holds it. */
    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        Realm.deleteObjects(Collections.singletonList(object));
    }
}
