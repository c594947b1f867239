/*
 * Lets Retrofit methods declared to return String receive the raw body, and writes request bodies
 * as JSON the same way CustomGsonConverterFactory does.
 */
package cn.org.calravex.rongchang.base.network.converter;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands answers over as the raw String; @Body objects are written as JSON.
 */
public class StringConverterFactory extends Converter.Factory {

    private final Gson gson = new Gson();

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type != String.class) {
            // Null tells Retrofit to ask the next factory, so every non-String answer falls
            // through.
            return null;
        }
        // string() reads the whole body into memory and decodes it with the charset from its
        // content type, UTF-8 by default.
        return ResponseBody::string;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return value -> RequestBody.create(CustomGsonConverterFactory.JSON, gson.toJson(value));
    }
}
