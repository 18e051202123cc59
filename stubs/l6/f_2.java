// Stand-in for an obfuscated library type named by app/util/Alerts.kt.
package l6;

public interface f_2 {
}
