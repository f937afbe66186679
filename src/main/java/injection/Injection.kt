/*
 * Builds any view model by calling its first constructor with a HomeRepository for the current
 * serverUrl; qualifier and parameters are ignored.
 */
package injection

import home.HomeRepository
import kotlin.reflect.KClass
import network.ApiClient

/**
 * This is read on each resolve, so the test sets it to the mock server before the activity starts.
 */
var serverUrl = "http://localhost:8080/"

fun <T : Any> resolveViewModel(viewModelClass: KClass<T>, qualifier: Any?, parameters: Any?): T =
    viewModelClass.java.constructors[0].newInstance(HomeRepository(ApiClient(serverUrl))) as T
