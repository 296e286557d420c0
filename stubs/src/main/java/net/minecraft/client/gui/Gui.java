// Stand-in for the game's in-game interface: the open screen, the toasts and the chat.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    public final Hud hud = new Hud();
    private final ToastManager toastManager = new ToastManager();
    private Screen screen;

    public Screen screen() { return screen; }
    public ToastManager toastManager() { return toastManager; }

    /** The loading overlay; the stand-in never shows one. */
    public Overlay overlay() { return null; }

    /** Shows a screen laid out in the window's size, or none. */
    public void setScreen(Screen screen) {
        // The old screen is simply replaced here, while the game's setScreen first calls removed
        // on the screen it closes.
        this.screen = screen;
        if (screen != null) screen.init(Minecraft.WIDTH, Minecraft.HEIGHT);
    }

    public static final class Hud {
        private final ChatComponent chat = new ChatComponent();

        public ChatComponent getChat() { return chat; }
    }
}
