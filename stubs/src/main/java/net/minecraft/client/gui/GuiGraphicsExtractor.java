// Stand-in for the game's GUI drawing: fills and text drawn with Java2D into an image, under a JOML pose.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import org.joml.Matrix3x2fStack;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    private static final java.awt.Font TEXT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10);
    private final Graphics2D g;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public GuiGraphicsExtractor(BufferedImage image) {
        g = image.createGraphics();
        g.setFont(TEXT);
    }

    public Matrix3x2fStack pose() { return pose; }

    /** Everything is drawn in call order, so a later stratum is already above an earlier one. */
    public void nextStratum() {
    }

    public void fill(int x1, int y1, int x2, int y2, int colour) {
        apply(colour);
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void text(Font font, String text, int x, int y, int colour) {
        text(font, text, x, y, colour, false);
    }

    public void text(Font font, String text, int x, int y, int colour, boolean shadow) {
        if (shadow) {
            apply(0xFF000000 | (colour & 0xFCFCFC) >> 2);
            g.drawString(text, x + 1, y + 9);
        }
        apply(colour);
        // Text is drawn in a fixed Java2D monospaced face and ignores styles and formatting codes,
        // while the game draws its own glyphs.
        g.drawString(text, x, y + 8);
    }

    public void centeredText(Font font, String text, int x, int y, int colour) {
        text(font, text, x - font.width(text) / 2, y, colour, true);
    }

    public void centeredText(Font font, Component text, int x, int y, int colour) {
        centeredText(font, text.getString(), x, y, colour);
    }

    public void centeredText(Font font, FormattedCharSequence text, int x, int y, int colour) {
        centeredText(font, FormattedCharSequence.plain(text), x, y, colour);
    }

    /** Items are not drawn: a blank 16-pixel placeholder stands in. */
    public void item(ItemStack stack, int x, int y) {
        fill(x, y, x + 16, y + 16, 0xFF8B8B8B);
    }

    private void apply(int colour) {
        g.setTransform(new AffineTransform(pose.m00, pose.m01, pose.m10, pose.m11, pose.m20, pose.m21));
        g.setColor(new Color(colour, true));
    }
}
