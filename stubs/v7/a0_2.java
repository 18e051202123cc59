// Stand-in for an obfuscated library type named by app/util/Alerts.kt (route, as okhttp3.Route).
package v7;

public class a0_2 {
}
