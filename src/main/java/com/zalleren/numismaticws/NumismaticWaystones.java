/*
 * Mod entry point run once at startup by Fabric's initializer; it only logs a message, and it
 * holds the mod id and a shared logger.
 */
package com.zalleren.numismaticws;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NumismaticWaystones implements ModInitializer {
    public static final String MOD_ID = "numismatic-waystones";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    @Override
    public void onInitialize() {
        LOGGER.info("dont really need this class file but it feels wrong not to leave the little guy alone");
    }
}
