// Stand-in for the game's renderer: draws the open screen into the main render target, over a plain sky.
package net.minecraft.client.renderer;

import java.awt.Color;
import java.awt.Graphics2D;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

public class GameRenderer {
    private final RenderTarget mainRenderTarget = new RenderTarget(Minecraft.WIDTH, Minecraft.HEIGHT);
    /** Where the mouse cursor is, in screen pixels. */
    public int mouseX = -1, mouseY = -1;

    public RenderTarget mainRenderTarget() { return mainRenderTarget; }

    public void render(Screen screen) {
        // A flat colour stands in for the world the game draws behind the screen.
        Graphics2D sky = mainRenderTarget.image().createGraphics();
        sky.setColor(new Color(0x78A7FF));
        sky.fillRect(0, 0, Minecraft.WIDTH, Minecraft.HEIGHT);
        sky.dispose();
        if (screen != null) screen.extractRenderState(new GuiGraphicsExtractor(mainRenderTarget.image()), mouseX, mouseY, 0f);
    }
}
