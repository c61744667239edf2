/*
 * Sends one bean as a form POST and delivers the decoded reply to a RestListener. start stores the
 * bean and timeout, and doExecuteOperation serializes the bean to JSON and hands it to
 * RestOperation.doPost with the shared restCallBack. That callback runs on OkHttp's thread. It
 * reads the body into plainResponse, may inflate and map it into responseBean, and posts
 * onRestCompleted or onRestFailed to the main looper. config must run before any constructor,
 * because instances read the static ProviderConfig for the default host and timeout.
 */
package com.draverio.doctorandroidapp.webutiles.restful;

import android.os.Handler;
import android.os.Looper;

import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.webutiles.restful.templates.RequestTemplate;
import com.draverio.doctorandroidapp.webutiles.restful.templates.ResponseTemplate;
import com.draverio.doctorandroidapp.webutiles.restful.webutiles.GZFactory;
import com.draverio.doctorandroidapp.webutiles.restful.webutiles.Mapper;
import com.draverio.doctorandroidapp.webutiles.restful.webutiles.RestOperation;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class RestProvider<REQ_T, RESP_T> {
    /**
     * Static, so one configuration serves all providers; it is null until config runs, and while
     * it is null the constructors throw IllegalStateException.
     */
    private static ProviderConfig _CFG;
    private Object tag;
    private String host;
    private int timeout;
    private REQ_T requestBean;
    private RestListener<RESP_T> listener = null;
    private Class<RESP_T> decodeType = null;
    private boolean autoMapping = true;
    private CustomRestRequest customRestRequest = null;
    private boolean printRequest;
    private boolean printReqJson;
    private boolean printResponse;
    private boolean printJson;
    /**
     * Raw body text of the latest 2xx response, kept as received; mapping inflates a copy and
     * leaves this value untouched.
     */
    private String plainResponse;
    private ResponseTemplate<RESP_T> responseBean = null;
    /**
     * One callback per provider, reused by every start. It writes plainResponse and responseBean
     * on OkHttp's worker thread before posting the listener call, so those fields are already set
     * by the time onRestCompleted runs.
     */
    private Callback restCallBack = new Callback() {
        @Override
        public void onFailure(Call call, final IOException e) {
            if (listener != null)
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRestFailed(RestProvider.this, e);
                    }
                });
        }

        @Override
        public void onResponse(Call call, final Response response) throws IOException {

            // Non-2xx responses fail here, so a body is never read or mapped for them; it is
            // closed unread.
            if (!response.isSuccessful()) {
                response.close();
                if (listener != null)
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The captured response supplies code() and message() from the status
                            // line, even though its body was already closed.
                            listener.onRestFailed(RestProvider.this,
                                    new Exception(String.format("Un successful rest [Error code %s]:%s", response.code(), response.message())));
                        }
                    });

                return;
            }

            if (response.body() != null)
                plainResponse = response.body().string();
            if (printResponse)
                Assist.logInfo(getClass().getName() + ":RESP => " + plainResponse);
            // Logs the inflated text; decompressPackage returns null for text that isn't Base64,
            // and that shows up in the log as null.
            if (printJson)
                Assist.logInfo(getClass().getName() + ":RESP => " + GZFactory.decompressPackage(plainResponse));
            if (autoMapping) {
                try {
                    // Inflates the Base64 Deflate body, then lets Jackson read it as
                    // ResponseTemplate parameterized with decodeType, ignoring unknown fields; for
                    // example, decodeType String yields ResponseTemplate<String>.
                    responseBean = (ResponseTemplate<RESP_T>) Mapper.createDecompressedJsonBeanUsingTemplate(plainResponse, ResponseTemplate.class, decodeType);

                    // Mapper reports bad Base64, failed inflation and JSON errors as null rather
                    // than throwing, so this branch is the usual decode failure path.
                    if (responseBean == null) {
                        if (listener != null)
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onRestFailed(RestProvider.this, new NullPointerException("Null response"));
                                }
                            });

                        return;
                    }
                } catch (Exception e) {
                    // Cleared so that a failed mapping doesn't leave the previous reply visible
                    // through getResponseBean.
                    responseBean = null;
                    if (listener != null) {
                        final Exception fe = e;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onRestFailed(RestProvider.this, fe);
                            }
                        });

                    }
                    return;
                }
            }
            // With autoMapping off nothing is decoded here, so the listener gets whatever
            // responseBean already holds, which is null unless set earlier.
            if (listener != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRestCompleted(RestProvider.this, responseBean);
                    }
                });

            }
        }
    };
    private boolean useTemplate = true;

    public RestProvider(RestListener<RESP_T> listener, Class<RESP_T> decodeType) {
        this(null, listener, decodeType);
    }

    public RestProvider(RestListener<RESP_T> listener, boolean autoMapping, Class<RESP_T> decodeType) {
        this(null, listener, autoMapping, decodeType);
    }

    public RestProvider(String host, RestListener<RESP_T> listener, Class<RESP_T> decodeType) {
        this(host, listener, true, decodeType);
    }

    public RestProvider(String host, RestListener<RESP_T> listener, boolean autoMapping, Class<RESP_T> decodeType) {
        if (!isConfigured())
            throw new IllegalStateException("Provider not configured. Call config() before any use of Provider!");
        this.host = host != null ? host : _CFG.getDefaultHost();
        this.listener = listener;
        this.autoMapping = autoMapping;

        Assist.logInfo("RestProvider-host: " + this.host);
        Assist.logInfo("RestProvider-listener: " + this.listener);
        Assist.logInfo("RestProvider-autoMapping: " + this.autoMapping);

        this.decodeType = decodeType;
    }

    /**
     * Replaces the shared config for all later constructions and start calls. Existing providers
     * keep their host, but start(request) reads the new timeout.
     */
    public static void config(ProviderConfig providerConfig) {
        _CFG = providerConfig;
    }

    /**
     * do Rest operation....
     */
    private void doExecuteOperation() {
        // onRestBegin runs directly on the thread that called start, unlike the other listener
        // calls, which are posted to the main looper.
        if (listener != null) listener.onRestBegin(this);
        String compressRequest = Mapper.createCompressedJsonBean(useTemplate ? new RequestTemplate(requestBean) : requestBean);
        if (printReqJson)
            Assist.logInfo("REQ => " + Mapper.createJsonBeanString(useTemplate ? new RequestTemplate(requestBean) : requestBean, false));
        if (printRequest)
            Assist.logInfo(":REQ => " + compressRequest);
        // Only this uncompressed JSON is sent by default; compressRequest goes only to the log.
        String singleParam = Mapper.createJsonBeanString(useTemplate ? new RequestTemplate(requestBean) : requestBean, false);
        Assist.logInfo("TEST=> " + singleParam);

        // By default the form has one field whose name and value are both the JSON text, e.g.
        // {"id":1} becomes the pair {"id":1}={"id":1}.
        String[] params = {singleParam};
        String[] vals = {singleParam};
        // A custom request replaces both arrays. If their lengths differ, doPost throws
        // IllegalArgumentException, which propagates out of start because only IOException is
        // caught here.
        if (customRestRequest != null) {
            params = customRestRequest.getParameters();
            vals = customRestRequest.getValues();
        }
        try {
            Assist.logInfo("RestProvider-parameters: " + params);
            Assist.logInfo("RestProvider-values: " + vals);

            RestOperation.doPost(host, params, vals, restCallBack, timeout);
        } catch (IOException e) {
            // This failure is reported synchronously on the caller's thread, not posted to the
            // main looper.
            if (listener != null)
                listener.onRestFailed(this, e);
        }
    }

    public static boolean isConfigured() {
        return _CFG != null;
    }

    /**
     * Posts to the main thread's queue, so listener calls made from OkHttp's thread run on the UI
     * thread in the order they were posted.
     */
    private void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public CustomRestRequest getCustomRestRequest() {
        return customRestRequest;
    }

    public Class<RESP_T> getDecodeType() {
        return decodeType;
    }

    public String getPlainResponse() {
        return plainResponse;
    }

    public REQ_T getRequestBean() {
        return requestBean;
    }

    public ResponseTemplate<RESP_T> getResponseBean() {
        return responseBean;
    }


    public Object getTag() {
        return tag;
    }

    public boolean isAutoMapping() {
        return autoMapping;
    }

    public boolean isUseTemplate() {
        return useTemplate;
    }


    public void printJson() {
        this.printJson = true;
    }

    public void printReqJson() {
        this.printReqJson = true;
    }

    public void printRequest() {
        this.printRequest = true;
    }

    public void printResponse() {
        this.printResponse = true;
    }

    public void setAutoMapping(boolean autoMapping) {
        this.autoMapping = autoMapping;
    }

    public void setCustomRestRequest(CustomRestRequest customRestRequest) {
        this.customRestRequest = customRestRequest;
    }

    public void setDecodeType(Class<RESP_T> decodeType) {
        this.decodeType = decodeType;
    }

    public void setRequestBean(REQ_T request) {
        this.requestBean = request;
    }

    public void setResponseBean(ResponseTemplate<RESP_T> responseBean) {
        this.responseBean = responseBean;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setUseTemplate(boolean useTemplate) {
        this.useTemplate = useTemplate;
    }

    /**
     * set requestBean and then do rest
     *
     * @param request REQ_T instance
     */
    public void start(REQ_T request) {
        // Uses the configured timeout, which is 15000 ms unless setRequestTimeOut changed it.
        start(request, _CFG.getRequestTimeOut());
    }

    /**
     * set requestBean and then do rest
     *
     * @param request REQ_T instance
     * @param timeOut timeout in milliseconds
     */
    public void start(REQ_T request, int timeOut) {
        // These fields are overwritten before sending, so calling start again before a reply
        // arrives replaces the bean and timeout that the getters report.
        this.requestBean = request;
        this.timeout = timeOut;
        doExecuteOperation();
    }

    public static class ProviderConfig {
        private String defaultHost = "";
        /**
         * 15 * 1000 = 15000 ms; doPost applies it separately to connect, read and write.
         */
        private int requestTimeOut = 15 * 1000;

        public static ProviderConfig defaultConfig() {
            return new ProviderConfig();
        }

        public String getDefaultHost() {
            return defaultHost;
        }

        public int getRequestTimeOut() {
            return requestTimeOut;
        }


        public void setDefaultHost(String host) {
            this.defaultHost = host;
        }

        public void setRequestTimeOut(int timeOut) {
            this.requestTimeOut = timeOut;
        }
    }

}
