package text.bidi;

import android.text.SpannableStringBuilder;

import androidx.appcompat.app.j0_2;

/**
 * Utility class for formatting text for display in a potentially opposite-directionality context
 * without garbling. See {@link #unicodeWrap(CharSequence)}.
 */
public final class BidiFormatter {
    private static final j0_2 DEFAULT_TEXT_DIRECTION_HEURISTIC = BidiConstants.FIRST_STRONG_LTR;
    /**
     * U+200E is LEFT-TO-RIGHT MARK and U+200F is RIGHT-TO-LEFT MARK.
     */
    public static final String LRM_STRING = Character.toString((char) 0x200E);
    public static final String RLM_STRING = Character.toString((char) 0x200F);

    /**
     * Direction values returned by the estimators: -1 for LTR, 1 for RTL, 0 when unknown.
     */
    private static final int DIR_LTR = -1;
    private static final int DIR_RTL = +1;
    private static final int DIR_UNKNOWN = 0;

    /**
     * Behaviour depends only on isRtlContext, so these two shared instances cover both contexts.
     */
    public static final BidiFormatter DEFAULT_RTL_INSTANCE;

    public static final BidiFormatter DEFAULT_LTR_INSTANCE;

    static {
        DEFAULT_LTR_INSTANCE = new BidiFormatter(/* RtlContext= */ false);
        DEFAULT_RTL_INSTANCE = new BidiFormatter(/* RtlContext= */ true);
    }

    public final boolean isRtlContext;

    /**
     * Only isRtlContext is kept. It decides whether LRM or RLM is used as the mark and which
     * estimated direction needs an explicit embedding.
     */
    public BidiFormatter(boolean isRtlContext) {
        j0_2 heuristic = BidiConstants.LTR_HEURISTIC;
        this.isRtlContext = isRtlContext;
    }


