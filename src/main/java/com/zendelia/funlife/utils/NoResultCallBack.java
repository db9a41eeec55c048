package com.zendelia.funlife.utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** For calls whose answer nobody reads. */
public class NoResultCallBack<T> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
    }
}
