/*
 * Three note kinds; NoteTypeConverter stores each by its constant name.
 */
package duia.duiaapp.core.model;

public enum  NoteType {
    TEXT,
    LIST,
    PICTURE
}
