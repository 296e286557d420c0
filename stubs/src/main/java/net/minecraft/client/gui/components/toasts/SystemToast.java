// Stand-in for the game's system toasts: a title and a message, printed as they appear.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.network.chat.Component;

public record SystemToast(SystemToastId id, Component title, Component message) {
    /** A new toast, or the toast of the same id shown again with the new text. */
    public static void addOrUpdate(ToastManager manager, SystemToastId id, Component title, Component message) {
        // This always appends, even for a repeated id, while the game updates the toast already
        // shown.
        manager.shown().add(new SystemToast(id, title, message));
        System.out.println("[toast] " + title.getString() + " | " + message.getString());
    }

    public static class SystemToastId {
    }
}
