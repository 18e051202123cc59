// Stand-in for an obfuscated library type named by app/util/Alerts.kt.
package f6;

public class f_2 implements l6.f_2 {
}
