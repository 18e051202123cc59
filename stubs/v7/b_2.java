// Stand-in for an obfuscated library type named by app/util/Alerts.kt (authenticator, as okhttp3.Authenticator).
package v7;

public interface b_2 {
    void m(a0_2 route, x response);
}
