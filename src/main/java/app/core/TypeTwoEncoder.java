/*
 * A stateless singleton encoder that always throws rather than encoding; loading the class builds
 * field descriptors for tags 1 and 2.
 */
package app.core;

import encoding.EncodingContext;
import encoding.ValueEncoder;
import model.Descriptors;

public final class TypeTwoEncoder implements ValueEncoder {
    public static final TypeTwoEncoder instance = new TypeTwoEncoder();

    static {
        // Both descriptors use FieldTag with NumberEncoding.DEFAULT and differ only in tag number;
        // neither result is stored.
        Class<FieldTag> tagType = FieldTag.class;
        NumberEncoding encoding = NumberEncoding.DEFAULT;
        AppSettings appSettings = new AppSettings(1, encoding);
        Descriptors.build(Descriptors.withTag(tagType, appSettings));
        Class<FieldTag> tagType2 = FieldTag.class;
        NumberEncoding encoding2 = NumberEncoding.DEFAULT;
        AppSettings appSettings2 = new AppSettings(2, encoding2);
        Descriptors.build(Descriptors.withTag(tagType2, appSettings2));
    }

    // Never encodes: null input fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public final void encode(Object value, Object target) {
        if (value == null) {
            // Casting before the throw means a second argument that is not an EncodingContext
            // fails with ClassCastException instead.
            EncodingContext context = (EncodingContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
