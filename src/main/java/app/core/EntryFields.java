/*
 * Field descriptors of a protobuf map entry: key is tag 1, value is tag 2.
 */
package app.core;

import model.Descriptors;

public final class EntryFields {
    public static final Object keyField =
            Descriptors.build(Descriptors.withTag(FieldTag.class, new AppSettings(1, NumberEncoding.DEFAULT)));
    public static final Object valueField =
            Descriptors.build(Descriptors.withTag(FieldTag.class, new AppSettings(2, NumberEncoding.DEFAULT)));

    private EntryFields() {}
}
