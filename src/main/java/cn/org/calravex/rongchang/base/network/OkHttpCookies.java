/*
 * Wraps an OkHttp Cookie so it can be stored with Java serialization. Both fields are transient,
 * so writeObject records the cookie's attributes by hand and readObject builds a new Cookie into
 * clientCookies. getCookies returns that rebuilt cookie when one exists, and otherwise the cookie
 * passed to the constructor.
 */
package cn.org.calravex.rongchang.base.network;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class OkHttpCookies implements Serializable {

    /**
     * A final transient field is null after deserialization because readObject cannot assign it,
     * which is why the rebuilt cookie is kept in a separate field.
     */
    private transient final Cookie cookies;
    private transient Cookie clientCookies;

    public OkHttpCookies(Cookie cookies) {
        this.cookies = cookies;
    }

    public Cookie getCookies() {
        Cookie bestCookies = cookies;
        if (clientCookies!=null) {
            bestCookies = clientCookies;
        }
        return bestCookies;
    }

    /**
     * 自定义序列化
     */
    private void writeObject(ObjectOutputStream out) throws IOException{
        // The write order must match readObject exactly: name, value, expiry, domain, path, then
        // the four flags.
        out.writeObject(cookies.name());
        out.writeObject(cookies.value());
        out.writeLong(cookies.expiresAt());
        out.writeObject(cookies.domain());
        out.writeObject(cookies.path());
        out.writeBoolean(cookies.secure());
        out.writeBoolean(cookies.httpOnly());
        out.writeBoolean(cookies.hostOnly());
        out.writeBoolean(cookies.persistent());
    }

    /**
     * 自定义反序列化
     */
    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException{

        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // the persistent flag is read but not applied
        in.readBoolean();
        Cookie.Builder builder = new Cookie.Builder();
        builder = builder.name(name);
        builder = builder.value(value);
        builder = builder.expiresAt(expiresAt);
        // A hostOnly cookie is restored with hostOnlyDomain, so it again matches only that exact
        // host and not its subdomains.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        // Flags are applied only when true, since the builder starts with them off.
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;
        clientCookies = builder.build();

    }
}
