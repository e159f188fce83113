// Stand-in for kotlinx.coroutines CoroutineScope (R8-renamed kotlinx-coroutines): the served interface under this name.
package t5;

public interface d_2 extends kotlinx.coroutines.CoroutineScope {
}
