// Stand-in for an obfuscated library type named by app/util/Alerts.kt (typed property of type long).
package o6;

public class d extends f_2 {
    public long b;

    @Override
    public String c() {
        return "long";
    }
}
