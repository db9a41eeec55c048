package com.zendelia.funlife.utils;

import com.zendelia.funlife.bean.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** onSuccess(data) for code 0; onFail(code, message, errorData) for any other code, an HTTP error or a failed call. */
public abstract class MyCallBack<T> implements Callback<BaseResponse<T>> {
    public abstract void onSuccess(T response);

    public abstract void onFail(int code, String message, String errorData);

    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        BaseResponse<T> body = response.body();
        if (body == null) {
            onFail(response.code(), response.message(), null);
        } else if (body.getCode() == 0) {
            onSuccess(body.getData());
        } else {
            onFail(body.getCode(), body.getMessage(), null);
        }
    }

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        onFail(-1, t.getMessage(), t.toString());
    }
}
