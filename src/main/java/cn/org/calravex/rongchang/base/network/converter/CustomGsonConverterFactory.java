/*
 * Supplies Retrofit converters backed by one Gson instance. Answers go to
 * CustomGsonResponseBodyConverter with the adapter for the declared return type, and request
 * bodies are serialized with Gson and sent as JSON.
 */
package cn.org.calravex.rongchang.base.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Answers go through CustomGsonResponseBodyConverter; @Body objects are written as JSON.
 */
public class CustomGsonConverterFactory extends Converter.Factory {

    /**
     * Package-private so that StringConverterFactory sends its bodies with the same media type.
     */
    static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // This never returns null, so it accepts every type. Retrofit asks factories in the order
        // they were added, so a factory for String answers must be added before this one.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CustomGsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return value -> RequestBody.create(JSON, gson.toJson(value));
    }
}
