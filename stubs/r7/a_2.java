// Stand-in for an obfuscated library type named by app/util/Alerts.kt (Kotlin KClass).
package r7;

public interface a_2<T> {
}
