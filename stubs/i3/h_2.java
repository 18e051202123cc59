// Stand-in for an obfuscated library type named by app/util/Alerts.kt (event).
package i3;

public class h_2 {
}
