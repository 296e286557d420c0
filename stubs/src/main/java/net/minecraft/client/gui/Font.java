// Stand-in for the game's font: a fixed width of 6 pixels a character and 9 a line.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    public int width(String text) {
        return CHAR_WIDTH * text.codePointCount(0, text.length());
    }

    public int width(Component text) {
        return width(text.getString());
    }

    /** Wraps at spaces to lines no wider than {@code maxWidth}; a longer word is broken. */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        int perLine = Math.max(1, maxWidth / CHAR_WIDTH);
        String line = "";
        for (String word : text.getString().split(" ")) {
            String joined = line.isEmpty() ? word : line + " " + word;
            if (width(joined) <= maxWidth) {
                line = joined;
                continue;
            }
            if (!line.isEmpty()) lines.add(line);
            for (; word.length() > perLine; word = word.substring(perLine)) lines.add(word.substring(0, perLine));
            line = word;
        }
        if (!line.isEmpty()) lines.add(line);
        // Every line gets the whole component's top-level style, while the game's split keeps the
        // style of each part of the text.
        return lines.stream().map(l -> FormattedCharSequence.forward(l, text.getStyle())).toList();
    }
}
