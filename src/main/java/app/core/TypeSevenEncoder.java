/*
 * A stateless singleton encoder that always throws instead of writing anything; initializing the
 * class also builds seven field descriptors, one for each tag number 1 through 7.
 */
package app.core;

import encoding.EncodingContext;
import encoding.ValueEncoder;
import model.Descriptors;

public final class TypeSevenEncoder implements ValueEncoder {
    /**
     * Static initializers run in textual order, so this instance already exists when the
     * descriptor block below runs.
     */
    public static final TypeSevenEncoder instance = new TypeSevenEncoder();

    static {
        // Each group builds a descriptor from FieldTag plus AppSettings holding the tag number and
        // NumberEncoding.DEFAULT; none of the seven results is stored, and an exception here would
        // make class initialization fail.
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
        Class<FieldTag> tagType4 = FieldTag.class;
        NumberEncoding encoding4 = NumberEncoding.DEFAULT;
        AppSettings appSettings4 = new AppSettings(4, encoding4);
        Descriptors.build(Descriptors.withTag(tagType4, appSettings4));
        Class<FieldTag> tagType5 = FieldTag.class;
        NumberEncoding encoding5 = NumberEncoding.DEFAULT;
        AppSettings appSettings5 = new AppSettings(5, encoding5);
        Descriptors.build(Descriptors.withTag(tagType5, appSettings5));
        Class<FieldTag> tagType6 = FieldTag.class;
        NumberEncoding encoding6 = NumberEncoding.DEFAULT;
        AppSettings appSettings6 = new AppSettings(6, encoding6);
        Descriptors.build(Descriptors.withTag(tagType6, appSettings6));
        Class<FieldTag> tagType7 = FieldTag.class;
        NumberEncoding encoding7 = NumberEncoding.DEFAULT;
        AppSettings appSettings7 = new AppSettings(7, encoding7);
        Descriptors.build(Descriptors.withTag(tagType7, appSettings7));
    }

    // Never encodes: null input fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public final void encode(Object value, Object target) {
        if (value == null) {
            // The cast runs before the throw, so a second argument of another type raises
            // ClassCastException rather than the NullPointerException.
            EncodingContext context = (EncodingContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
