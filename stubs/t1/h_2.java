// Stand-in for an obfuscated library type named by app/util/Alerts.kt (Glide options).
package t1;

public class h_2 {
}
