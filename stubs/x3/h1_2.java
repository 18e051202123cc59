// Stand-in for an obfuscated library type named by app/util/Alerts.kt (factory).
package x3;

public interface h1_2 {
    l6.f_2 a();
}
