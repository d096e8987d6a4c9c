// Stand-in for the Facebook SDK's FacebookCallback (Facebook login is not rebuilt here).
package com.facebook;

/** The outcome of a Facebook operation such as login. */
public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
