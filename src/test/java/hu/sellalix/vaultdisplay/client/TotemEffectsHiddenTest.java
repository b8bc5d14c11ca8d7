/*
 * Checks that totemEffectsHidden stops all four totem renderers from drawing. Each renderer's
 * m_6922_ is called once hidden and once shown, with null and zero arguments. Each framesDrawn
 * must end at 1, coming from the shown pass alone.
 */
package hu.sellalix.vaultdisplay.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import iskallia.vault.block.render.TotemGlowRenderer;
import iskallia.vault.block.render.TotemManaRegenRenderer;
import iskallia.vault.block.render.TotemMobDamageRenderer;
import iskallia.vault.block.render.TotemRenderer;

import org.junit.jupiter.api.Test;

import standin.Host;

class TotemEffectsHiddenTest {

    @Test
    void allFourTotemRenderersDrawNothingWhileHidden() {
        Host.boot();
        TotemRenderer totem = new TotemRenderer();
        TotemGlowRenderer glow = new TotemGlowRenderer();
        TotemMobDamageRenderer mobDamage = new TotemMobDamageRenderer();
        TotemManaRegenRenderer manaRegen = new TotemManaRegenRenderer();
        try {
            // A renderer that ignored the switch would count 2, and the joined string puts all
            // four counts into one failure message.
            for (boolean hidden : new boolean[] {true, false}) {
                VaultDisplayConfig.get().totemEffectsHidden = hidden;
                totem.m_6922_(null, 0f, null, null, 0, 0);
                glow.m_6922_(null, 0f, null, null, 0, 0);
                mobDamage.m_6922_(null, 0f, null, null, 0, 0);
                manaRegen.m_6922_(null, 0f, null, null, 0, 0);
            }
        } finally {
            VaultDisplayConfig.get().totemEffectsHidden = false;
        }
        assertEquals("1 1 1 1", totem.framesDrawn + " " + glow.framesDrawn + " "
                + mobDamage.framesDrawn + " " + manaRegen.framesDrawn);
    }
}
