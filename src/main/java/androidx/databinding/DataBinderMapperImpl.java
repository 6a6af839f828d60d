/*
 * The app-level mapper that DataBindingUtil instantiates: it merges the app's own mapper, which in
 * turn names the mappers of the library packages it depends on.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dratemex.nurseinternet.DataBinderMapperImpl());
    }
}
