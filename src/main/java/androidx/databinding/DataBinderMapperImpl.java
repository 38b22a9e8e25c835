package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads by this name: the app's mapper, which brings in the
 * platform library's through its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.belsavan.call.DataBinderMapperImpl());
    }
}
