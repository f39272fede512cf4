package dev.gui;

import dev.util.StringUtils;

import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.html.HTML;

/**
This class monitors mouse events in order to detect when the mouse enters
or exits a hyperlink and when the user has clicked on one.  The
hyperlink is determined via the embedded <code><a href=''></code> tag
in an HTML-based component such as a <a
href="dev.gui.BasicHtmlLabel><code>BasicHtmlLabel</code></a>.  It also
changes the mouse pointer from the current pointer to the "hand"
pointer when the pointer moves over a hyperlink, and returns it to its
previous state when it exits the hyperlink.
*/
public class HyperlinkSupport extends MouseAdapter implements MouseMotionListener
{
    /**
       Constructs an instance which is not associated with any
       components or has any hyperlink listeners.
    */
    public HyperlinkSupport()
    {
        this(null, null);
    }

    /**
       Constructs an instance which is associated with the specified
       component, but has no hyperlink listeners.

       @param aComponent The JComponent which the return instance
       listens to.
    */
    public HyperlinkSupport(JComponent aComponent)
    {
        this(aComponent, null);
    }

    /**
       Constructs an instance which is associated with the specified
       component and specified hyperlink listener.

       @param aComponent The JComponent which the return instance
       listens to.
       @param aHyperlinkListener The HyperlinListener which the
       returned instance notifies of hyperlink events on the
       associated component.
    */
    public HyperlinkSupport(JComponent aComponent,
                            HyperlinkListener aHyperlinkListener)
    {
        // With a null component the caller must register this instance as mouse and motion
        // listener itself.
        if (aComponent != null) {
            aComponent.addMouseListener(this);
            aComponent.addMouseMotionListener(this);
        }
        if (aHyperlinkListener != null) {
            addHyperlinkListener(aHyperlinkListener);
        }

    }

    /**
       Handles mouse drags in order to retain hyperlink
       functionality.
    */
    public void mouseDragged(MouseEvent e)
    {
        // Drags are not delivered to mouseMoved, so without this the link and cursor would go
        // stale while a button is held.
        mouseMoved(e);
    }

    /**
       Determines of the mouse pointer is currently pointing a anchor
       element in the associated component's document.  That is, it
       determines if the pointer is (say) on a hyperlink in the
       associated component's document.
    */
    public void mouseMoved(MouseEvent e)
    {
        setCurrentHref((JComponent) e.getSource(), getHref(e));
    }

    /**
       Returns true if the specified component's current pointer is
       the hand cursor.
    */
    protected boolean isHandCursor(JComponent aComponent)
    {
        // Compares by identity, relying on getPredefinedCursor returning the same cached instance
        // for HAND_CURSOR on every call.
        return aComponent.getCursor() == Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    }

    /**
       Activates the current hyperlink when the associated enabled
       component is clicked on by one of the mouse buttons.
    */
    public void mouseClicked(MouseEvent e)
    {
        // Acts only if the last move left the pointer on a link. Hover events still fire for a
        // disabled component, but a click does not activate.
        if (fCurrentHref != null && ((JComponent) e.getSource()).isEnabled()) {
            activateHref((JComponent) e.getSource());
        }
    }

    /**
       Resets the current href for the exited component when the mouse
       exits it.
     */
    public void mouseExited(MouseEvent e)
    {
        // Leaving the component fires EXITED for any current link and restores the saved cursor.
        setCurrentHref((JComponent) e.getSource(), null);
    }

