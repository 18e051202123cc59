// Stand-in for an obfuscated library type named by app/util/Alerts.kt (marker).
package q5;

public interface t_2 {
}
