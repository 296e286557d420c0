// Stand-in for the game's mob of the same name, with the state the mod reads.
package net.minecraft.world.entity.animal.panda;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Panda extends Mob {
    public Panda(EntityType<?> type, Level level) {
        super(type, level);
    }
    private Gene mainGene = Gene.NORMAL;
    private Gene hiddenGene = Gene.NORMAL;

    public void setMainGene(Gene gene) {
        mainGene = gene;
    }

    public void setHiddenGene(Gene gene) {
        hiddenGene = gene;
    }

    /** Brown is recessive: it shows only when both genes carry it. */
    public boolean isBrown() {
        return mainGene == Gene.BROWN && hiddenGene == Gene.BROWN;
    }

    public enum Gene { NORMAL, LAZY, WORRIED, PLAYFUL, BROWN, WEAK, AGGRESSIVE }
}
