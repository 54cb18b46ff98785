/*
 * Packs a list of comment strings into display lines that each fit on one line of viewWidth pixels
 * when laid out with the given TextPaint, then joins those lines with newlines.
 * initCommentsTextPaint builds such a paint, and validateContents tests fit by building a
 * DynamicLayout and checking that it has exactly one line.
 */
package com.alnoro.jallator.workflow.pages.orderconfirm;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;


import com.alnoro.wrenda.commonlibrary.tools.Log;

import java.util.ArrayList;

public class TextFontSizeCalculator {
    public static TextPaint initCommentsTextPaint(float fontSize, int color, Typeface typeface) {
        TextPaint myTextPaint = new TextPaint();
        myTextPaint.setAntiAlias(true);
        myTextPaint.setTypeface(typeface);
        // STROKE draws glyph outlines rather than filled text.
        myTextPaint.setStyle(Paint.Style.STROKE);
        myTextPaint.setTextSize(fontSize);

        return myTextPaint;
    }

    public static String validateContents(ArrayList<String> comments, TextPaint myTextPaint, int viewWidth) {
        String contents = "";
        String lastComment = "";
        int lastIndex;

        // Each pass builds one output line starting at i and sets lastIndex so the next pass
        // starts at the first comment that was left out.
        for (int i = 0; i < comments.size(); i = lastIndex + 1) {
            String strLine = comments.get(i);
            boolean isOut;
            // The layout uses a spacing multiplier of 1.0, 10 extra pixels of spacing and no font
            // padding; only its line count is read.
            if (new DynamicLayout(strLine, myTextPaint, viewWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 10.0F, false).getLineCount() == 1) {
                // Keep appending comments while the line still fits on one line
                while (true) {
                    if (new DynamicLayout(strLine, myTextPaint, viewWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 10.0F, false)
                            .getLineCount() == 1) {
                        // Example: for A, B, C where AB fits and ABC wraps, this appends B then C,
                        // the check fails, lastIndex becomes 1, C is cut off below to give AB, and
                        // the next pass emits C alone.
                        i++;
                        if (i < comments.size()) {
                            strLine = new StringBuilder(strLine).append(comments.get(i)).toString();
                            lastComment = comments.get(i);
                            continue;
                        }
                        isOut = false;
                    } else {
                        isOut = true;
                    }
                    lastIndex = i - 1;
                    break;
                }
            } else {
                // The first comment alone already wraps
                int j = i + 1;
                // In the usual case the appended text still wraps, so lastIndex becomes the
                // original i, the appended comment, when there is one, is cut off below, and the
                // oversized comment is emitted on its own line.
                i += 2;
                if (i < comments.size()) {
                    strLine = new StringBuilder(strLine).append(comments.get(i)).toString();
                    lastComment = comments.get(i);
                }
                while (true) {
                    if (new DynamicLayout(strLine, myTextPaint, viewWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 10.0F, false)
                            .getLineCount() == 1) {
                        int next = j + 1;
                        if (next < comments.size()) {
                            strLine = new StringBuilder(strLine).append(comments.get(next)).toString();
                            lastComment = comments.get(next);
                            j = next;
                            continue;
                        }
                        j += 2;
                        isOut = false;
                    } else {
                        isOut = true;
                    }
                    lastIndex = j - 1;
                    break;
                }
            }

            // Drop the comment that made the line overflow
            if (!strLine.equals(lastComment) && isOut) {
                // Only the last occurrence of lastComment in the line is removed, which is the
                // appended one. A line that is exactly lastComment is kept even when it overflows.
                int at = strLine.lastIndexOf(lastComment);
                if (at >= 0) {
                    strLine = strLine.substring(0, at) + strLine.substring(at + lastComment.length());
                }
            }
            // Only the one trailing separator is removed.
            if (strLine.endsWith("  |  ")) {
                strLine = strLine.substring(0, strLine.lastIndexOf("  |  "));
            }
            Log.d("TextFontSizeCalculator", "i = " + lastIndex + ",, str = " + strLine);
            contents = contents + strLine + "\n";
        }

        // Drops the final newline; an empty list returns an empty string.
        if (contents.endsWith("\n")) {
            return contents.substring(0, contents.lastIndexOf("\n"));
        }
        return contents;
    }
}
