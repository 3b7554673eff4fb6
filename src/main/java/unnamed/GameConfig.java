package unnamed;

import javax.microedition.lcdui.Font;

/** Constants shared by the screens. */
public final class GameConfig {

    /** The font every screen draws its text in. */
    public static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /** One frame of the main loop, in milliseconds. */
    public static final int frameMillis = 40;

    /** Distance between two lines of wrapped text. */
    public static final int lineHeight = font.getHeight() + 2;
}
