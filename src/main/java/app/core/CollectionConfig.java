package app.core;

/**
 * The app's data-collection configuration.
 */
public interface CollectionConfig {

    /**
     * Whether the data-collection-default-enabled setting is given at all.
     */
    boolean hasDataCollectionDefault();

    /**
     * Whether data collection is enabled by default.
     */
    boolean isDataCollectionDefaultEnabled();
}
