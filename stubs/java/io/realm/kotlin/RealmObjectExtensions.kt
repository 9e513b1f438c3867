// Stand-in for io.realm.kotlin (Realm database's Kotlin extensions); see README.
package io.realm.kotlin

import io.realm.RealmModel
import io.realm.RealmObject

/** Removes this stored object from the store and from every list that holds it. */
fun RealmModel.deleteFromRealm() = RealmObject.deleteFromRealm(this)