    /**
       Returns the "href" target (URL) of the
       <code><a href></code> under the location of the specified
       mouse event.  If there is no "href" under that location,
       return null.  Note: the "source" of the specified mouse event
       must be a JLabel carrying an html view.
    */
    protected String getHref(MouseEvent event)
    {
        String result = null;
        // Swing stores the rendered HTML View under the "html" client property only when the
        // label's text is HTML; for plain text the view is null and the result is null. The source
        // must be a JLabel or this cast throws.
        View view = (View) ((JLabel) event.getSource()).getClientProperty("html");
        if (view != null) {
            Document d = view.getDocument();
            if (d != null) {
                JComponent component = (JComponent) event.getSource();
                // The rectangle must match the one the label paints its text in, or the returned
                // offset falls on the wrong character.
                int index = view.viewToModel(event.getX(),
                                             event.getY(),
                                             getPaintTextRect(component),
                                             fSharedBiasReturn);
                ElementIterator elements = new ElementIterator(d);
                for (;;) {
                    Element element = elements.next();
                    if (element == null) {
                        break;
                    }
                    // Picks the first leaf whose range holds the offset; the end offset is
                    // exclusive, so a boundary offset belongs to the following leaf.
                    if (element != null
                            && element.isLeaf()
                            && element.getStartOffset() <= index
                            && index < element.getEndOffset()) {
                        AttributeSet as = element.getAttributes();
                        AttributeSet anchor = (AttributeSet) as.getAttribute(HTML.Tag.A);
                        result = anchor != null ? (String) anchor.getAttribute(HTML.Attribute.HREF) : null;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
       A convenience method which returns the rectangle which the
       specified JComponent might paint text in.
    */
    protected Rectangle getPaintTextRect(JComponent aComponent)
    {
        if (aComponent instanceof JLabel) {
            JLabel label = (JLabel) aComponent;
            FontMetrics fm = label.getGraphics().getFontMetrics();
            Insets insets = label.getInsets(paintViewInsets);
            paintViewR.x = insets.left;
            paintViewR.y = insets.top;
            paintViewR.width = label.getWidth() - (insets.left + insets.right);
            paintViewR.height = label.getHeight() - (insets.top + insets.bottom);
            // The icon and text rects are zeroed so that no values from an earlier layout remain
            // when layoutCompoundLabel writes its results.
            paintIconR.x = paintIconR.y = paintIconR.width = paintIconR.height = 0;
            paintTextR.x = paintTextR.y = paintTextR.width = paintTextR.height = 0;
            layoutCL(label, fm, label.getText(), label.getIcon(), paintViewR, paintIconR, paintTextR);
            // This is the shared static rect, so it is overwritten by the next call on any
            // instance; use it before calling again, on the event thread only.
            return paintTextR;
        }
        else {
            Insets insets = aComponent.getInsets();
            Rectangle bounds = aComponent.getBounds();
            Rectangle result = new Rectangle(bounds.x + insets.left,
                                             bounds.y + insets.top,
                                             bounds.width - insets.left - insets.right,
                                             bounds.height - insets.top - insets.bottom);
            return result;
        }
    }

    /**
       A convenience method which lays out the icon and text of the
       specified JLabel within viewR, storing the results in iconR and
       textR, and returns the (possibly clipped) text to display.
    */
    protected String layoutCL(JLabel label,
                              FontMetrics fontMetrics,
                              String text,
                              Icon icon,
                              Rectangle viewR,
                              Rectangle iconR,
                              Rectangle textR)
    {
        return SwingUtilities.layoutCompoundLabel(
            label,
            fontMetrics,
            text,
            icon,
            label.getVerticalAlignment(),
            label.getHorizontalAlignment(),
            label.getVerticalTextPosition(),
            label.getHorizontalTextPosition(),
            viewR,
            iconR,
            textR,
            label.getIconTextGap());
    }

    /**
       The current hyperlink, or null.  This is updated every time
       the user moves the mouse over or out of the component.
    */
    protected String fCurrentHref;

    /**
       The component's saved cursor.  Used when the pointer exits a
       hyperlink.
     */
    protected Cursor fSavedCursor;

    /**
       The current hyperlink, or null.  This is updated every time
       the user moves the mouse over or out of the component.
    */
    public String getCurrentHref()
    {
        return fCurrentHref;
    }

    /**
       Set the current href for the component if aCurrentHref != current href.
       Sets the href to null if the pointer is not on a href.
    */
    public void setCurrentHref(JComponent aComponent, String aCurrentHref)
    {
        // Nothing fires while the href is unchanged, so moving within one link gives a single
        // ENTERED and no repeats.
        if (!StringUtils.equals(fCurrentHref, aCurrentHref)) {
            // Order matters: createHyperlinkEvent reads fCurrentHref, so EXITED must fire before
            // the field is overwritten and ENTERED only after it.
            if (fCurrentHref != null) {
                leaveHref(aComponent);
            }
            fCurrentHref = aCurrentHref;
            if (fCurrentHref != null) {
                enterHref(aComponent);
            }
            setHandCursor(aComponent, fCurrentHref != null);
        }
    }

    /**
       Creates a HyperlinkEvent for the current linked element which
       was either entered, left, or activated (depending on the
       specified event identifier).
    */
    protected HyperlinkEvent
    createHyperlinkEvent(JComponent aComponent, HyperlinkEvent.EventType anEventType)
    {
        URL url = null;
        try {
            // Relative or otherwise unparsable hrefs leave url null, and listeners must then use
            // the event's description string instead.
            url = new URL(fCurrentHref);
        }
        catch (Exception ex) {
            // Not a valid URL; the event carries only the description.
        }
        return new HyperlinkEvent(aComponent, anEventType, url, fCurrentHref);
    }

    /**
       A <I>hook</I> method which is called when the mouse enters the
       hyperlink.
    */
    protected void enterHref(JComponent aComponent)
    {
        fireHyperlinkUpdate(createHyperlinkEvent(aComponent, HyperlinkEvent.EventType.ENTERED));
    }

    /**
       A <I>hook</I> method which is called when the mouse leaves the
       hyperlink.
    */
    protected void leaveHref(JComponent aComponent)
    {
        fireHyperlinkUpdate(createHyperlinkEvent(aComponent, HyperlinkEvent.EventType.EXITED));
    }

    /**
       Activates the current hyperlink.
    */
    protected void activateHref(JComponent aComponent)
    {
        fireHyperlinkUpdate(createHyperlinkEvent(aComponent, HyperlinkEvent.EventType.ACTIVATED));
        // Clearing after ACTIVATED fires EXITED and restores the saved cursor, so the pointer must
        // move again to re-enter the link and fire ENTERED.
        setCurrentHref(aComponent, null);
    }

    /**
       Adds or remove the hand cursor to the specified component
       depending on the value of isSet.  If this call sets the hand
       cursor, it saves the JComponent's previous pointer so that it
       can be restored by a subsequent call to this method.
    */
    protected void setHandCursor(JComponent aComponent, boolean isSet)
    {
        // Acts only when the state actually changes; otherwise a second "set" call would save the
        // hand cursor itself as the cursor to restore.
        if (isHandCursor(aComponent) != isSet) {
            if (isSet) {
                fSavedCursor = aComponent.getCursor();
                aComponent.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            } else {
                aComponent.setCursor(fSavedCursor);
            }
        }
    }

    //
    // View-related stuff.
    //

    /**
       A bias array, of one element, used by View for passing in as a
       OUT parameter.
    */
    private static Position.Bias[] fSharedBiasReturn = {Position.Bias.Forward};

    /**
       A shared icon rect, reused to prevent unnecessary GC.
    */
    private static Rectangle paintIconR = new Rectangle();

    /**
       A shared text rect, reused to prevent unnecessary GC.
    */
    private static Rectangle paintTextR = new Rectangle();

    /**
       A shared view rect, reused to prevent unnecessary GC.
    */
    private static Rectangle paintViewR = new Rectangle();

    /**
       Shared view insets, reused to prevent unnecessary GC.
    */
    private static Insets paintViewInsets = new Insets(0, 0, 0, 0);

    /**
     * The currently registered <code>HyperlinkListeners</code>.
     */
    private transient Vector fHyperlinkListeners;

    /**
     * Removes a <code>HyperlinkListener</code> from the list of
     * <code>HyperlinkListeners</code>.
     *
     * @param l the <code>HyperlinkListener</code> to remove
     */
    public synchronized void removeHyperlinkListener(HyperlinkListener l) {
        if ((fHyperlinkListeners != null) && fHyperlinkListeners.contains(l)) {
            // Listeners are copy-on-write: add and remove install a new Vector instead of
            // mutating, so a listener that removes itself during fireHyperlinkUpdate does not
            // disturb the loop in progress.
            Vector v = (Vector) fHyperlinkListeners.clone();
            v.removeElement(l);
            fHyperlinkListeners = v;
        }
    }

    /**
     * Adds a <code>HyperlinkListener</code> to the list of
     * <code>HyperlinkListeners</code>.
     *
     * @param l the <code>HyperlinkListener</code> to add
     */
    public synchronized void addHyperlinkListener(HyperlinkListener l) {
        // A new Vector is built on first add, with room for two listeners.
        Vector v = (fHyperlinkListeners == null) ? new Vector(2)
                : (Vector) fHyperlinkListeners.clone();
        // A duplicate add is ignored, so one removeHyperlinkListener call always drops a listener
        // however often it was added.
        if (!v.contains(l)) {
            v.addElement(l);
            fHyperlinkListeners = v;
        }
    }

    /**
     * Fires a <code>HyperlinkEvent</code>, which describes a hyperlink
     * selection, to any <code>HyperlinkListeners</code> which might
     * be listening.
     *
     * @param e a <code>HyperlinkEvent</code> describing the hyperlink
     * selection
     */
    protected void fireHyperlinkUpdate(HyperlinkEvent e) {
        if (fHyperlinkListeners != null) {
            // Takes a snapshot of the current Vector so the dispatch loop stays on one list even
            // if a listener adds or removes listeners.
            Vector listeners = fHyperlinkListeners;
            // The size is read once, so the loop runs over exactly the listeners present when
            // dispatch began.
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((HyperlinkListener) listeners.elementAt(i)).hyperlinkUpdate(e);
            }
        }
    }

}
