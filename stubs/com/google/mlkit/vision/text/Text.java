// Stand-in for ML Kit's com.google.mlkit.vision.text.Text (ML Kit is not served by any registry reached here).
package com.google.mlkit.vision.text;

import android.graphics.Rect;

import java.util.List;

/**
 * Recognised text: blocks of lines, each with its place in the image.
 */
public class Text {
    /** One line of recognised text. */
    public static class Line {
        private final String text;
        private final Rect boundingBox;

        public Line(String text, Rect boundingBox) {
            this.text = text;
            this.boundingBox = boundingBox;
        }

        public String getText() {
            return text;
        }

        public Rect getBoundingBox() {
            return boundingBox;
        }
    }

    /** A paragraph-like block of lines. */
    public static class TextBlock {
        private final List<Line> lines;
        private final Rect boundingBox;

        public TextBlock(List<Line> lines, Rect boundingBox) {
            this.lines = lines;
            this.boundingBox = boundingBox;
        }

        public String getText() {
            StringBuilder sb = new StringBuilder();
            for (Line line : lines) {
                if (sb.length() > 0) sb.append('\n');
                sb.append(line.getText());
            }
            return sb.toString();
        }

        public List<Line> getLines() {
            return lines;
        }

        public Rect getBoundingBox() {
            return boundingBox;
        }
    }

    private final List<TextBlock> textBlocks;

    public Text(List<TextBlock> textBlocks) {
        this.textBlocks = textBlocks;
    }

    public String getText() {
        StringBuilder sb = new StringBuilder();
        for (TextBlock block : textBlocks) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(block.getText());
        }
        return sb.toString();
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }
}
