/*
 * Query data for the home items request; lang becomes the lang query parameter.
 */
package request

data class ItemsRequest(val lang: String)
