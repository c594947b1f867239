/*
 * Reads a Retrofit response body into one string, logs it as JSON, then parses that string with
 * the Gson type adapter. Parsed results of type ResponseBase or ResponseLogin are checked for a
 * "200" code. Any other type is returned without a check. The body is closed whether parsing
 * succeeds or fails.
 */
package cn.org.calravex.rongchang.base.network.converter;

import cn.org.calravex.rongchang.base.network.AppException;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseLogin;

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

/**
 * Parses the JSON response body and throws a server error when the returned code is not "200".
 *
 * @param <T> the parsed response type
 */
public class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private static final String TAG = "CustomGsonResponseBodyConverter";

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    /**
     * The gson instance only builds the JsonReader, so its reader settings apply; the adapter does
     * the actual parse.
     */
    CustomGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // Reading the whole body at once lets it be both logged and parsed, since the body stream
        // can be consumed only once.
        String json = value.string();
        Logger.json(json);
        MediaType mediaType = value.contentType();
        // UTF-8 is used when there is no content type, or when the content type has no charset
        // parameter.
        Charset charset = mediaType != null ? mediaType.charset(UTF_8) : UTF_8;
        ByteArrayInputStream bis = new ByteArrayInputStream(json.getBytes(charset));
        InputStreamReader reader = new InputStreamReader(bis, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        T result;
        try {
            result = adapter.read(jsonReader);
            if (result instanceof ResponseBase) {
                ResponseBase resultDesponse = (ResponseBase) result;
                // The comparison is exact on the string, so a null code, "500" or " 200" all fail.
                if (resultDesponse.getCode() == null || !"200".equals(resultDesponse.getCode())) {
                    value.close();
                    throw new AppException(AppException.ERRORTYPE.SERVER, resultDesponse.getMsg());
                }
            } else if (result instanceof ResponseLogin) {
                ResponseLogin resultDesponse = (ResponseLogin) result;
                if (resultDesponse.getCode() == null || !"200".equals(resultDesponse.getCode())) {
                    value.close();
                    throw new AppException(AppException.ERRORTYPE.SERVER, resultDesponse.getMsg());
                }
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // Runs on success, on a thrown AppException and on a parse failure alike.
            value.close();
        }
        return result;

    }
}
