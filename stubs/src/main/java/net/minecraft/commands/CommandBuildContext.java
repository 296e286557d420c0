// Stand-in for the game's command build context (registry access for command arguments).
package net.minecraft.commands;

public interface CommandBuildContext {
}
