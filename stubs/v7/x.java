// Stand-in for an obfuscated library type named by app/util/Alerts.kt (response, as okhttp3.Response).
package v7;

public class x {
}
