/*
 * Tracks objects shared with Dart by numeric identifier in four maps: weakly by object, by
 * identifier both weakly and strongly, and by weak reference.
 */
package pigeon

import java.lang.ref.WeakReference
import java.util.WeakHashMap

// The instances known to both sides, each under its identifier.
class InstanceRegistry {
    val identifiers = WeakHashMap<Any, Long>()
    val weakInstances = HashMap<Long, WeakReference<Any>>()
    val strongInstances = HashMap<Long, Any>()
    val weakReferencesToIdentifiers = HashMap<WeakReference<Any>, Long>()

    /**
     * One WeakReference is shared by weakInstances and weakReferencesToIdentifiers, so it can
     * serve as the key in the second map. The strong map keeps the instance alive while it stays
     * registered.
     */
    fun addInstance(instance: Any, identifier: Long) {
        val reference = WeakReference(instance)
        identifiers[instance] = identifier
        weakInstances[identifier] = reference
        strongInstances[identifier] = instance
        weakReferencesToIdentifiers[reference] = identifier
    }
}
