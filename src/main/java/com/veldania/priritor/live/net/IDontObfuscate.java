package com.veldania.priritor.live.net;

/**
 * Marks a class whose fields are filled from JSON by name.
 */
public interface IDontObfuscate {
}
