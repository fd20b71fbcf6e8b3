/*
 * Holds one grid emoji: its drawable resource id and its character text. Items with id 0 and no
 * character act as blank padding cells.
 */
package app.emoji;

/**
 * 描述：表情JavaBean类
 */
public final class EmojiItem {

    private int id;
    private String character;
    private String faceName;

    public final int getId() {
        return id;
    }

    public final void setId(final int id) {
        this.id = id;
    }

    public final String getCharacter() {
        return character;
    }

    public final void setCharacter(final String character) {
        this.character = character;
    }

    public final void setFaceName(final String faceName) {
        this.faceName = faceName;
    }
}
