package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/** Splitting text at separators and wrapping it to a width. */
public final class TextWrap {

    /** The pieces between the separators, empty ones kept: "a~~b" gives "a", "", "b". */
    public static String[] split(String text, String separator) {
        Vector pieces = new Vector();
        int start = 0;
        int end;
        while ((end = text.indexOf(separator, start)) >= 0) {
            pieces.addElement(text.substring(start, end));
            start = end + separator.length();
        }
        pieces.addElement(text.substring(start));
        String[] result = new String[pieces.size()];
        pieces.copyInto(result);
        return result;
    }

    /**
     * Lines no wider than width in the font, broken at each separator and else at the last space
     * that fits; a word wider than the width is broken between characters.
     */
    public static Vector wrap(String text, Font font, int width, String separator) {
        Vector lines = new Vector();
        String[] pieces = split(text, separator);
        for (int p = 0; p < pieces.length; p++) {
            String rest = pieces[p];
            while (font.stringWidth(rest) > width) {
                int end = 1;
                while (font.substringWidth(rest, 0, end + 1) <= width) {
                    end++;
                }
                int space = rest.lastIndexOf(' ', end);
                if (space > 0) {
                    end = space;
                }
                lines.addElement(rest.substring(0, end));
                rest = rest.substring(end).trim();
            }
            lines.addElement(rest);
        }
        return lines;
    }
}
