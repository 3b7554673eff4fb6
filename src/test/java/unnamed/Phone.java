package unnamed;

import java.lang.reflect.Field;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the real MIDlet in MicroEmulator's headless mode and drives it with key codes. */
final class Phone {

    /** A new start of the MIDlet; the phone ends the one before. */
    static void start() {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", GameMIDlet.class.getName()});
    }

    /** Starts and presses a key on the start screen, then waits until the menu takes keys. */
    static MainMenu toMenu() throws Exception {
        start();
        waitScreen(StartScreen.class);
        waitField(screen(), "blinkPhase", new Integer(-1));
        key(-5);
        MainMenu menu = (MainMenu) waitScreen(MainMenu.class);
        waitField(menu, "enterTimer", new Integer(200));
        return menu;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static void key(int code) throws InterruptedException {
        DisplayAccess display = display();
        display.keyPressed(code);
        display.keyReleased(code);
        Thread.sleep(100);
    }

    /** Steps right from the first menu entry to the given one and selects it. */
    static void choose(int entry) throws InterruptedException {
        for (int i = 0; i < entry; i++) {
            key(-4);
        }
        key(-5);
    }

    static Object screen() throws Exception {
        return field(GameMain.app.gameScreen, "currentScreen");
    }

    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static Object waitScreen(Class type) throws Exception {
        for (int i = 0; i < 200 && !type.isInstance(screen()); i++) {
            Thread.sleep(50);
        }
        if (!type.isInstance(screen())) {
            throw new AssertionError("screen is " + screen() + ", not " + type.getName());
        }
        return screen();
    }

    static void waitField(Object owner, String name, Object value) throws Exception {
        waitFor(owner, name, value, false);
    }

    static void waitBelow(Object owner, String name, int bound) throws Exception {
        waitFor(owner, name, new Integer(bound), true);
    }

    private static void waitFor(Object owner, String name, Object value, boolean below) throws Exception {
        for (int i = 0; i < 200 && !reached(field(owner, name), value, below); i++) {
            Thread.sleep(50);
        }
        if (!reached(field(owner, name), value, below)) {
            throw new AssertionError(name + " is " + field(owner, name) + (below ? ", not below " : ", not ") + value);
        }
    }

    private static boolean reached(Object now, Object value, boolean below) {
        return below ? ((Integer) now).intValue() < ((Integer) value).intValue() : value.equals(now);
    }
}
