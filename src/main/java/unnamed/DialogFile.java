package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A dialog data file: UTF-8 text with one field a line, written name=value. A missing file has
 * no fields.
 */
public final class DialogFile {

    private String[] fields = new String[0];

    public DialogFile(String path) {
        try {
            fields = TextWrap.split(readText(path), "\n");
        } catch (IOException e) {
        }
    }

    /** The value of the field, or null when the file has no such field. */
    public final String readField(String name) {
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].startsWith(name + "=")) {
                return fields[i].substring(name.length() + 1);
            }
        }
        return null;
    }

    /** The whole resource as UTF-8 text. */
    static String readText(String path) throws IOException {
        InputStream in = DialogFile.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException(path);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            out.write(b);
        }
        in.close();
        return new String(out.toByteArray(), "UTF-8");
    }
}
