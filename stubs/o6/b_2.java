// Stand-in for an obfuscated library type named by app/util/Alerts.kt (typed property of type dateTime).
package o6;

public class b_2 extends f_2 {
    public java.util.Date b;

    @Override
    public String c() {
        return "dateTime";
    }
}
