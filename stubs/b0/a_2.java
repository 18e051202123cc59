// Stand-in for an obfuscated library type named by app/util/Alerts.kt (colour utilities).
package b0;

import android.graphics.Color;

public class a_2 {
    public static final ThreadLocal<double[]> a = new ThreadLocal<>();

    public static int b(int foreground, int background) {
        int bgAlpha = Color.alpha(background);
        int fgAlpha = Color.alpha(foreground);
        int alpha = 0xFF - (0xFF - bgAlpha) * (0xFF - fgAlpha) / 0xFF;
        return Color.argb(alpha, mix(Color.red(foreground), fgAlpha, Color.red(background), bgAlpha, alpha),
                mix(Color.green(foreground), fgAlpha, Color.green(background), bgAlpha, alpha),
                mix(Color.blue(foreground), fgAlpha, Color.blue(background), bgAlpha, alpha));
    }

    static int mix(int fg, int fgAlpha, int bg, int bgAlpha, int alpha) {
        return alpha == 0 ? 0 : (0xFF * fg * fgAlpha + bg * bgAlpha * (0xFF - fgAlpha)) / (alpha * 0xFF);
    }

    public static int d(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
