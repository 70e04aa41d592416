package com.torterex.kewuyou.network;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Retrofit callback of ServerApi calls, answered on the main thread: success with the parsed
 * body, or failure with what went wrong and the HTTP status (0 when no answer came).
 */
public abstract class Callback<T> implements retrofit2.Callback<T> {

    public enum ErrorType {
        NETWORK, HTTP
    }

    public abstract void success(T t);

    public abstract void failure(ErrorType type, int httpCode);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            success(response.body());
        } else {
            failure(ErrorType.HTTP, response.code());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        failure(ErrorType.NETWORK, 0);
    }
}
