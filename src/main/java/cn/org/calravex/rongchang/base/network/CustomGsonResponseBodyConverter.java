/*
 * Retrofit converter that reads the whole response body as text, logs it as JSON, then decodes it
 * with the supplied Gson adapter. If the decoded object is a ResponseBase whose status is false,
 * it throws a server-type AppException carrying that object, so failed server replies reach
 * callers as errors. The body is closed in the finally block whether decoding succeeds or fails.
 */
package cn.org.calravex.rongchang.base.network;

import android.util.Log;

import cn.org.calravex.rongchang.base.network.response.ResponseBase;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

public class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private static final String TAG = CustomGsonResponseBodyConverter.class
            .getSimpleName();

    private static final MediaType MEDIA_TYPE = MediaType
            .parse("application/json; charset=UTF-8");

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    CustomGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(final ResponseBody body) throws IOException {
        InputStreamReader isr = null;
        ByteArrayInputStream bais = null;
        JsonReader reader;
        T responseObj;
        // string() consumes the stream, so the text is kept and reread from a byte array for both
        // logging and parsing.
        String result = body.string();
        Logger.json(result);
        MediaType contentType = body.contentType();
        // Falls back to UTF-8 when there is no content type or it has no charset parameter.
        Charset charset = contentType != null ? contentType.charset(UTF_8) : UTF_8;
        bais = new ByteArrayInputStream(result.getBytes(charset));
        isr = new InputStreamReader(bais, charset);
        reader = gson.newJsonReader(isr);

        try {
            responseObj = adapter.read(reader);
            // Types other than ResponseBase are returned without any status check.
            if (responseObj instanceof ResponseBase) {
                ResponseBase responseBase = (ResponseBase) responseObj;
                if (!responseBase.isStatus()) {
                    body.close();
                    throw new AppException(AppException.ERRORTYPE.SERVER,
                            responseBase);
                }
            }else {
                Log.e("test","responseObj"+responseObj.toString());
            }
        }catch (Exception e){
            Log.e("test","e"+e.toString());
            // Rethrown after logging so the AppException or parse error still reaches Retrofit.
            throw e;
        } finally {
            body.close();
        }

        return responseObj;
    }
}
