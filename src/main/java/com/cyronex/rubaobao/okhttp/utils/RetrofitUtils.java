package com.cyronex.rubaobao.okhttp.utils;

import com.cyronex.rubaobao.okhttp.base.ResultException;
import com.cyronex.rubaobao.utils.SharedPrefUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Base of NetWorks: builds the Retrofit instance every request goes through.
 */
public class RetrofitUtils {

    //服务器地址，可用系统属性 rubaobao.server 替换（如本机的替身服务器）
    private static final String BASE_URL = "http://api.example/";

    /** The server base: the system property "rubaobao.server" when set, else BASE_URL. */
    public static String getBaseUrl() {
        return System.getProperty("rubaobao.server", BASE_URL);
    }

    /**
     * Base URL from getBaseUrl(). Every request carries the stored login token in the "token" header.
     * Calls return rx.Observable.
     */
    protected static Retrofit getRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request().newBuilder()
                                .header("token", SharedPrefUtil.getjwt())
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(new ResultConverterFactory(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * String results get the raw response text. Beans are read from the JSON envelope
     * {"code":..,"msg":..,"data":..}: a code other than 1 becomes a ResultException carrying msg,
     * otherwise the whole envelope is parsed into the bean.
     */
    private static class ResultConverterFactory extends Converter.Factory {

        private final Gson gson;

        ResultConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type == String.class) {
                return new Converter<ResponseBody, String>() {
                    @Override
                    public String convert(ResponseBody value) throws IOException {
                        try {
                            return value.string();
                        } finally {
                            value.close();
                        }
                    }
                };
            }
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    JsonObject json;
                    try {
                        json = JsonParser.parseString(value.string()).getAsJsonObject();
                    } finally {
                        value.close();
                    }
                    JsonElement code = json.get("code");
                    if (code == null || code.getAsInt() != 1) {
                        JsonElement msg = json.get("msg");
                        throw new ResultException(msg == null || msg.isJsonNull() ? null : msg.getAsString());
                    }
                    return gson.getAdapter(TypeToken.get(type)).fromJsonTree(json);
                }
            };
        }
    }
}
