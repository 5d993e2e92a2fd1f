/*
 * Keeps one cached Token per YAML element name and builds each token's TextAttribute from
 * preference keys of the form prefix.element.fgcolor, .bgcolor and .style, where a companion
 * ".null" boolean records that a color is deliberately unset. The static helpers write defaults
 * and current values using the same key scheme that getTextAttributeForElement reads. The provider
 * listens to its preference store, and when a key for a cached element changes it replaces that
 * token's data in place and then notifies every registered ITokenChangeListener. Because a token
 * keeps its identity, any scanner that already holds it sees the new attribute without being
 * rebuilt.
 */
package cc.noy.eclipse.symfony.yml.editors;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

public class TokenProvider implements IPropertyChangeListener {
    private IPreferenceStore store;
    private String prefix;
    /**
     * Keyed by element name and filled lazily by getTokenForElement; entries are never removed, so
     * each element name maps to a single Token for the provider's lifetime.
     */
    private Map<String, Token> tokens;
    private ListenerList listeners;
    private YMLColorManager colorManager;

    public TokenProvider(IPreferenceStore store, String prefix,
                         YMLColorManager colorManager) {
        this.store = store;
        this.prefix = prefix;
        this.colorManager = colorManager;
        // Registering here is what lets propertyChange refresh cached tokens when colors or styles
        // are edited.
        this.store.addPropertyChangeListener(this);

        tokens = new HashMap<String, Token>();
        listeners = new ListenerList();
    }

    public IPreferenceStore getPreferenceStore() {
        return store;
    }

    public String getPrefix() {
        return prefix;
    }

    /**
     * Returns the same Token instance for repeated calls with one element name, which
     * propertyChange depends on: it updates that instance with setData instead of handing out a
     * new token.
     */
    public Token getTokenForElement(String element) {
        if (tokens.containsKey(element)) {
            return tokens.get(element);
        }

        Token token = new Token(getTextAttributeForElement(element));
        tokens.put(element, token);
        return token;
    }

    /**
     * Writes defaults only: the style default is skipped when it equals SWT.NORMAL, because the
     * reader falls back to NORMAL when no style key exists. With prefix "p" and element "comment",
     * a null fgcolor sets p.comment.fgcolor.null to true and writes no p.comment.fgcolor default.
     */
    public static void setDefaultAttributesForElement(IPreferenceStore store,
                                                      String prefix, String element, RGB fgcolor, RGB bgcolor, int style) {
        if (style != SWT.NORMAL) {
            store.setDefault(prefix + "." + element + ".style", style);
        }

        store.setDefault(prefix + "." + element + ".fgcolor" + ".null",
                fgcolor == null);
        if (fgcolor != null) {
            PreferenceConverter.setDefault(store, prefix + "." + element
                    + ".fgcolor", fgcolor);
        }
        store.setDefault(prefix + "." + element + ".bgcolor" + ".null",
                bgcolor == null);
        if (bgcolor != null) {
            PreferenceConverter.setDefault(store, prefix + "." + element
                    + ".bgcolor", bgcolor);
        }
    }

    /**
     * Unlike the defaults helper, this always writes the style value and stores each color as the
     * RGB taken from the given SWT Color, flipping the ".null" flag to match.
     */
    public static void setAttributesForElement(IPreferenceStore store,
                                               String prefix, String element, Color fgcolor, Color bgcolor, int style) {
        String preferenceName;

        preferenceName = prefix + "." + element + ".fgcolor";
        if (fgcolor != null) {
            store.setValue(preferenceName + ".null", false);
            PreferenceConverter.setValue(store, preferenceName, fgcolor
                    .getRGB());
        } else {
            store.setValue(preferenceName + ".null", true);
        }

        preferenceName = prefix + "." + element + ".bgcolor";
        if (bgcolor != null) {
            store.setValue(preferenceName + ".null", false);
            PreferenceConverter.setValue(store, preferenceName, bgcolor
                    .getRGB());
        } else {
            store.setValue(preferenceName + ".null", true);
        }

        preferenceName = prefix + "." + element + ".style";
        store.setValue(preferenceName, style);
    }

    /**
     * A color stays null when its ".null" flag is true or its key is absent, so the TextAttribute
     * leaves that color unset; a missing style key yields SWT.NORMAL. Colors are obtained through
     * colorManager from the stored RGB instead of being constructed here.
     */
    private TextAttribute getTextAttributeForElement(String element) {
        Color fgcolor = null;
        Color bgcolor = null;
        int style = SWT.NORMAL;

        String preferenceName;
        RGB rgb;
        boolean isNull;

        preferenceName = prefix + "." + element + ".fgcolor";
        isNull = store.getBoolean(preferenceName + ".null");
        if (!isNull && store.contains(preferenceName)) {
            rgb = PreferenceConverter.getColor(store, preferenceName);
            fgcolor = colorManager.getColor(rgb);

        }

        preferenceName = prefix + "." + element + ".bgcolor";
        isNull = store.getBoolean(preferenceName + ".null");
        if (!isNull && store.contains(preferenceName)) {
            rgb = PreferenceConverter.getColor(store, preferenceName);
            bgcolor = colorManager.getColor(rgb);
        }

        preferenceName = prefix + "." + element + ".style";
        if (store.contains(preferenceName)) {
            style = store.getInt(preferenceName);
        }

        return new TextAttribute(fgcolor, bgcolor, style);
    }

    /**
     * Callback with no arguments; listeners learn only that some token changed and must redraw by
     * themselves.
     */
    public interface ITokenChangeListener extends EventListener {
        public void tokenChanged();
    }

    public void register(ITokenChangeListener listener) {
        listeners.add(listener);
    }

    public void unregister(ITokenChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Only elements already cached are checked; an element requested later reads the current
        // preferences when its token is built. The trailing "." in the match keeps element "key"
        // from matching a property of element "keyword", while "p.comment.fgcolor.null" still
        // matches element "comment". The method returns after the first matching element.
        for (Map.Entry<String, Token> entry : tokens.entrySet()) {
            if (event.getProperty().startsWith(prefix + "." + entry.getKey() + ".")) {
                entry.getValue().setData(
                        getTextAttributeForElement(entry.getKey()));
                // Iterates the array returned by getListeners, so a listener that registers or
                // unregisters during tokenChanged does not disturb this loop.
                Object[] objects = listeners.getListeners();
                for (Object object : objects) {
                    ITokenChangeListener listener = (ITokenChangeListener) object;
                    if (listener != null) {
                        listener.tokenChanged();
                    }
                }
                return;
            }
        }
    }

    public YMLColorManager getColorManager() {
        return colorManager;
    }
}
