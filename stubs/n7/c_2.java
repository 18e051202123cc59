// Stand-in for an obfuscated library type named by app/util/Alerts.kt (Kotlin class-based declaration container).
package n7;

public interface c_2 {
    Class<?> a();
}
