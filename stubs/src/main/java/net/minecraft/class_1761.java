// Stand-in for Minecraft's ItemGroup (class_1761): a creative inventory tab.
package net.minecraft;

public class class_1761 {
    /** Entries: where a tab's items are added. */
    public interface class_7704 {
        /** add */
        void method_45421(class_1935 item);
    }
}
