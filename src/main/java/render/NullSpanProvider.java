/*
 * Implements SpanProvider with constant answers that ignore every argument. Each width, count and
 * index is 0, each check is false, and createDrawable returns null.
 */
package render;

import android.graphics.drawable.Drawable;

/**
 * returns 0, null or false from every method
 */
public class NullSpanProvider implements SpanProvider {

    @Override
    public int measureIndex(int index) {
        return 0;
    }

    @Override
    public int countRange(int beginIndex, int endIndex) {
        return 0;
    }

    @Override
    public Drawable createDrawable(CharSequence fullText) {
        return null;
    }

    @Override
    public int getCharWidth(char c) {
        return 0;
    }

    @Override
    public int measureText(CharSequence text) {
        return 0;
    }

    @Override
    public int getMaxWidth() {
        return 0;
    }

    @Override
    public boolean isIndexValid(int index) {
        return false;
    }

    @Override
    public boolean isSpace(char content) {
        return false;
    }
}
