package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil creates by name: it hands every layout to the app
 * module's mapper, whose collectDependencies brings in the arch, library and words mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.evdanix.cet.DataBinderMapperImpl());
    }
}
