package com.renrato.gosell.rest.response;

import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;

import retrofit2.Response;

/**
 * The observer the interactors subscribe with. A successful result reaches onData. A
 * {@link Response} that is not successful reaches onError with its HTTP code and its error body
 * text, and a thrown error reaches onError with code 0 and its message.
 */
public abstract class BeeCowResponse<T> extends DisposableSingleObserver<T> {

    public abstract void onData(T data);

    public abstract void onError(RestError error);

    @Override
    public void onSuccess(T t) {
        if (t instanceof Response && !((Response<?>) t).isSuccessful()) {
            Response<?> response = (Response<?>) t;
            RestError error = new RestError();
            error.setCode(response.code());
            String body = null;
            if (response.errorBody() != null) {
                try {
                    body = response.errorBody().string();
                } catch (IOException e) {
                    body = e.getMessage();
                }
            }
            error.setMessage(body != null ? body : response.message());
            onError(error);
            return;
        }
        onData(t);
    }

    @Override
    public void onError(Throwable e) {
        RestError error = new RestError();
        error.setCode(0);
        error.setMessage(e.getMessage() != null ? e.getMessage() : e.toString());
        onError(error);
    }
}
