// Stand-in for the game's screens: a size, buttons, a tick and drawing.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    public int width;
    public int height;
    protected Minecraft minecraft;
    protected Font font;
    private final List<Button> buttons = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    /** Lays the screen out in the given size. */
    public final void init(int width, int height) {
        // The instance is fetched here, while the game's init is handed the Minecraft instance
        // along with the size.
        this.minecraft = Minecraft.getInstance();
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    protected void init() {
    }

    protected void rebuildWidgets() {
        buttons.clear();
        init();
    }

    protected <T extends Button> T addRenderableWidget(T button) {
        buttons.add(button);
        return button;
    }

    public List<Button> buttons() { return List.copyOf(buttons); }
    public Component getTitle() { return title; }

    public void tick() {
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }

    /** A dimmed background, then the buttons. */
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        // A flat dim fill stands in for the game's blurred menu background.
        g.fill(0, 0, width, height, 0xC0101010);
        for (Button button : buttons) button.render(g, font, mouseX, mouseY);
    }

    public boolean isPauseScreen() {
        return true;
    }
}
