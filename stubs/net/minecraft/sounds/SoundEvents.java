// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.sounds;

/** Vanilla sounds. */
public final class SoundEvents {

    /** the chime the mod plays on a deposit or a Broker deal */
    public static final SoundEvent f_11871_ = new SoundEvent();

    private SoundEvents() {}
}
