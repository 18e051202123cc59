// Stand-in for an obfuscated library type named by app/util/Alerts.kt (typed property of type double).
package o6;

public class c_2 extends f_2 {
    public double b;

    @Override
    public String c() {
        return "double";
    }
}
