// Stand-in for a closeable library resource.
package V;

public interface m_2 extends AutoCloseable {
    @Override
    void close();
}
