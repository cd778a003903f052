package com.belneto.hunter.client;

import com.belneto.hunter.registry.ModEntities;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

public class HunterModClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// Renderer registration is client-only. Without it the entity has no renderer.
		EntityRendererRegistry.register(ModEntities.HUNTER, HunterRenderer::new);
		// The H and G key bindings, polled at the end of every client tick.
		ModKeybinds.Registration.onRegisterKeyMappings();
		ClientTickEvents.END_CLIENT_TICK.register(ModKeybinds.Input::onClientTick);
	}
}
