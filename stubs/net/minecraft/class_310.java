// Stand-in for Minecraft's MinecraftClient: no renderer, tasks run at once.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public final class_315 field_1690 = new class_315();

    public static class_310 method_1551() { return INSTANCE; }
    public void execute(Runnable task) { task.run(); }

    // Host action: one HUD frame of the given size.
    public class_332 renderHud(int width, int height) {
        class_332 context = new class_332(width, height);
        HudRenderCallback.EVENT.listeners.forEach(listener -> listener.onHudRender(context, 1.0F));
        return context;
    }
}
