// Stand-in for an obfuscated library type named by app/util/Alerts.kt (Glide ByteBuffer utilities).
package o2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class a_2 {
    public static void d(ByteBuffer buffer, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.getChannel().write((ByteBuffer) buffer.duplicate().rewind());
        }
    }
}
