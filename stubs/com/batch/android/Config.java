// Stand-in for Batch push's Config (the Batch push service is not rebuilt here).
package com.batch.android;

/** The Batch API key the app configures Batch with. */
public final class Config {
    final String apiKey;

    public Config(String apiKey) {
        this.apiKey = apiKey;
    }
}
