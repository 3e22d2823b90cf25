package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates, as the data-binding compiler would generate it: the
 * library adapters' mapper and the app's own.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper(new com.os.jinocustomer.DataBinderMapperImpl());
    }
}
