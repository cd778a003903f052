// Stand-in for Minecraft's KeyBinding (class_304): a named key on its default key code in a category, with a
// counter of presses not yet taken.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private final int code;
    private final class_11900 category;
    private int timesPressed;

    public class_304(String translationKey, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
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

    public class_11900 category() {
        return category;
    }

    /** Category: the keys shown under one header in the Controls screen. */
    public record class_11900(class_2960 id) {
        /** create */
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }

        /** The header's translation key. */
        public String translationKey() {
            return "key.category." + id.namespace() + "." + id.path();
        }
    }
}
