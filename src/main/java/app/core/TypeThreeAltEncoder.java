/*
 * A stateless singleton encoder that always throws and writes nothing; initializing the class
 * builds three field descriptors, tags 1 to 3, once instance is assigned.
 */
package app.core;

import encoding.EncodingContext;
import encoding.ValueEncoder;
import model.Descriptors;

public final class TypeThreeAltEncoder implements ValueEncoder {
    public static final TypeThreeAltEncoder instance = new TypeThreeAltEncoder();

    static {
        // Every descriptor combines FieldTag with AppSettings of a single tag number and
        // NumberEncoding.DEFAULT; the results are not kept, and any exception here fails class
        // initialization.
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
            // Because the cast happens first, a second argument of the wrong type raises
            // ClassCastException, not NullPointerException.
            EncodingContext context = (EncodingContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
