// Stand-in for a kotlinx.coroutines select clause owner (renamed); only carried along.
package x5;

public class b_2 {
}
