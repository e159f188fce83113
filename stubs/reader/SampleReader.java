// Stand-in for Media3 mp4 BoxParser.SampleSizeBox (renamed): sample count, fixed size, next size.
package reader;

public interface SampleReader {
    int getLength();

    int getCount();

    int readNext();
}
