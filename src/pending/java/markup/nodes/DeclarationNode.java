/*
 * A markup tree node for a declaration, written as a single tag that opens and closes with the
 * same marker. outerHtmlHead writes the opening marker, the name from coreValue, every attribute
 * that is not internal, and then the marker again before >, so outerHtmlTail has nothing left to
 * write.
 */
package markup.nodes;

import app.meldano.LazyFactory;

import java.io.IOException;

public final class DeclarationNode extends Node {
    public final boolean bogus;

    /**
     * The name is required and stored as the node value; bogus chooses ! instead of ? as the
     * marker.
     */
    public DeclarationNode(String name, boolean bogus) {
        LazyFactory.checkNotNull(name);
        this.value = name;
        this.bogus = bogus;
    }

    @Override
    public final Object clone() {
        // clone and copy both delegate to the base copy and narrow the result to this type.
        return (DeclarationNode) super.copy();
    }

    @Override
    public final DownloadStateReady copy() {
        return (DeclarationNode) super.copy();
    }

    @Override
    public final String nodeName() {
        return "#declaration";
    }

    @Override
    public final String toString() {
        return outerHtml();
    }

    @Override
    public final void outerHtmlHead(Appendable appendable, int depth, DownloadCompleted downloadCompleted) throws IOException {
        // For example, name xml, bogus false and one attribute version=1.0 write <?xml
        // version="1.0"?>.
        Appendable start = appendable.append("<");
        boolean bogus = this.bogus;
        start.append(bogus ? "!" : "?").append(coreValue());
        AttributeList attributes = attributes();
        attributes.getClass();
        int index = 0;
        while (true) {
            // Internal attribute keys are skipped
            if (index >= attributes.size || !AttributeList.isInternalKey(attributes.keys[index])) {
                // The loop ends only once index has passed the last attribute, right after the
                // closing marker is written.
                if (index < attributes.size) {
                    AttributeEntry attribute = new AttributeEntry(attributes.keys[index], (String) attributes.values[index], attributes);
                    index++;
                    String value = attribute.value;
                    // A null value counts as empty, so only the key is written.
                    if (value == null) {
                        value = "";
                    }
                    String key = attribute.key;
                    // A key equal to the node name marker is never written.
                    if (!key.equals("#declaration")) {
                        appendable.append(' ');
                        appendable.append(key);
                        // An empty value writes the bare key, e.g. standalone rather than
                        // standalone="".
                        if (!value.isEmpty()) {
                            appendable.append("=\"");
                            // The value is escaped for use in an attribute under the given output
                            // settings; the surrounding quotes are written here.
                            DownloadRequestCoroutine.escape(appendable, value, downloadCompleted, true, false, false, false);
                            appendable.append('\"');
                        }
                    }
                } else {
                    // The closing marker matches the opening one: ?> or !>.
                    appendable.append(bogus ? "!" : "?").append(">");
                    return;
                }
            } else {
                index++;
            }
        }
    }

    /**
     * A declaration has no children and no end tag, so nothing is written after the head.
     */
    @Override
    public final void outerHtmlTail(Appendable appendable, int depth, DownloadCompleted downloadCompleted) {
    }
}
