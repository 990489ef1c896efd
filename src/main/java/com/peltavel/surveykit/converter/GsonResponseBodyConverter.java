/*
 * Turns a Retrofit response body into the target type: it reads the whole body as text, closes it,
 * passes the text through Utils.exchangeGsonBody and hands the result to Gson for the stored Type.
 */
package com.peltavel.surveykit.converter;

import com.google.gson.Gson;
import com.peltavel.surveykit.utils.Utils;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public Gson gson;
    public Type type;

    public GsonResponseBodyConverter(Gson gson,Type type) {
        this.gson=gson;
        this.type=type;
    }

    private T getResponseBody(String responseBody){
        String body= Utils.exchangeGsonBody(responseBody);
        return gson.fromJson(body, type);
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        String response = responseBody.string();
        // The full text is already held in memory, so the body can be closed before parsing.
        responseBody.close();
        return getResponseBody(response);
    }
}
