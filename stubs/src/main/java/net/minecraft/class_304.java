// Stand-in for Minecraft's KeyBinding (class_304): a named key on its default key code, with a counter
// of presses not yet taken; the category only matters to the Controls screen, which this host lacks.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private final int code;
    private int timesPressed;

    public class_304(String translationKey, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
    }

    /** wasPressed: takes one counted press, if there is one. */
    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    /** The key went down once (the keyboard's part). */
    public void press() {
        timesPressed++;
    }

    public int code() {
        return code;
    }

    public String translationKey() {
        return translationKey;
    }
}
