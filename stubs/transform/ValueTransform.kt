// Stand-in for the suspend mapping function of kotlinx.coroutines.flow's map (renamed).
package transform

fun interface ValueTransform {
    suspend fun apply(value: Any?): Any?
}
