package com.draverio.doctorandroidapp.webutiles.restful.webutiles;

import com.draverio.doctorandroidapp.assist.Assist;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RestOperation {
    /**
     * Perform a Post RestFull request, with given data.
     *
     * @param host
     * @param parameters
     * @param values
     * @param callBack
     * @param timeOutMillis timeout in milliseconds
     * @throws IOException
     */
    public static void doPost(String host, String[] parameters, String[] values, Callback callBack, long timeOutMillis) throws IOException {
        // A new client is built per call so that the timeout applies to connect, read and write
        // separately.
        OkHttpClient client = new OkHttpClient().newBuilder().
                connectTimeout(timeOutMillis, TimeUnit.MILLISECONDS).
                readTimeout(timeOutMillis, TimeUnit.MILLISECONDS).
                writeTimeout(timeOutMillis, TimeUnit.MILLISECONDS).build();
        // Without parameters or values the post is sent with an empty form.
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (parameters != null && values != null) {
            if (parameters.length != values.length)
                throw new IllegalArgumentException("Params and Values must have same length");
            for (int i = 0; i < parameters.length; i++) {
                // FormBody URL-encodes each name and value.
                formBuilder.add(parameters[i], values[i]);
            }
        }
        Request request = new Request.Builder().url(host).post(formBuilder.build()).build();
        Assist.logInfo("RestOperation - request=> " + request);
        // Runs asynchronously, so the callback fires on an OkHttp thread.
        client.newCall(request).enqueue(callBack);
    }
}
