package app.emoji;

/**
 * Receives the emoji tapped in the grid, including the delete item.
 */
public interface OnEmojiClickListener {
    void onEmojiClick(EmojiItem item);
}
