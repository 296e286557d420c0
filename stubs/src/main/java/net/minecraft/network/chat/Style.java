// Stand-in for the game's text style: colour, bold and hover.
package net.minecraft.network.chat;

public record Style(TextColor color, boolean bold, HoverEvent hoverEvent) {
    public static final Style EMPTY = new Style(null, false, null);

    public TextColor getColor() { return color; }
    public boolean isBold() { return bold; }
    public HoverEvent getHoverEvent() { return hoverEvent; }

    public Style withColor(int rgb) {
        return new Style(new TextColor(rgb), bold, hoverEvent);
    }

    /**
     * This takes a primitive, so unlike the game's Boolean form, bold cannot be left unset to
     * inherit.
     */
    public Style withBold(boolean bold) {
        return new Style(color, bold, hoverEvent);
    }

    public Style withHoverEvent(HoverEvent hover) {
        return new Style(color, bold, hover);
    }
}
