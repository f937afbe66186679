/*
 * Holds a value that is handed out once: data() returns it and clears it, so later calls get null.
 */
package event

class Once<T>(private var value: T?) {
    fun data() = value.also { value = null }
}
