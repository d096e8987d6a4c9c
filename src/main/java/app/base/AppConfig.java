/*
 * Caches the coupons API URL from the app instance at class load.
 */
package app.base;

import com.pelrito.checkerspick6.Pick6App;

public abstract class AppConfig
{
    public static final String couponsApiUrl = Pick6App.getInstance().getCouponsApiUrl();
}
