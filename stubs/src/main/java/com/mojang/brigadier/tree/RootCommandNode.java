// Stand-in for Brigadier: a small working replacement, written from what the mod calls.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;
import java.util.Map;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super("", null);
    }

    @Override
    public void parse(StringReader reader, Map<String, Object> arguments) {
    }
}
