// Stand-in for the game's entity drawing in screens: models are not rendered, a blank box of the entity's size stands in.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.LivingEntity;

public final class InventoryScreen {
    private InventoryScreen() {
    }

    public static void extractEntityInInventoryFollowsMouse(GuiGraphicsExtractor g, int x1, int y1, int x2, int y2,
            int scale, float yOffset, float mouseX, float mouseY, LivingEntity entity) {
        // The mouse position is ignored here, while the game turns the model to follow it.
        int w = Math.round(entity.getBbWidth() * scale), h = Math.round(entity.getBbHeight() * scale);
        int cx = (x1 + x2) / 2, cy = (y1 + y2) / 2 - Math.round(yOffset * scale);
        g.fill(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2, 0xFF9A9A9A);
    }
}
