/* Stand-in for Fabric API's Event: it keeps its registered listeners so that the host can call them. */
package net.fabricmc.fabric.api.event

class Event<T> {
    val listeners = mutableListOf<T>()

    fun register(listener: T) {
        listeners += listener
    }
}
