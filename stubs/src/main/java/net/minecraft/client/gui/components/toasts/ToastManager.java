// Stand-in for the game's toast list: every toast as it appeared.
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayList;
import java.util.List;

public class ToastManager {
    private final List<SystemToast> shown = new ArrayList<>();

    public List<SystemToast> shown() { return shown; }
}
