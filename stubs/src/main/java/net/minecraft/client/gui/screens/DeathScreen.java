// Stand-in for the game's death screen: its title and the death message.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

public class DeathScreen extends Screen {
    private final Component causeOfDeath;

    public DeathScreen(Component causeOfDeath, boolean hardcore, LocalPlayer player) {
        // No respawn or title-screen buttons are added here, unlike the game's death screen.
        super(Component.translatable(hardcore ? "deathScreen.title.hardcore" : "deathScreen.title"));
        this.causeOfDeath = causeOfDeath;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        g.fill(0, 0, width, height, 0x60500000);
        g.centeredText(font, title, width / 2, 60, 0xFFFFFFFF);
        g.centeredText(font, causeOfDeath, width / 2, 85, 0xFFFFFFFF);
    }
}
