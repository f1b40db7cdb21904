package androidx.databinding;

/**
 * What the data-binding compiler generates here: the mapper that DataBindingUtil loads, holding
 * the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new co.jalrevel.wallet.DataBinderMapperImpl());
    }
}
