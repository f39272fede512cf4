/*
 * Extends the Swing dialog into a reusable base that records a result code, closes on Escape or on
 * the window close button, and keeps its size between configurable limits. While the dialog is
 * visible, a global key event dispatcher and a resize listener are attached; setVisible adds and
 * removes them, and dispose detaches them again. executeModal puts a caller's component in the
 * center, then packs, centers and shows the dialog, and reads the result once the modal show
 * returns. Static helpers find parent windows, track per-name usage flags and show option-pane
 * messages, and the dialog can join a bean context to request services.
 */
package dev.gui;

import dev.beans.beancontext.CustomBeanContextServicesSupport;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyVetoException;
import java.beans.beancontext.BeanContext;
import java.beans.beancontext.BeanContextChild;
import java.beans.beancontext.BeanContextProxy;
import java.beans.beancontext.BeanContextServiceRevokedEvent;
import java.beans.beancontext.BeanContextServiceRevokedListener;
import java.beans.beancontext.BeanContextServices;
import java.util.Hashtable;
import java.util.TooManyListenersException;

import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.Keymap;

/**
 * template dialog
 */
public class JCDialog extends JDialog implements WindowListener, BeanContextServiceRevokedListener,
        BeanContextProxy
{
    //------------------------------------------------------------------------------
    //---------------------------------------- consts
    public static final int  RESULT_NONE   = 0;
    /**
     * Values held in fModalResult. Within this class only RESULT_NONE (when the window opens) and
     * RESULT_CANCEL (in doCancel) are ever set; any other code reaches the dialog only through
     * setModalResult.
     */
    public static final int  RESULT_OK     = 1;
    public static final int  RESULT_CANCEL = 2;
    public static final int  RESULT_HELP   = 3;
    public static final int  RESULT_YES    = 4;
    public static final int  RESULT_NO     = 5;
    //------------------------------------------------------------------------------
    public static interface CloseController
    {
        /**
         * Content-pane children that implement this interface are asked by the dialog's canClose;
         * returning false vetoes the close.
         */
        boolean canClose();
    }
    //------------------------------------------------------------------------------
    //---------------------------------------- c'tors
    public JCDialog()
    {
        super();
        // Every constructor ends here, so each instance receives its own window events:
        // windowOpened resets the result and windowClosing cancels.
        init();
    }
    //------------------------------------------------------------------------------
    public JCDialog(Frame owner)
    {
        // With only a Frame owner given, the dialog is modal and untitled.
        super(owner, null, true);
        init();
    }
    //------------------------------------------------------------------------------
    public JCDialog(Frame owner, boolean modal)
    {
        super(owner, null, modal);
        init();
    }
    //------------------------------------------------------------------------------
    public JCDialog(Frame owner, String title)
    {
        super(owner, title, true);
        init();
    }
    //------------------------------------------------------------------------------
    public JCDialog(Frame owner, String title, boolean modal)
    {
        super(owner, title, modal);
        init();
    }
    //------------------------------------------------------------------------------
    public JCDialog(Dialog owner)
    {
        // Unlike the Frame-owner form, this constructor leaves modality at the JDialog default.
        super(owner);
        init();
    }
    //------------------------------------------------------------------------------
    public JCDialog(Dialog owner, boolean modal)
    {
        super(owner, modal);
        init();
    }
    //------------------------------------------------------------------------------
    public JCDialog(Dialog owner, String title)
    {
        super(owner, title);
        init();
    }
    //------------------------------------------------------------------------------
    public JCDialog(Dialog owner, String title, boolean modal)
    {
        super(owner, title, modal);
        init();
    }
    //------------------------------------------------------------------------------
    //---------------------------------------- fields
    protected int fModalResult = RESULT_NONE;
    /**
     * Forwards resize events to componentResized. It is attached only while the dialog is visible.
     */
    private ComponentListener fComponentListener = new ComponentAdapter()
    {
        public void componentResized(ComponentEvent e)
        {
            JCDialog.this.componentResized(e);
        }
    };
    private Dimension fDialogMinimumSize;
    private Dimension fDialogMaximumSize;
    protected boolean fCloseOnEscape = true;
    //------------------------------------------------------------------------------
    //---------------------------------------- methods
    //---------------------------------------- init /deInit
    private void init()
    {
        addWindowListener(this);
    }
    //------------------------------------------------------------------------------
    private void deInit()
    {
        // Also removes the key dispatcher, so that a dialog disposed while still visible is no
        // longer reached by application-wide key events.
        removeWindowListener(this);
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(fKeyEventDispatcher);
    }
    //------------------------------------------------------------------------------
    //---------------------------------------- onAnyComponentKeyPressed
    /** Takes KeyEvent from components contained inside the dialog. */
    protected KeyEventDispatcher fKeyEventDispatcher = new KeyEventDispatcher()
    {
        // Registered with the application-wide focus manager, so it sees every key event in every
        // window. The window-ancestor test narrows this to events from components inside this
        // dialog.
        public boolean dispatchKeyEvent(KeyEvent e)
        {
            if (SwingUtilities.getWindowAncestor((Component)e.getSource()) == JCDialog.this)
                JCDialog.this.onAnyComponentKeyPressed(e);
            // Returning false lets the event continue through normal dispatch, so the focused
            // component still receives the key even when Escape also cancels the dialog.
            return false;
        }
    };
    //------------------------------------------------------------------------------
    //---------------------------------------- setVisible
    public void setVisible(boolean aVisible)
    {
        // The dispatcher and the resize listener are attached before super.setVisible(true). For a
        // modal dialog that call blocks until the dialog is hidden, so anything attached after it
        // would miss the whole time the dialog is shown.
        if (aVisible)
            KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(fKeyEventDispatcher);
        else
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(fKeyEventDispatcher);
        if (aVisible)
            addComponentListener(fComponentListener);
        else
            removeComponentListener(fComponentListener);
        super.setVisible(aVisible);
    }
    //------------------------------------------------------------------------------
    public boolean isCloseOnEscape(Component aComponent)
    {
        // Escape closes the dialog only if the flag is on, nothing sits in the popup layer of the
        // layered pane and no owned window is showing. In those other cases Escape is left to the
        // popup or child window.
        boolean result = isCloseOnEscape();
        if (result)
            result = getLayeredPane().getComponentCountInLayer(JLayeredPane.POPUP_LAYER.intValue()) == 0;
        if (result && getOwnedWindows().length > 0)
        {
            Window[] windows = getOwnedWindows();
            for (int i = 0; i < windows.length; i++)
            {
                Window window = windows[i];
                if (window.isShowing())
                {
                    result = false;
                    break;
                }
            }
        }
        // The component argument is not consulted. The answer depends only on the dialog's own
        // state.
        return result;
    }
    //------------------------------------------------------------------------------
    public boolean isCloseOnEscape()
    {
        return fCloseOnEscape;
    }
    //------------------------------------------------------------------------------
    public void setCloseOnEscape(boolean aCloseOnEscape)
    {
        fCloseOnEscape = aCloseOnEscape;
    }
    //------------------------------------------------------------------------------
    /** Keeps the dialog size within range when the dialog itself is resized. */
    public void componentResized(ComponentEvent anEvent)
    {
        // The listener is attached only to this dialog, so the source check mainly guards against
        // direct calls with other sources.
        if (anEvent.getSource() != this)
            return;
        updateSizeToFitRange();
    }
    //---------------------------------------- updateSizeToFitRange()
    private boolean fUpdatingSize = false;
    //------------------------------------------------------------------------------
    /** Clamps the current size to the dialog minimum and maximum sizes. */
    protected void updateSizeToFitRange()
    {
        // Minimum limits are applied before maximum ones, so on any axis where the minimum exceeds
        // the maximum, the maximum wins. Example: min 200x100, max 600x400 and current size 700x80
        // give 600x100.
        Dimension size = this.getSize();
        int newWidth = size.width;
        int newHeight = size.height;
        Dimension minimumSize = getDialogMinimumSize();
        Dimension maximumSize = getDialogMaximumSize();
        if (minimumSize != null)
        {
            if (newWidth < minimumSize.width)
                newWidth = minimumSize.width;
            if (newHeight < minimumSize.height)
                newHeight = minimumSize.height;
        }
        if (maximumSize != null)
        {
            if (newWidth > maximumSize.width)
                newWidth = maximumSize.width;
            if (newHeight > maximumSize.height)
                newHeight = maximumSize.height;
        }
        // setSize runs only on a real change. The resize it triggers comes back through
        // componentResized, finds the size already in range and stops.
        if (size.width != newWidth || size.height != newHeight)
        {
            Dimension newSize = new Dimension(newWidth, newHeight);
            setSize(newSize);
        }
    }
    //------------------------------------------------------------------------------
    protected Dimension getAdjustedSize(Dimension aSize)
    {
        // Clamps a requested limit to the component's own minimum and maximum sizes. Example: own
        // min 100x50, own max 800x600 and request 50x700 give 100x600. A new Dimension is always
        // returned, so the caller's object is never modified.
        int newWidth = aSize.width;
        int newHeight = aSize.height;
        Dimension minimumSize = getMinimumSize(); // base class value, not overriden
        Dimension maximumSize = getMaximumSize(); // base class value, not overriden
        if (minimumSize != null)
        {
            if (newWidth < minimumSize.width)
                newWidth = minimumSize.width;
            if (newHeight < minimumSize.height)
                newHeight = minimumSize.height;
        }
        if (maximumSize != null)
        {
            if (newWidth > maximumSize.width)
                newWidth = maximumSize.width;
            if (newHeight > maximumSize.height)
                newHeight = maximumSize.height;
        }
        return new Dimension(newWidth, newHeight);
    }
    //------------------------------------------------------------------------------
    public void setDialogMinimumSize(Dimension aValue)
    {
        // The stored limit is first clamped to the component's own range, and the current size is
        // re-clamped at once so that the new limit takes effect immediately.
        fDialogMinimumSize = getAdjustedSize(aValue);
        updateSizeToFitRange();
    }
    //------------------------------------------------------------------------------
    public Dimension getDialogMinimumSize()
    {
        return fDialogMinimumSize;
    }
    //------------------------------------------------------------------------------
    public void setDialogMaximumSize(Dimension aValue)
    {
        fDialogMaximumSize = getAdjustedSize(aValue);
        updateSizeToFitRange();
    }
    //------------------------------------------------------------------------------
    public Dimension getDialogMaximumSize()
    {
        return fDialogMaximumSize;
    }
    //------------------------------------------------------------------------------
    //---------------------------------------- getModalResult /setModalResult
    public int getModalResult()
    {
        return fModalResult;
    }
    //------------------------------------------------------------------------------
    public void setModalResult(int aModalResult)
    {
        fModalResult = aModalResult;
    }
    //------------------------------------------------------------------------------
    //---------------------------------------- canClose
    /** Tests the content pane components for the CloseController interface. Do not confuse with
     * closeOnEscape facility. If any contained component supports the interface and it decides
     * not to accept the closing, return false.
     */
    public boolean canClose()
    {
        // Only direct children of the content pane are checked, not nested components. Checking
        // stops at the first veto, and an empty content pane or one with no controllers yields
        // true.
        boolean result = true;
        Container contentPane = this.getContentPane();
        for (int i = 0; i < contentPane.getComponentCount(); i++)
        {
            Object component = contentPane.getComponent(i);
            if (component instanceof CloseController)
            {
                result = ((CloseController) component).canClose();
                if (!result)
                    break;
            }
        }
        return result;
    }
    //------------------------------------------------------------------------------
    //---------------------------------------- WindowListener
    public void windowOpened(WindowEvent e)
    {
        // A shown dialog starts with no result, so a value read after it closes comes from this
        // showing.
        setModalResult(RESULT_NONE);
    }
    //------------------------------------------------------------------------------
    public void windowClosing(WindowEvent e)
    {
        // The window close button is treated exactly like Escape: the result becomes RESULT_CANCEL
        // and the dialog is hidden, not disposed.
        doCancel();
    }
    //------------------------------------------------------------------------------
    public void windowClosed(WindowEvent e)
    {
    }
    //------------------------------------------------------------------------------
    public void windowIconified(WindowEvent e)
    {
    }
    //------------------------------------------------------------------------------
    public void windowDeiconified(WindowEvent e)
    {
    }
    //------------------------------------------------------------------------------
    public void windowActivated(WindowEvent e)
    {
    }
    //------------------------------------------------------------------------------
    public void windowDeactivated(WindowEvent e)
    {
    }
    //------------------------------------------------------------------------------
    //---------------------------------------- dispose
    /** Clears components if Java version 1.2.x or 1.3.x is used. */
    public void dispose()
    {
        // The dialog's own listeners are removed first. The version-specific teardown below
        // applies only when the java.vm.version property starts with 1.2 or 1.3; otherwise only
        // super.dispose runs after it.
        deInit();
        String jvmVersion = System.getProperties().getProperty("java.vm.version");
        if (jvmVersion != null && (jvmVersion.startsWith("1.2") || jvmVersion.startsWith("1.3")))
        {
            JRootPane rootPane = this.getRootPane();
            if (rootPane != null)
            {
                Container contentPane = this.getContentPane();
                if (contentPane != null)
                {
                    contentPane.removeAll();
                    contentPane.setLayout(null);
                }
                rootPane.setDefaultButton(null);
                rootPane.setLayout(null);
                rootPane.removeAll();
                setRootPane(null); // only for 1.2.x/1.3.x
            }
        }
        super.dispose();
    }
    //------------------------------------------------------------------------------
    //---------------------------------------- static
    //---------------------------------------- useBegin /useEnd /canUse
    private static Hashtable fUsageHashtable = new Hashtable();
    //------------------------------------------------------------------------------
    public static boolean isInUse(String aClassName)
    {
        return !canUse(aClassName);
    }
    //------------------------------------------------------------------------------
    public static boolean canUse(String aClassName)
    {
        boolean result = true;
        if (fUsageHashtable.containsKey(aClassName))
            result = !((Boolean)fUsageHashtable.get(aClassName)).booleanValue();
        return result;
    }
    //------------------------------------------------------------------------------
    public static void useBegin(String aClassName)
    {
        fUsageHashtable.put(aClassName, new Boolean(true));
    }
    //------------------------------------------------------------------------------
    public static void useEnd(String aClassName)
    {
        fUsageHashtable.put(aClassName, new Boolean(false));
    }
    //------------------------------------------------------------------------------
    public void centerOnScreen()
    {
        // Centers within the usable screen area. Example: a 1920x1080 screen with a 40-pixel
        // bottom inset and a 400x300 dialog gives x = (1920 - 400) / 2 = 760 and y = (1080 - 300 -
        // 40) / 2 = 370.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(getGraphicsConfiguration());
        Dimension size = this.getSize();
        this.setLocation(screenInsets.left + (screenSize.width - size.width - screenInsets.left - screenInsets.right) / 2,
                screenInsets.top + (screenSize.height - size.height - screenInsets.top - screenInsets.bottom) / 2);
    }
    //------------------------------------------------------------------------------
    public void centerOnOwner()
    {
        // Falls back to the screen when there is no owner or the owner is not showing.
        if (getOwner() != null && getOwner().isShowing())
        {
            Rectangle parentBounds = getOwner().getBounds();
            Dimension size = getSize();
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(getGraphicsConfiguration());
            // Example: an owner at x 100 with width 600 and a dialog 400 wide give 100 + 300 - 200
            // = 200. The value is then pushed back inside the left or right screen insets if the
            // dialog would overflow. The vertical position below works the same way.
            int posX = parentBounds.x + parentBounds.width / 2 - size.width / 2;
            if (posX < screenInsets.left)
                posX = screenInsets.left;
            else if (posX + size.width > screenSize.width - screenInsets.right)
                posX = screenSize.width - screenInsets.right - size.width;
            int posY = parentBounds.y + parentBounds.height / 2 - size.height / 2;
            if (posY < screenInsets.top)
                posY = screenInsets.top;
            else if (posY + size.height > screenSize.height - screenInsets.bottom)
                posY = screenSize.height - screenInsets.bottom - size.height;
            setLocation(posX, posY);
        }
        else
            centerOnScreen();
    }
    //---------------------------------------- setResizable /isSoftResizable
    protected boolean fNeedSoftResizable = "Linux".equalsIgnoreCase(System.getProperty("os.name"));
    protected boolean fSoftResizable = false;
    //------------------------------------------------------------------------------
    public boolean isSoftResizable()
    {
        return fSoftResizable && fNeedSoftResizable;
    }
    //------------------------------------------------------------------------------
    public void setResizable(boolean aResizable)
    {
        // Asking for a non-resizable dialog where soft resizing is needed leaves the native window
        // resizable. pack then pins both size limits to the preferred size, and the resize
        // listener snaps any change back. In every other case the request goes straight to the
        // base class.
        fSoftResizable = !aResizable;
        if (aResizable || !isSoftResizable())
            super.setResizable(aResizable);
    }
    //------------------------------------------------------------------------------
    //---------------------------------------- onAnyComponentKeyPressed
    protected void onAnyComponentKeyPressed(KeyEvent e)
    {
        if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
            // Only a key press of Escape is considered. Key releases and typed events pass through
            // without effect.
            boolean canCloseOnEscape = isCloseOnEscape((Component)e.getSource());
            if (canCloseOnEscape)
                doCancel();
        }
    }
    //------------------------------------------------------------------------------
    public void pack()
    {
        super.pack();
        if (isSoftResizable())
        {
            // In soft-resizable mode the minimum and maximum become the same clamped preferred
            // size, so the dialog keeps its packed size. Both fields are set directly, without the
            // immediate re-clamp the public setters perform.
            fDialogMaximumSize = getAdjustedSize(getPreferredSize());
            fDialogMinimumSize = fDialogMaximumSize;
        }
    }
    //------------------------------------------------------------------------------
    public static Dialog getParentDialog(Component aComponent)
    {
        // Starts with the component itself and climbs getParent until a Dialog is found. Returns
        // null when the chain ends without one. getParentFrame below does the same for Frame.
        Dialog result = null;
        Component parent = aComponent;
        while (parent != null)
        {
            if (parent instanceof Dialog)
            {
                result = (Dialog)parent;
                break;
            }
            parent = parent.getParent();
        }
        return result;
    }
    //------------------------------------------------------------------------------
    public static Frame getParentFrame(Component aComponent)
    {
        Frame result = null;
        Component parent = aComponent;
        while (parent != null)
        {
            if (parent instanceof Frame)
            {
                result = (Frame)parent;
                break;
            }
            parent = parent.getParent();
        }
        return result;
    }
    //------------------------------------------------------------------------------
    public void setDefaultButton(JButton aButton)
    {
        // A null button is ignored, so any existing default button stays in place.
        if (aButton != null)
        {
            aButton.setDefaultCapable(true);
            this.getRootPane().setDefaultButton(aButton);
            // removes the Enter binding from the shared text field keymap and input maps
            Keymap keymap = new JTextField().getKeymap();
            // Unbinding Enter lets a press of Enter inside a text field fall through to the root
            // pane's default button instead of being taken by the field.
            keymap.removeKeyStrokeBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
            InputMap inputMap = new JFormattedTextField().getInputMap(JComponent.WHEN_FOCUSED);
            KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
            // The binding is removed from each map in the parent chain until a lookup, which also
            // searches parents, no longer resolves Enter, or until the chain ends.
            while (inputMap != null) 
            {
                inputMap.remove(keyStroke);
                if (inputMap.get(keyStroke) == null)
                    break;
                inputMap = inputMap.getParent();
            }
        }
    }
    //------------------------------------------------------------------------------
    public static int executeModal(Component owner, String title, JComponent aContentPane)
    {
        // getFrameForComponent supplies the component's frame, or the option pane's shared root
        // frame when the component has none.
        return executeModal(JOptionPane.getFrameForComponent(owner), title, aContentPane);
    }
    //------------------------------------------------------------------------------
    public static int executeModal(Frame owner, String title, JComponent aContentPane)
    {
        JCDialog dialog = new JCDialog(owner, title, true);
        // The temporary dialog is disposed after use, so each call builds and releases a fresh
        // dialog.
        int result = executeModal(dialog, aContentPane);
        dialog.dispose();
        return result;
    }
    //------------------------------------------------------------------------------
    public static int executeModal(JCDialog dialog, JComponent aContentPane)
    {
        int result = RESULT_NONE;
        try
        {
            FocusHelper fl = null;
            if (aContentPane != null)
            {
                // The caller's component fills the center of the content pane. The focus helper
                // watches the dialog through its component events, and without a component it
                // watches the content pane instead.
                dialog.getContentPane().add(aContentPane, BorderLayout.CENTER);
                fl = new FocusHelper(aContentPane);
                dialog.addComponentListener(fl);
            }
            else
            {
                fl = new FocusHelper(dialog.getContentPane());
                dialog.addComponentListener(fl);
            }
            dialog.pack();
            dialog.centerOnOwner();
            // For a modal dialog this blocks until the dialog is hidden, so the result read next
            // is the one set by doCancel or setModalResult. For a modeless dialog it returns at
            // once, and the result is whatever was current then.
            dialog.setVisible(true);
            result = dialog.getModalResult();
            if (aContentPane != null)
                dialog.getContentPane().remove(aContentPane);
            dialog.removeComponentListener(fl);
        }
        catch (Exception ex)
        {
            // Any exception is printed, and the result read so far is returned; this is
            // RESULT_NONE if the dialog never got that far.
            ex.printStackTrace();
        }
        return result;
    }
    //------------------------------------------------------------------------------
    public void initBeanContext(Component anOwner)
    {
        try
        {
            // The dialog joins the owner's context only when the owner exposes a proxy whose child
            // is itself a BeanContext; otherwise nothing changes. A veto from the join is printed,
            // not thrown.
            if (anOwner instanceof BeanContextProxy)
            {
                BeanContextChild child = (((BeanContextProxy)anOwner).getBeanContextProxy());
                if (child instanceof BeanContext)
                    setBeanContext((BeanContext)child);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    //------------------------------------------------------------------------------
    public java.beans.beancontext.BeanContext getBeanContext()
    {
        return fBeanContextChild.getBeanContext();
    }
    //------------------------------------------------------------------------------
    public void setBeanContext(BeanContext bc) throws PropertyVetoException
    {
        fBeanContextChild.setBeanContext(bc);
    }
    //------------------------------------------------------------------------------
    protected BeanContextServices fBeanContextChild = new CustomBeanContextServicesSupport();
    //------------------------------------------------------------------------------
    public BeanContextChild getBeanContextProxy()
    {
        return fBeanContextChild;
    }
    //------------------------------------------------------------------------------
    public Object getService(Class aServiceClass, Object aServiceSelector)
    {
        try
        {
            // The support object is passed as the child, and the dialog serves as both requestor
            // and revocation listener. A TooManyListenersException yields null, so callers must
            // handle a missing service.
            return fBeanContextChild.getService(fBeanContextChild, this, aServiceClass, aServiceSelector, this);
        }
        catch (TooManyListenersException ex)
        {
            ex.printStackTrace();
            return null;
        }
    }
    //------------------------------------------------------------------------------
    public Object getService(Class aServiceClass)
    {
        return getService(aServiceClass, null);
    }
    //------------------------------------------------------------------------------
    public void releaseService(Object aService)
    {
        // Releases a service obtained through getService, using the same child and requestor pair.
        fBeanContextChild.releaseService(fBeanContextChild, this, aService);
    }
    //------------------------------------------------------------------------------
    public void serviceRevoked(BeanContextServiceRevokedEvent bcsre)
    {
        // A revoked service is only reported on standard error. Any reference the caller still
        // holds is left as it is.
        System.err.println("Service revoked: " + bcsre.getServiceClass());
    }
    //------------------------------------------------------------------------------
    public boolean isWaitState()
    {
        return fWaitStateSupport.isWaitState();
    }
    //------------------------------------------------------------------------------
    public void setWaitState(boolean aWaitState)
    {
        fWaitStateSupport.setWaitState(aWaitState);
    }
    //------------------------------------------------------------------------------
    protected WaitStateSupport fWaitStateSupport = new WaitStateSupport(this);
    //------------------------------------------------------------------------------
    public static int prompt(Component aComponent, String aMessage)
    {
        String messageTitle = getMessageTitle(aComponent);
        // Returns the JOptionPane answer code (yes, no or closed), not one of the RESULT
        // constants. When no title is found, a fixed caption such as Question is used; error,
        // warning and message below work the same way.
        return JOptionPane.showConfirmDialog(JOptionPane.getFrameForComponent(aComponent), aMessage,
                messageTitle != null ? messageTitle : "Question", JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);
    }
    //------------------------------------------------------------------------------
    public static void error(Component aComponent, String aMessage)
    {
        String messageTitle = getMessageTitle(aComponent);
        JOptionPane.showMessageDialog(JOptionPane.getFrameForComponent(aComponent), aMessage,
                messageTitle != null ? messageTitle : "Error", JOptionPane.ERROR_MESSAGE);
    }
    //------------------------------------------------------------------------------
    public static void warning(Component aComponent, String aMessage)
    {
        String messageTitle = getMessageTitle(aComponent);
        JOptionPane.showMessageDialog(JOptionPane.getFrameForComponent(aComponent), aMessage,
                messageTitle != null ? messageTitle : "Warning", JOptionPane.WARNING_MESSAGE);
    }
    //------------------------------------------------------------------------------
    public static void message(Component aComponent, String aMessage)
    {
        String messageTitle = getMessageTitle(aComponent);
        JOptionPane.showMessageDialog(JOptionPane.getFrameForComponent(aComponent), aMessage,
                messageTitle != null ? messageTitle : "Message", JOptionPane.INFORMATION_MESSAGE);
    }
    //------------------------------------------------------------------------------
    private static String getMessageTitleInt(Component aComponent)
    {
        if (aComponent instanceof Dialog)
            return ((Dialog)aComponent).getTitle();
        else if (aComponent instanceof Frame)
            return ((Frame)aComponent).getTitle();
        else
            return null;
    }
    //------------------------------------------------------------------------------
    public static String getMessageTitle(Component aComponent)
    {
        // The component's own title is used when the component is a Dialog or Frame; otherwise the
        // title of its window ancestor is used. The result is null when neither has one.
        String result = getMessageTitleInt(aComponent);
        if (result == null)
            result = getMessageTitleInt(SwingUtilities.getWindowAncestor(aComponent));
        return result;
    }
    //------------------------------------------------------------------------------
    protected void doCancel()
    {
        // The result is set before hiding because hiding releases a blocked modal show, whose
        // caller reads the result right away.
        setModalResult(RESULT_CANCEL);
        setVisible(false);
    }
    //------------------------------------------------------------------------------
}
