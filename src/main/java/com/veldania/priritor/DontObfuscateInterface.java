package com.veldania.priritor;

/**
 * Marks a bean whose field names are read from JSON by name.
 */
public interface DontObfuscateInterface {
}
