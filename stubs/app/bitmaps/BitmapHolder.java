// Stand-in for the holder of a bitmap consumer (renamed; not served here).
package app.bitmaps;

public final class BitmapHolder {
    public final Object consumer;

    public BitmapHolder(Object consumer) {
        this.consumer = consumer;
    }
}
