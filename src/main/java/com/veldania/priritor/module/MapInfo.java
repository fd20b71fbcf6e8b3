package com.veldania.priritor.module;

import java.io.Serializable;

/**
 * A map entry of a map list, shown by its name.
 */
public class MapInfo implements Serializable {
	private String name;

	public String getName() {
		return name;
	}
}
