/*
 * Holds either a text payload or a byte payload, together with an array of FfmpegExecutor rules.
 * The type field records which constructor ran: 0 for text and 1 for bytes.
 */
package webview.compat;

import java.util.Objects;

public class ProxyRule {
    private final FfmpegExecutor[] rules;
    private final String text;
    private final byte[] data;
    private final int type;

    public ProxyRule(String url, FfmpegExecutor[] proxyRules) {
        this.text = url;
        this.data = null;
        this.rules = proxyRules;
        this.type = 0;
    }

    /**
     * Returns null for instances built from bytes.
     */
    public String getText() {
        return text;
    }

    public ProxyRule(byte[] patternMatcher, FfmpegExecutor[] proxyRules) {
        // Only the byte form rejects null here, with NullPointerException; the text constructor
        // accepts a null string.
        Objects.requireNonNull(patternMatcher);
        this.data = patternMatcher;
        this.text = null;
        this.rules = proxyRules;
        this.type = 1;
    }
}
