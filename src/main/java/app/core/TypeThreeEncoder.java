/*
 * A stateless singleton encoder that always throws instead of encoding; class loading builds three
 * field descriptors, tags 1 to 3, after instance has been assigned.
 */
package app.core;

import encoding.EncodingContext;
import encoding.ValueEncoder;
import model.Descriptors;

public final class TypeThreeEncoder implements ValueEncoder {
    public static final TypeThreeEncoder instance = new TypeThreeEncoder();

    static {
        // Each descriptor pairs FieldTag with AppSettings of one tag number and
        // NumberEncoding.DEFAULT; the built descriptors are not stored, and a failure here makes
        // class initialization fail.
        Class<FieldTag> tagType = FieldTag.class;
        NumberEncoding encoding = NumberEncoding.DEFAULT;
        AppSettings appSettings = new AppSettings(1, encoding);
        Descriptors.build(Descriptors.withTag(tagType, appSettings));
        Class<FieldTag> tagType2 = FieldTag.class;
        NumberEncoding encoding2 = NumberEncoding.DEFAULT;
        AppSettings appSettings2 = new AppSettings(2, encoding2);
        Descriptors.build(Descriptors.withTag(tagType2, appSettings2));
        Class<FieldTag> tagType3 = FieldTag.class;
        NumberEncoding encoding3 = NumberEncoding.DEFAULT;
        AppSettings appSettings3 = new AppSettings(3, encoding3);
        Descriptors.build(Descriptors.withTag(tagType3, appSettings3));
    }

    // Never encodes: null input fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public final void encode(Object value, Object target) {
        if (value == null) {
            // The cast precedes the throw, so a second argument that is no EncodingContext yields
            // ClassCastException.
            EncodingContext context = (EncodingContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
