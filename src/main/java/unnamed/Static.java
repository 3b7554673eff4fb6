package unnamed;

import java.util.Vector;

/** Records the classes that keep static state, so that a new start can reset it. */
public final class Static {

    private static Vector classes = new Vector();

    /** 1 MainMenu, 5 StartScreen. */
    public static void regClass(int id) {
        classes.addElement(new Integer(id));
    }

    /** Calls clears() of each recorded class. */
    public static void clears() {
        for (int i = 0; i < classes.size(); i++) {
            switch (((Integer) classes.elementAt(i)).intValue()) {
                case 1:
                    MainMenu.clears();
                    break;
                case 5:
                    StartScreen.clears();
                    break;
            }
        }
    }
}
