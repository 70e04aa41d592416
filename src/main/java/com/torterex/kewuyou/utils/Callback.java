/*
 * Generic single-method callback that receives one value of type T.
 */
package com.torterex.kewuyou.utils;

public interface Callback<T> {
    public void onValue(T t);
}
