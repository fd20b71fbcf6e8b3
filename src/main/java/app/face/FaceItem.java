/*
 * Holds one cell of an emoji page: the drawable resource id, the bracketed tag text and the
 * drawable's name.
 */
package app.face;

public final class FaceItem {

	private int id;

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	private String character, faceName;

	public final String getCharacter() {
		return character;
	}

	public final void setCharacter(String character) {
		this.character = character;
	}

	public final void setFaceName(String faceName) {
		this.faceName = faceName;
	}
}
