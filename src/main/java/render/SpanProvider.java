/*
 * Declares text-measuring operations: character and text widths, index mapping and range counts, a
 * maximum width, two checks, and a drawable built from full text.
 */
package render;

import android.graphics.drawable.Drawable;

/**
 * span provider interface
 */
public interface SpanProvider {

    int measureIndex(int index);

    int countRange(int beginIndex, int endIndex);

    Drawable createDrawable(CharSequence fullText);

    int getCharWidth(char c);

    int measureText(CharSequence text);

    int getMaxWidth();

    boolean isIndexValid(int index);

    boolean isSpace(char content);
}
