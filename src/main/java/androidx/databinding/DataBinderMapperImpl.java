package androidx.databinding;

/**
 * Entry point that DataBindingUtil creates by name, as the data binding compiler would generate it:
 * it hands every layout to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Must stay argument-free, because DataBindingUtil creates this class by name.
     */
    DataBinderMapperImpl() {
        addMapper(new com.brinodex.clothinaa.DataBinderMapperImpl());
    }
}