    /**
     * Returns an input classification that represents at the entry to a CharSequence input.
     *
     * @param s The string to classify.
     * @return one of {@link #DIR_LTR}, {@link #DIR_UNKNOWN}, and {@link #DIR_RTL}.
     */
    public static int getEntryDirection(CharSequence s) {
        BidiTextCursor cursor = new BidiTextCursor(s);
        cursor.charIndex = 0;

        // Embedding level of the first character that is neither boundary-neutral nor a format code.
        int firstContentLevel = 0;
        int lastEmbeddingDir = DIR_UNKNOWN;
        int embeddingLevel = 0;
        // The scan ends at the first strong character at level 0, which returns at once, or once a
        // content character inside an embedding sets firstContentLevel.
        while (cursor.charIndex < cursor.length && firstContentLevel == 0) {
            CharSequence text = cursor.text;
            char ch = text.charAt(cursor.charIndex);
            cursor.lastChar = ch;
            byte dir;
            // A paired high surrogate is read as one code point and advances by 2; an unpaired one
            // advances by 1.
            if (Character.isHighSurrogate(ch)) {
                int codePoint = Character.codePointAt(text, cursor.charIndex);
                cursor.charIndex += Character.charCount(codePoint);
                dir = Character.getDirectionality(codePoint);
            } else {
                cursor.charIndex++;
                // Code units below U+0700 use the precomputed table instead of calling
                // Character.getDirectionality.
                dir = ch < '\u0700' ? BidiTextCursor.DIR_TYPE_CACHE[ch] : Character.getDirectionality(ch);
            }
            switch (dir) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (embeddingLevel == 0) {
                        return DIR_LTR;
                    }
                    firstContentLevel = embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embeddingLevel == 0) {
                        return DIR_RTL;
                    }
                    firstContentLevel = embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    break;
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    embeddingLevel++;
                    lastEmbeddingDir = DIR_LTR;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    embeddingLevel++;
                    lastEmbeddingDir = DIR_RTL;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    embeddingLevel--;
                    lastEmbeddingDir = DIR_UNKNOWN;
                    break;
                // Neutrals and digits also record their level. At level 0 that stores 0, so
                // top-level neutrals are skipped and the scan goes on.
                default:
                    firstContentLevel = embeddingLevel;
                    break;
            }
        }

        // Empty text, or text with no strong character and no content inside an embedding, gives
        // unknown.
        if (firstContentLevel == 0) {
            return DIR_UNKNOWN;
        }
        // When the last format code before the content opened an embedding, that opener decides.
        // For example, RLE followed by 'a' gives level 1 and returns RTL.
        if (lastEmbeddingDir != DIR_UNKNOWN) {
            return lastEmbeddingDir;
        }
        // Walk back to the embedding that opened the first content level.
        while (cursor.charIndex > 0) {
            switch (cursor.directionalityBackward()) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    if (firstContentLevel == embeddingLevel) {
                        return DIR_LTR;
                    }
                    embeddingLevel--;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (firstContentLevel == embeddingLevel) {
                        return DIR_RTL;
                    }
                    embeddingLevel--;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    embeddingLevel++;
                    break;
                default:
                    break;
            }
        }
        return DIR_UNKNOWN;
    }

    /**
     * Returns an input classification that represents at the exit from a string.
     *
     * @param s The string to classify.
     * @return one of {@link #DIR_LTR}, {@link #DIR_UNKNOWN}, and {@link #DIR_RTL}.
     */
    public static int getExitDirection(CharSequence s) {
        // Scanning backward, a PDF enters an embedding, so it raises the level, and an opener
        // leaves one, so it lowers the level.
        BidiTextCursor cursor = new BidiTextCursor(s);
        cursor.charIndex = cursor.length;
        int embeddingLevel = 0;
        // Embedding level of the last character that is neither boundary-neutral nor a format code.
        int lastContentLevel = 0;
        while (cursor.charIndex > 0) {
            switch (cursor.directionalityBackward()) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (embeddingLevel == 0) {
                        return DIR_LTR;
                    }
                    // Only the content nearest the end records its level; earlier content is
                    // ignored.
                    if (lastContentLevel == 0) {
                        lastContentLevel = embeddingLevel;
                    }
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embeddingLevel == 0) {
                        return DIR_RTL;
                    }
                    if (lastContentLevel == 0) {
                        lastContentLevel = embeddingLevel;
                    }
                    break;
                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    break;
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    // Reaching the opener of the last content's level returns that opener's
                    // direction. For example, 'a' RLE 'b' PDF returns RTL. With no content yet,
                    // both values are 0, so an opener with nothing after it decides on its own.
                    if (lastContentLevel == embeddingLevel) {
                        return DIR_LTR;
                    }
                    embeddingLevel--;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (lastContentLevel == embeddingLevel) {
                        return DIR_RTL;
                    }
                    embeddingLevel--;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    embeddingLevel++;
                    break;
                default:
                    if (lastContentLevel == 0) {
                        lastContentLevel = embeddingLevel;
                    }
                    break;
            }
        }

        // Empty or all-neutral text with no embeddings gives unknown.
        return DIR_UNKNOWN;
    }


    /**
     * Returns {@code source} string wrapped in Unicode BiDi formatting characters.
     *
     * <p>The text directionality is estimated using the
     * {@link BidiConstants#FIRST_STRONG_LTR} heuristic, i.e. its {@link
     * CharSequence} value is assumed to be of RTL directionality if and only if its first strong
     * directional character is R or AL.
     *
     * @param source the input string
     * @return RTL or BiDi-wrapped input string
     */
    public final SpannableStringBuilder unicodeWrap(CharSequence source) {
        j0_2 heuristic = DEFAULT_TEXT_DIRECTION_HEURISTIC;
        // Null input returns null before any estimation runs.
        if (source == null) {
            return null;
        }
        boolean isRtl = heuristic.m(source.length(), source);
        SpannableStringBuilder result = new SpannableStringBuilder();
        // Mark placed before the text so it does not take the direction of what precedes it.
        boolean startsRtl = (isRtl ? BidiConstants.RTL_HEURISTIC : BidiConstants.LTR_HEURISTIC)
                .m(source.length(), source);
        // In an LTR context an LRM leads when startsRtl is true or the text enters RTL. In an RTL
        // context an RLM leads when startsRtl is false or the text enters LTR. Otherwise nothing
        // is added.
        result.append(!isRtlContext && (startsRtl || getEntryDirection(source) == DIR_RTL) ? LRM_STRING
                : isRtlContext && (!startsRtl || getEntryDirection(source) == DIR_LTR) ? RLM_STRING : "");
        // An explicit embedding is added only when the estimated direction differs from the
        // context. The closing PDF keeps that embedding from spreading past the source.
        if (isRtl != isRtlContext) {
            // Embed the text with RLE or LRE, closed by PDF.
            result.append(isRtl ? '\u202B' : '\u202A');
            result.append(source);
            result.append('\u202C');
        } else {
            result.append(source);
        }
        // Mark placed after the text so it does not affect what follows it.
        boolean endsRtl = (isRtl ? BidiConstants.RTL_HEURISTIC : BidiConstants.LTR_HEURISTIC)
                .m(source.length(), source);
        String markAfter = "";
        if (!isRtlContext && (endsRtl || getExitDirection(source) == DIR_RTL)) {
            markAfter = LRM_STRING;
        } else if (isRtlContext && (!endsRtl || getExitDirection(source) == DIR_LTR)) {
            markAfter = RLM_STRING;
        }
        result.append(markAfter);
        // At most four characters are added around the source: a leading mark, an opener, a PDF
        // and a trailing mark.
        return result;
    }

}
