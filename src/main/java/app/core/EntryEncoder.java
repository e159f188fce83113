/*
 * Writes a map entry into an encoding context as two fields, key then value, when kind is 0; every
 * other kind rejects the value with an EncodingFailure.
 */
package app.core;

import java.io.IOException;
import java.util.Map;

import encoding.EncodingContext;
import encoding.EncodingFailure;
import encoding.ValueEncoder;

public final class EntryEncoder implements ValueEncoder {
    public final int kind;

    public EntryEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object value, Object target) throws IOException {
        switch (kind) {
            case 0:
                Map.Entry entry = (Map.Entry) value;
                EncodingContext context = (EncodingContext) target;
                context.add(EntryFields.keyField, entry.getKey());
                context.add(EntryFields.valueField, entry.getValue());
                return;
            default:
                // The message names the value's class, e.g. "Couldn't find encoder for type
                // java.lang.String"; a null value throws NullPointerException from getClass before
                // that.
                throw new EncodingFailure("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
    }
}
