/*
 * Shows client-side feedback for a parry: a packet receiver sets a deadline 180 ms ahead, and a
 * HUD callback draws four small bars around the screen centre until that deadline passes.
 */
package dev.misha.shieldmastery.client;

import dev.misha.shieldmastery.ShieldMastery;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_156;
import net.minecraft.class_310;
import net.minecraft.class_332;

public final class ShieldMasteryClient implements ClientModInitializer {
    /**
     * Holds the deadline on the class_156.method_658 clock, and the flash shows while that clock
     * is below it.
     */
    private static long flashUntil;

    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(ShieldMastery.PARRY_PACKET, (client, handler, buffer, responseSender) ->
                client.execute(() -> flashUntil = class_156.method_658() + 180L));
        HudRenderCallback.EVENT.register(ShieldMasteryClient::renderParryFlash);
    }

    // Draws a short crosshair flash after a successful parry.
    private static void renderParryFlash(class_332 context, float tickDelta) {
        class_310 client = class_310.method_1551();
        if (client.field_1690.field_1842 || class_156.method_658() >= flashUntil) return;
        int centerX = context.method_51421() / 2;
        int centerY = context.method_51443() / 2;
        int color = 0xB8_F4_D0_6F;
        // Each bar is 4 by 2 pixels and lies 3 to 7 pixels from the centre, leaving a 6-pixel gap
        // over the crosshair.
        context.method_25294(centerX - 7, centerY - 1, centerX - 3, centerY + 1, color);
        context.method_25294(centerX + 3, centerY - 1, centerX + 7, centerY + 1, color);
        context.method_25294(centerX - 1, centerY - 7, centerX + 1, centerY - 3, color);
        context.method_25294(centerX - 1, centerY + 3, centerX + 1, centerY + 7, color);
    }
}
