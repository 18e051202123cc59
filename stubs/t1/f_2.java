// Stand-in for an obfuscated library type named by app/util/Alerts.kt (Glide key).
package t1;

public class f_2 {
}
