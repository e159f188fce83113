// Stand-in for androidx.emoji2 MetadataListReader (Google Maven AAR, not served here): finds the emoji metadata ("meta" table, "Emji" map) in an OpenType font.
package androidx.emoji2.text;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class MetadataListReader {
    private static final int META_TAG = 0x6D657461; // "meta"
    private static final int EMJI_TAG = 0x456D6A69; // "Emji"

    private MetadataListReader() {}

    /**
     * This returns the raw little-endian bytes of the Emji map, cut to its length, where the
     * library's read returns a parsed MetadataList.
     */
    public static ByteBuffer read(ByteBuffer font) throws IOException {
        ByteBuffer buffer = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        try {
            int numTables = buffer.getShort(4) & 0xFFFF;
            for (int i = 0; i < numTables; i++) {
                int record = 12 + i * 16;
                if (buffer.getInt(record) == META_TAG) {
                    int meta = (int) (buffer.getInt(record + 8) & 0xFFFFFFFFL);
                    int maps = (int) (buffer.getInt(meta + 12) & 0xFFFFFFFFL);
                    for (int j = 0; j < maps; j++) {
                        int map = meta + 16 + j * 12;
                        if (buffer.getInt(map) == EMJI_TAG) {
                            int offset = (int) (buffer.getInt(map + 4) & 0xFFFFFFFFL);
                            int length = (int) (buffer.getInt(map + 8) & 0xFFFFFFFFL);
                            buffer.position(meta + offset);
                            buffer.limit(meta + offset + length);
                            return buffer.slice().order(ByteOrder.LITTLE_ENDIAN);
                        }
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            throw new IOException("Cannot read metadata.", e);
        }
        throw new IOException("Cannot read metadata.");
    }
}
