/*
 * Converts NoteType to and from its constant name for greenDAO storage.
 */
package duia.duiaapp.core.model;

import org.greenrobot.greendao.converter.PropertyConverter;

public class NoteTypeConverter implements PropertyConverter<NoteType, String> {
    @Override
    public NoteType convertToEntityProperty(String s) {
        // valueOf throws for an unknown or renamed name.
        return NoteType.valueOf(s);
    }

    @Override
    public String convertToDatabaseValue(NoteType noteType) {
        // A null noteType throws here.
        return noteType.name();
    }
}
